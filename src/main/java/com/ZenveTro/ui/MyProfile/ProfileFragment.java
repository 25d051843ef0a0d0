/*
 * Shows the signed-in account's profile, which it reads from a remote JSON endpoint into text
 * views and images. onCreateView reads the user id, mobile, role and type from Sharedpref, shows
 * or hides the vendor-only sections by role, and then starts one GET request chosen by type. On
 * the customer path, profile_api fills the fields and then chains kyc_details, which fills the
 * identity-proof block and ends the loading state. On the user path, user_profile_api ends the
 * loading state itself, and on a server-side error it signs the account out. Every request goes
 * through the shared requestQueue and swaps the progressbar overlay with the main content: the
 * overlay is shown while a request is pending and the content afterwards.
 */
package com.ZenveTro.ui.MyProfile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.SignActivity;
import com.ZenveTro.Adapter.SpinnerDialogAdapter;
import com.ZenveTro.Fragment.EditProfileFragment;
import com.ZenveTro.Fragment.KYCFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    /**
     * Session store: read once in onCreateView for uid, type, mobile and act, and written by the
     * profile responses with the server's "userid".
     */
    Sharedpref sharedpref;
    /**
     * One Volley queue per view creation, shared by all three requests so their callbacks arrive
     * in the order Volley delivers them on the main thread.
     */
    RequestQueue requestQueue;
    /**
     * Display fields overwritten from JSON on each response; et_kyc and kyc_text belong to the
     * identity-proof block filled only by kyc_details.
     */
    TextView kyc_text,email,phone,name,password,description,facebook_url,instagram_url,twitter_url,state,city,pincode,district,et_kyc;
     /**
      * act is the role that drives section visibility ("User" or "Vendor"), while type is a
      * separate stored value that picks the endpoint ("User" or "Customer"); uid and mobile are
      * placed directly into the request URLs.
      */
     String uid,mobile,act,type;
    /**
     * Scrollable content that is hidden whenever progressbar is shown, so the two are always
     * toggled as a pair.
     */
    NestedScrollView main;
    LinearLayout faceurl,linearLayout,linear_mail_url,linear_dis,linear_state,linear_kyc;
    ImageView back;
    CircleImageView circleImageView;
    RelativeLayout progressbar;
    RecyclerView recyclerView;
    Dialog dialog,dialog_city;
    SpinnerDialogAdapter spinnerDialogAdapter;
    Button kyc;
    LinearLayout linear_twitter_url;
    Button save;
    ImageView id_proof,editprofile;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private Bitmap bitmap;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private String userChoosenTask;
    ArrayList<String> city_id = new ArrayList<>();
    ArrayList<String> city_names = new ArrayList<>();
    String  ST="HARYANA";




    /**
     * Binds every view before any request is started, because the Volley callbacks write straight
     * into these fields. The method returns root at once, and the data fills in later on the main
     * thread. Returning to this screen from the back stack builds the view again, so the profile
     * is fetched again.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
                ProfileViewModel profileViewModel =
                ViewModelProviders.of(this).get(ProfileViewModel.class);
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        // A new queue is built each time the view is created, so requests from an earlier view are
        // not cancelled through this reference.
        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref=new Sharedpref(getActivity());
        // These values are read once per view creation; a profile edited elsewhere is only shown
        // after the next onCreateView.
        uid=sharedpref.getUserId();
        type=sharedpref.gettype();
        mobile=sharedpref.getMobile();
        progressbar=root.findViewById(R.id.relative_progress);
        linear_dis=root.findViewById(R.id.linear_address);
        linear_state=root.findViewById(R.id.linear_State);
        main=root.findViewById(R.id.nested_content);
        name=root.findViewById(R.id.user_name);
        id_proof=root.findViewById(R.id.image_idproof);
        email=root.findViewById(R.id.email);
        linearLayout=root.findViewById(R.id.linear_city);
        phone=root.findViewById(R.id.phone);
        password=root.findViewById(R.id.user_password);
        description=root.findViewById(R.id.description);
        editprofile=root.findViewById(R.id.editprofile);
        facebook_url=root.findViewById(R.id.facebook_url);
        instagram_url=root.findViewById(R.id.instagram_url);
        twitter_url=root.findViewById(R.id.twitter_url);
        state=root.findViewById(R.id.state);
        city=root.findViewById(R.id.city);
        pincode=root.findViewById(R.id.pincode);
        district=root.findViewById(R.id.district);
        act=sharedpref.getActivity();
        save=root.findViewById(R.id.fab_add);
        kyc=root.findViewById(R.id.add_kyc);
        et_kyc=root.findViewById(R.id.kyc_edit);
        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces whatever is in frame_profile and records the step under the back-stack
                // name "profile", so pressing Back pops the editor and rebuilds this fragment's
                // view.
                getFragmentManager().beginTransaction().replace(R.id.frame_profile, new EditProfileFragment()).addToBackStack("profile").commit();

            }
        });
        linear_kyc=root.findViewById(R.id.linear_kyc);
        circleImageView=root.findViewById(R.id.image);
        faceurl=root.findViewById(R.id.linear_url);
        linear_mail_url=root.findViewById(R.id.linear_mail_url);
        linear_twitter_url=root.findViewById(R.id.linear_twitter_url);
        kyc_text=root.findViewById(R.id.tv_kyc);

        // The role only toggles optional sections. Any role other than "User" or "Vendor" leaves
        // every section at its layout default, and kyc_details may change the kyc button and
        // linear_kyc again once its response arrives.
        if (act.equals("User")) {
            kyc.setVisibility(View.GONE);
            faceurl.setVisibility(View.GONE);
            linear_twitter_url.setVisibility(View.GONE);
            linear_mail_url.setVisibility(View.GONE);
            linear_dis.setVisibility(View.GONE);
            linear_state.setVisibility(View.GONE);
            linear_kyc.setVisibility(View.GONE);
            id_proof.setVisibility(View.GONE);

        }
        else if (act.equals("Vendor")) {
            kyc.setVisibility(View.VISIBLE);
            faceurl.setVisibility(View.VISIBLE);
            linear_mail_url.setVisibility(View.VISIBLE);
            linear_twitter_url.setVisibility(View.VISIBLE);
            linear_dis.setVisibility(View.VISIBLE);
            linear_state.setVisibility(View.VISIBLE);
            linear_kyc.setVisibility(View.VISIBLE);
            kyc.setVisibility(View.VISIBLE);
            id_proof.setVisibility(View.VISIBLE);
        }
        // Opens the KYC form in the same container and back stack as the profile editor, so Back
        // returns here and reloads the profile.
        kyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().replace(R.id.frame_profile, new KYCFragment()).addToBackStack("profile").commit();

            }
        });

        // Selects the endpoint by type: "User" calls User_profile only, and "Customer" calls
        // Vendor_profile and then KYC_detail. For any other value no request is sent, so neither
        // the overlay nor the content is toggled.
        if (type.equals("User")){
            user_profile_api();
        }
        else if (type.equals("Customer")){
            profile_api();
        }

        return root;
    }


    /**
     * Starts the customer-profile load. The overlay stays up until kyc_details finishes, because
     * this method hands off to it instead of restoring the content itself.
     */
    private void profile_api() {
        {
            // Switches to the loading state before enqueueing, so a fast response cannot be
            // overwritten by this toggle.
            progressbar.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL +"Vendor_profile?user_id="+uid, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Stops when the fragment is no longer attached, because the steps below use
                    // getActivity, the views and sharedpref.
                    if (!isAdded()) return;
                    // the response carries the password, so only its size is logged
                    Log.e("profile_list", ""+response.length());
                    // Each element writes the same views, so the last element wins. For example,
                    // with two objects whose Name values are "A" and "B", the screen ends up
                    // showing "B".
                    if (response.length() > 0 ) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("Profile_Object", "" + i);
                            String status = jsonObject.optString("Status");
                            String message= jsonObject.optString("Message");
                            String Id= jsonObject.optString("Id");
                            String Name= jsonObject.optString("Name");
                            name.setText(Name);
                            String phone= jsonObject.optString("Mobile");
                            ProfileFragment.this.phone.setText(phone);
                            String userid= jsonObject.optString("userid");
                            String email= jsonObject.optString("Email");
                            ProfileFragment.this.email.setText(email);
                            // The server's userid is written into the session once per element, so
                            // the last element's value is the one that stays.
                            sharedpref.setId(userid);
                            String password= jsonObject.optString("Password");
                            ProfileFragment.this.password.setText(password);
                            String image= jsonObject.optString("Profile_photo");
                            // On Android, optString turns a JSON null into the text "null", which
                            // is matched here to load the bundled drawable. A missing key gives an
                            // empty string instead, so it takes the else branch with just
                            // IMAGE_URL.
                            if (image.equals("null")){
                                Picasso.get().load(R.drawable.log).placeholder(R.drawable.log).error(R.drawable.log).into(circleImageView);

                            }else {
                                // The relative path is appended to IMAGE_URL, and the same
                                // drawable serves as placeholder and error image, so a failed
                                // download looks like no photo.
                                Picasso.get().load(api.IMAGE_URL+ image).placeholder(R.drawable.log).error(R.drawable.log).into(circleImageView);
                            }
                            String Whatsapp_no= jsonObject.optString("Phone_no");
                            String Description= jsonObject.optString("Description");
                            // A JSON null is shown as "----" rather than the literal text; the
                            // three URL fields below follow the same rule.
                            if (Description.equals("null")){
                                description.setText("----");
                            }else {
                                description.setText(Description);

                            }
                            String Location= jsonObject.optString("Location");
                            String Facebook_url= jsonObject.optString("Facebook_url");
                            if (Facebook_url.equals("null")){
                                facebook_url.setText("----");

                            }else {
                                facebook_url.setText(Facebook_url);

                            }
                            String Twitter_url= jsonObject.optString("Twitter_url");

                            if (Twitter_url.equals("null")){
                                twitter_url.setText("----");

                            }else {
                                twitter_url.setText(Twitter_url);

                            }
                            String Instagram_url= jsonObject.optString("Instagram_url");
                            if (Instagram_url.equals("null")){
                                instagram_url.setText("----");

                            }else {
                                instagram_url.setText(Instagram_url);

                            }

                            String Mail_url= jsonObject.optString("Mail_url");
                            String OTP= jsonObject.optString("otp");
                            String Verify_otp= jsonObject.optString("verifyotp");
                            // Address fields are written as returned, with no "----" substitution,
                            // and their locals shadow the view fields, hence the
                            // ProfileFragment.this qualifier.
                            String city=jsonObject.optString("city");
                            ProfileFragment.this.city.setText(city);
                            String district=jsonObject.optString("district");
                            ProfileFragment.this.district.setText(district);
                            String pincode=jsonObject.optString("pincode");
                            ProfileFragment.this.pincode.setText(pincode);
                            String state=jsonObject.optString("state");
                            ProfileFragment.this.state.setText(state);
                            String otherci=jsonObject.optString("othercity");
                            String Spon_id= jsonObject.optString("sponsorid");
                        }
                        // Reached only for a non-empty array, after every element has been
                        // applied; kyc_details shows the overlay again and is the step that
                        // finally reveals the content.
                        kyc_details();

                    }
                    else {
                        // An empty array opens a modal that cannot be cancelled by touching
                        // outside it or pressing Back; Close goes back in the activity first and
                        // then dismisses the dialog.
                        Dialog dialog=new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        dialog.setCancelable(false);

                        ImageView image_view_icon = dialog.findViewById(R.id.icon);
                        TextView tv_title = dialog.findViewById(R.id.title);
                        TextView tv_content = dialog.findViewById(R.id.content);
                        LinearLayout lyt_action = dialog.findViewById(R.id.lyt_action);
                        // Gives the action row full-width params with horizontal margins of 80 px
                        // and vertical margins of 15 px, replacing whatever params the layout set.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lp.setMargins(80,15,80,15);
                        lyt_action.setLayoutParams(lp);
                        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
                        image_view_icon.setImageResource(R.drawable.noproduct);
                        tv_title.setText("No List Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().onBackPressed();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Logging runs before the attachment check, so errors are recorded even after
                    // the fragment is gone.
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    if (!isAdded()) return;
                    // Any Volley error restores the content view with whatever it already holds
                    // and shows a short toast; the customer path never signs the user out.
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_SHORT).show();
                }

            });
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {

        } finally {

        }
    }

    /**
     * Loads the identity-proof record for the stored mobile and user id. This is the only step on
     * the customer path that ends the loading state, in both the non-empty and the empty branch.
     */
    private void kyc_details() {
        {
            progressbar.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL +"KYC_detail?mobile="+mobile+"&userid="+uid, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("Kyc_details"," "+ response.length());
                    if (response.length() > 0 ){

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("KycObject", "" + i);

                            String status= jsonObject.optString("status");
                            String id_type= jsonObject.optString("identity_type");

                            // As in the profile loop, each element overwrites the same views, so
                            // the last record is the one displayed.
                            kyc_text.setText(id_type);
                            String number= jsonObject.optString("number");
                            String image_id= jsonObject.optString("kyc_image");

                            // The same "null" test as the profile photo, here loading into
                            // id_proof.
                            if (image_id.equals("null")){
                                Picasso.get().load(R.drawable.log).placeholder(R.drawable.log).error(R.drawable.log).into(id_proof);

                            }else {
                                Picasso.get().load(api.IMAGE_URL+ image_id).placeholder(R.drawable.log).error(R.drawable.log).into(id_proof);

                            }
                            et_kyc.setText(number);

                            // A status of "true" means a record exists: the add button is hidden
                            // and the block is shown. "false" hides the block and lets the role
                            // decide the button. Any other status keeps the visibility set in
                            // onCreateView.
                            if (status.equals("true")){


                                kyc.setVisibility(View.GONE);
                                linear_kyc.setVisibility(View.VISIBLE);







                            }else if (status.equals("false")){
                                if (act.equals("User")) {
                                    kyc.setVisibility(View.GONE);
                                }else if (act.equals("Vendor")) {
                                    kyc.setVisibility(View.VISIBLE);
                                }
                                linear_kyc.setVisibility(View.GONE);



                            }
                        }
                        // The content is revealed only after the loop, so the screen never shows a
                        // partly filled KYC block.
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);


                    }
                    else {
                        // An empty array just ends loading, keeping whatever visibility
                        // onCreateView gave the KYC section.
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    if (!isAdded()) return;
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_SHORT).show();
                }

            });
            // The endpoint comes back as a JSON array, so even a single record is parsed through
            // the loop above.
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {

        } finally {

        }
    }
    /**
     * Same field mapping as profile_api but against User_profile. It ends the loading state
     * itself, makes no KYC call and treats errors differently.
     */
    private void user_profile_api() {
        {
            progressbar.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL +"User_profile?user_id="+uid, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Checked first for the same reason as on the customer path: every step below
                    // needs the fragment attached.
                    if (!isAdded()) return;
                    // the response carries the password, so only its size is logged
                    Log.e("profile_list", ""+response.length());
                    // With a non-empty array, the last element's values remain on screen and in
                    // the session, just as in profile_api.
                    if (response.length() > 0 ) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("Profile_Object", "" + i);
                            String status = jsonObject.optString("Status");
                            String message= jsonObject.optString("Message");
                            String Id= jsonObject.optString("Id");
                            String Name= jsonObject.optString("Name");
                            name.setText(Name);
                            String phone= jsonObject.optString("Mobile");
                            ProfileFragment.this.phone.setText(phone);
                            String userid= jsonObject.optString("userid");
                            String email= jsonObject.optString("Email");
                            ProfileFragment.this.email.setText(email);
                            sharedpref.setId(userid);
                            String password= jsonObject.optString("Password");
                            ProfileFragment.this.password.setText(password);
                            String image= jsonObject.optString("Profile_photo");
                            if (image.equals("null")){
                                Picasso.get().load(R.drawable.log).placeholder(R.drawable.log).error(R.drawable.log).into(circleImageView);

                            }else {
                                Picasso.get().load(api.IMAGE_URL+ image).placeholder(R.drawable.log).error(R.drawable.log).into(circleImageView);
                            }
                            String Whatsapp_no= jsonObject.optString("Phone_no");
                            String Description= jsonObject.optString("Description");
                            if (Description.equals("null")){
                                description.setText("----");
                            }else {
                                description.setText(Description);

                            }
                            String Location= jsonObject.optString("Location");
                            String Facebook_url= jsonObject.optString("Facebook_url");
                            if (Facebook_url.equals("null")){
                                facebook_url.setText("----");

                            }else {
                                facebook_url.setText(Facebook_url);

                            }
                            String Twitter_url= jsonObject.optString("Twitter_url");

                            if (Twitter_url.equals("null")){
                                twitter_url.setText("----");

                            }else {
                                twitter_url.setText(Twitter_url);

                            }
                            String Instagram_url= jsonObject.optString("Instagram_url");
                            if (Instagram_url.equals("null")){
                                instagram_url.setText("----");

                            }else {
                                instagram_url.setText(Instagram_url);

                            }

                             String Mail_url= jsonObject.optString("Mail_url");
                            String OTP= jsonObject.optString("otp");
                            String Verify_otp= jsonObject.optString("verifyotp");
                            String city=jsonObject.optString("city");
                            ProfileFragment.this.city.setText(city);
                            String district=jsonObject.optString("district");
                            ProfileFragment.this.district.setText(district);
                            String pincode=jsonObject.optString("pincode");
                            ProfileFragment.this.pincode.setText(pincode);
                            String state=jsonObject.optString("state");
                            ProfileFragment.this.state.setText(state);
                            String otherci=jsonObject.optString("othercity");
                            String Spon_id= jsonObject.optString("sponsorid");
                        }
                        // The user path has no follow-up request, so loading ends here after all
                        // elements are applied.
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Unlike the customer path, the overlay is hidden before the "No List
                        // Found!" dialog, but main stays hidden behind it.
                        progressbar.setVisibility(View.GONE);
                        Dialog dialog=new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        dialog.setCancelable(false);

                        ImageView image_view_icon = dialog.findViewById(R.id.icon);
                        TextView tv_title = dialog.findViewById(R.id.title);
                        TextView tv_content = dialog.findViewById(R.id.content);
                        LinearLayout lyt_action = dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lp.setMargins(80,15,80,15);
                        lyt_action.setLayoutParams(lp);
                        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
                        image_view_icon.setImageResource(R.drawable.noproduct);
                        tv_title.setText("No List Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().onBackPressed();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    // No network or a timeout says nothing about the account: the login stays and
                    // the profile is shown again.
                    if (error instanceof NetworkError || error instanceof TimeoutError) {
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Every other Volley error, such as a server or parse error, is taken to mean
                    // the account is gone: stored session data is cleared and sign-in is started.
                    // NoConnectionError is a subclass of NetworkError, so losing the connection
                    // falls under the branch above and keeps the login.
                    sharedpref.clearAll();
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    startActivity(intent);
                    // Finishes this activity and every activity below it in the same task, so Back
                    // cannot return to the profile after sign-out.
                    getActivity().finishAffinity();
                    // The toast is built after finishAffinity; this still works because finishing
                    // is asynchronous and the fragment is still attached at this point.
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));


                    TextView msg = layout.findViewById(R.id.text);

                    msg.setTextColor(Color.parseColor("#FFFFFF"));
                    msg.setText("No Such account Found!");
                    CardView lyt_card = layout.findViewById(R.id.lyt_card);
                    // Forces a black card with white text, whatever the toast layout defines.
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));

                    // The toast uses the application context, so it can still show while the
                    // owning activity is finishing.
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);//setting the view of custom toast layout
                    toast.show();

                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                }

            });
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {

        } finally {

        }
    }
}
