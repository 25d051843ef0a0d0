/*
 * Lets a signed-in user edit a profile. It loads the stored profile and then the KYC record over
 * Volley GET requests and fills the form. The user can pick a new photo from the gallery and a
 * city from a server list shown in a dialog, and everything is saved as one Retrofit multipart
 * POST. The role read from Sharedpref decides which sections show, and the same Sharedpref slot is
 * briefly overwritten as a marker while the city dialog is built. The save click copies the form
 * into the fields ending in get before upload() reads them, and a picked photo sets myFile and
 * check so upload() chooses the request that carries the image. A shared progress overlay hides
 * the scrolling form during each request, and both success and failure of a save replace this
 * screen with ProfileFragment.
 */
package com.ZenveTro.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Adapter.SpinnerDialogAdapter;
import com.ZenveTro.MultipartApi.ServiceImage;
import com.ZenveTro.MultipartApi.ServiceUpdate;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.ui.MyProfile.ProfileFragment;
import com.ZenveTro.ui.MyProfile.ProfileViewModel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds the form views, the two request services and the values of one save in fields shared by
 * the click handlers, onActivityResult and the network callbacks.
 */
public class EditProfileFragment extends Fragment {
    /**
     * Set by checkForPermission to whether camera, read storage and write storage were all granted
     * at the moment of the check.
     */
    boolean access_files = false;
    private static final int ACCESS_FILE_REQUEST_CODE = 1000;
    /**
     * Request code that ties the gallery Intent to the matching branch in onActivityResult.
     */
    public static final int PICK_IMAGE = 100;
    RelativeLayout progressbar;
    CircleImageView circleImageView;
    NestedScrollView main;
    RequestQueue requestQueue;
    EditText name, email, phone, description, facebook_url, instagram_url, twitter_url, userid, et_kyc;
    EditText state, city, pincode, district, mail_url;
    Button save;
    /**
     * uid and mobileget come from Sharedpref and act is the stored role. The fields ending in get
     * are snapshots of the form, taken on each save click and read by upload().
     */
    String uid, mobileget, act, mobile, cityget, stateget, pincodeget, districtget, descriptionget;
    String facebook_urlget, instagram_urlget, twitter_urlget, mail_urlget;
    String image_path;
    Button kyc;
    TextView kyc_text;
    Dialog dialog_city;
    RecyclerView recyclerView;
    /**
     * city_names is cleared each time the city dialog opens, refilled by city() in the server's
     * order, then handed to SpinnerDialogAdapter.
     */
    ArrayList<String> city_id = new ArrayList<>();
    ArrayList<String> city_names = new ArrayList<>();
    SpinnerDialogAdapter spinnerDialogAdapter;
    LinearLayout linear_kyc, faceurl, linearLayout, linear_dis, linear_state, linear_mail_url, linear_twitter_url;
    ServiceImage service;
    ServiceUpdate serviceUpdate;
    Sharedpref sharedpref;
    String nameget, emailget;
    /**
     * State name put into the City query, so the dialog lists cities for this one state.
     */
    String ST = "HARYANA";

    /**
     * myFile and check are set together in onActivityResult once a pick resolves to a path.
     * Nothing here sets check back to false, so every later save sends the image.
     */
    File myFile;
    private boolean check = false;

    /**
     * Binds the views, decides which sections show for the role, builds the two Retrofit services,
     * and wires the save, KYC, photo and city clicks. It then starts the profile load through
     * checkForPermission.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ProfileViewModel profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        View root = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // One Volley queue serves the profile, KYC and city requests of this fragment.
        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new Sharedpref(getActivity());
        uid = sharedpref.getUserId();
        mobileget = sharedpref.getMobile();
        progressbar = root.findViewById(R.id.relative_progress);
        linear_dis = root.findViewById(R.id.linear_address);
        linear_state = root.findViewById(R.id.linear_State);
        main = root.findViewById(R.id.nested_content);
        name = root.findViewById(R.id.user_name);
        linearLayout = root.findViewById(R.id.linear_city);
        phone = root.findViewById(R.id.phone);
        email = root.findViewById(R.id.user_email);
        description = root.findViewById(R.id.description);
        facebook_url = root.findViewById(R.id.facebook_url);
        instagram_url = root.findViewById(R.id.instagram_url);
        twitter_url = root.findViewById(R.id.twitter_url);
        state = root.findViewById(R.id.state);
        city = root.findViewById(R.id.city);
        pincode = root.findViewById(R.id.pincode);
        district = root.findViewById(R.id.district);
        // Role string stored in Sharedpref. city() later writes it back after using the same slot
        // as a marker, so it must be read here, before any city dialog opens.
        act = sharedpref.getActivity();
        save = root.findViewById(R.id.fab_add);
        kyc = root.findViewById(R.id.add_kyc);
        et_kyc = root.findViewById(R.id.kyc_edit);
        linear_kyc = root.findViewById(R.id.linear_kyc);
        circleImageView = root.findViewById(R.id.image);
        faceurl = root.findViewById(R.id.linear_url);
        linear_mail_url = root.findViewById(R.id.linear_mail_url);
        linear_twitter_url = root.findViewById(R.id.linear_twitter_url);
        kyc_text = root.findViewById(R.id.tv_kyc);
        // "User" hides the KYC button and row, the URL rows, the address row and the state row.
        // "Vendor" shows all of them except linear_kyc, which kyc_details() later opens or hides
        // from the server status. Any other role keeps the layout's own visibility.
        if (act.equals("User")) {
            kyc.setVisibility(View.GONE);
            faceurl.setVisibility(View.GONE);
            linear_twitter_url.setVisibility(View.GONE);
            linear_mail_url.setVisibility(View.GONE);
            linear_dis.setVisibility(View.GONE);
            linear_state.setVisibility(View.GONE);
            linear_kyc.setVisibility(View.GONE);
        } else if (act.equals("Vendor")) {
            kyc.setVisibility(View.VISIBLE);
            faceurl.setVisibility(View.VISIBLE);
            linear_mail_url.setVisibility(View.VISIBLE);
            linear_twitter_url.setVisibility(View.VISIBLE);
            linear_dis.setVisibility(View.VISIBLE);
            linear_state.setVisibility(View.VISIBLE);
        }


        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
        // Both services share one OkHttpClient. The logging level BASIC writes only the request and
        // response lines, never the bodies with the profile fields and the image bytes.
        service = new Retrofit.Builder().baseUrl(api.HOST_URL).client(okHttpClient).build().create(ServiceImage.class);
        serviceUpdate = new Retrofit.Builder().baseUrl(api.HOST_URL).client(okHttpClient).build().create(ServiceUpdate.class);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshot of the form for upload(). Values are trimmed, so a field holding only
                // spaces is sent as an empty part.
                nameget = name.getText().toString().trim();
                districtget = district.getText().toString().trim();
                pincodeget = pincode.getText().toString().trim();
                stateget = state.getText().toString().trim();
                cityget = city.getText().toString().trim();
                descriptionget = description.getText().toString().trim();
                facebook_urlget = facebook_url.getText().toString().trim();
                twitter_urlget = twitter_url.getText().toString().trim();
                instagram_urlget = instagram_url.getText().toString().trim();
                // The mail URL field is not read; the Mail_url part always carries one space.
                mail_urlget = " ";
                emailget = email.getText().toString().trim();
                // upload() reads the fields set just above, so they must be filled before this
                // call.
                upload();
            }
        });
        kyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the KYC editor in the same container and pushes it on the back stack as
                // "profile", so Back returns to this form.
                getFragmentManager().beginTransaction().replace(R.id.frame_editprofile, new UpdateKycFragment()).addToBackStack("profile").commit();
            }
        });
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery pick limited to images. The result comes back to onActivityResult under
                // PICK_IMAGE.
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                gallery.setType("image/*");
                startActivityForResult(gallery, PICK_IMAGE);
            }
        });
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and replaces dialog_city, so select_city()
                // and the close icon act on the latest one.
                dialog_city = new Dialog(getActivity());
                dialog_city.requestWindowFeature(dialog_city.getWindow().FEATURE_NO_TITLE);
                dialog_city.setContentView(R.layout.dialog_city);
                // Not cancelable, so only the close icon or a city chosen through select_city()
                // dismisses it.
                dialog_city.setCancelable(false);
                ImageView bt_close = (ImageView) dialog_city.findViewById(R.id.dialog_filter_ivClose);
                bt_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_city.dismiss();
                    }
                });
                TextView shop = dialog_city.findViewById(R.id.shop);
                shop.setText("Select City");
                recyclerView = dialog_city.findViewById(R.id.recycler_city);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                // Both lists are cleared before city() appends to them, so opening the dialog
                // again does not repeat names.
                city_id.clear();
                city_names.clear();
                // The activity marker stored in Sharedpref is switched to "Pro" while the list
                // loads, then to "EditPro" in city() once data arrives. SpinnerDialogAdapter is
                // given this fragment, and select_city() is the method that takes the chosen name.
                // city() then puts the role (act) back. The dialog is only shown after the city
                // list has loaded.
                sharedpref.setActivity("Pro");
                city();
            }
        });
        // The profile is loaded whether or not the three permissions are already granted; they
        // are only needed to pick a photo.
        checkForPermission();
        return root;
    }

    /**
     * Both branches call profile_api(), so the form loads either way. When any permission is
     * missing, all three are requested at once through the host activity, which therefore receives
     * the answer under ACCESS_FILE_REQUEST_CODE.
     */
    public void checkForPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            access_files = true;
            profile_api();
            Log.e("permissions", "Permissions already Granted");

        } else {
            access_files = false;
            profile_api();
            Toast.makeText(getActivity(), "Please Allow Permissions", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    ACCESS_FILE_REQUEST_CODE);
        }
    }

    /**
     * Turns a content URI string into a file path by querying all columns and reading DATA from
     * the first row. When the query returns null, the URI's own path is returned instead.
     * compressImage() uses this overload.
     */
    public String getRealPathFromURI(String contentUri, Context context) {
        Uri uri = Uri.parse(contentUri);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            // Assumes at least one row; on an empty cursor getString below throws to the caller.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Same lookup as above, but type picks the column, and any failure is logged and null is
     * returned; onActivityResult then leaves the pick untaken.
     */
    public static String getRealPathFromURI(Context context, final Uri uri, String type) {
        String result = null;

        try {
            // Only the DATA column is projected. The Images, Video and Audio DATA constants name
            // the same column, so each typed branch below finds index 0, as the default does.
            final String[] projection = {MediaStore.Images.Media.DATA};
            final Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

            // A null cursor falls back to the URI's path, as in the other overload.
            if (cursor == null) {
                result = uri.getPath();
                Log.d("TAG", "result******************" + result);
            } else {
                // Unknown types read the first column
                int column_index = 0;
                cursor.moveToFirst();
                System.out.println("TYPE  " + type);
                // type is compared without regard to case; a null type throws inside the try, and
                // the method then returns null.
                if (type.equalsIgnoreCase("GIF")) {
                    System.out.println("GIFGIF   " + type);
                    column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                } else if (type.equalsIgnoreCase("VIDEO")) {

                    column_index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                } else if (type.equalsIgnoreCase("AUDIO")) {

                    column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                } else if (type.equalsIgnoreCase("IMAGE")) {

                    column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                }
                // On an empty cursor this getString throws into the catch, and the method returns
                // null.
                result = cursor.getString(column_index);
                Log.d("TAG", "result*************else*****" + result);

                // The cursor is closed only on this path.
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("TAG", "Exception ", e);
        }

        return result;
    }

    /**
     * Scales a picked image to fit within 612 by 816 pixels, turns it upright from its EXIF
     * orientation, and writes it as a JPEG to a new file whose path it returns. The first decode
     * reads only the bounds to size the target. The second decodes the pixels, which are then
     * drawn scaled into the target bitmap. Any exception not caught by the inner handlers returns
     * the original path instead.
     */
    public String compressImage(String imageUri, Context context) {

        String filePath = getRealPathFromURI(imageUri, context);
        Bitmap scaledBitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // With inJustDecodeBounds the decode allocates no pixels; it returns null and only
            // fills outWidth and outHeight.
            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            float maxHeight = 816.0f;
            float maxWidth = 612.0f;
            float imgRatio = actualWidth / actualHeight;
            float maxRatio = maxWidth / maxHeight;
            // Only images larger than either cap are resized. Smaller ones keep their size and are
            // drawn at scale 1 below.
            if (actualHeight > maxHeight || actualWidth > maxWidth) {

                if (imgRatio < maxRatio) {

                    // A 1224 by 1632 image takes this branch: factor 816 / 1632 = 0.5 gives a
                    // width of 612 and a height of 816.
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > maxRatio) {

                    // A 1632 by 1224 image takes this branch: factor 612 / 1632 = 0.375 gives a
                    // height of 459 and a width of 612.
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {

                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;

                }
            }


            System.out.println("inSampleSize" + options.inSampleSize);

            // The second pass decodes the pixels, reusing the same options object.
            options.inJustDecodeBounds = false;

            options.inPurgeable = true;
            options.inInputShareable = true;
            // 16 KB scratch buffer the decoder may use while reading.
            options.inTempStorage = new byte[16 * 1024];

            try {
                // If this runs out of memory, bmp keeps the null from the bounds pass, so
                // drawBitmap below throws and the outer catch returns the source path.
                bmp = BitmapFactory.decodeFile(filePath, options);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();

            }
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }

            // Scale factors from the decoded size to the target size, applied about the target's
            // center. Example: a 1224 by 1632 image drawn into 612 by 816 gives 0.5 for both and a
            // center of (306, 408). The image drawn at (-306, -408) then maps onto (0, 0) through
            // (612, 816), filling the target exactly.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // FILTER_BITMAP_FLAG smooths the image while it is scaled down.
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


            ExifInterface exif;
            try {
                exif = new ExifInterface(filePath);

                // A missing tag gives 0, which matches no branch and leaves the identity matrix,
                // so the bitmap is copied unrotated.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                // EXIF orientation values 6, 3 and 8 mean the stored pixels need a clockwise turn
                // of 90, 180 or 270 degrees to display upright.
                if (orientation == 6) {
                    matrix.postRotate(90);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                    Log.d("EXIF", "Exif: " + orientation);
                }
                // A 90 or 270 degree turn swaps the sides, so a 612 by 816 bitmap becomes 816 by
                // 612.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                        scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                        true);
            } catch (IOException e) {
                // A file whose EXIF cannot be read keeps the scaled, unrotated bitmap.
                e.printStackTrace();
            }

            FileOutputStream out = null;
            // getFilename() creates the folder if needed and names the file after the current
            // time.
            String filename = getFilename();
            try {
                out = new FileOutputStream(filename);
                // JPEG at quality 80 out of 100.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return filename;

        } catch (Exception e) {
            return filePath;
        }
    }

    /**
     * Builds a path in a hidden folder, whose name starts with a dot, under the external storage
     * root, and creates the folder on first use. The file name is the current time in milliseconds
     * plus .jpg.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "/.shareChat/media/sentPictures");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }

    /**
     * Handles the gallery result. Any other request code, or a cancelled pick, leaves the last
     * pick and check as they were. A successful pick shows the photo at once and marks the next
     * save to send it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // Content URI of the chosen image.
            Uri imageUri = data.getData();
            // The path is resolved once, for myFile and image_path. A pick with no file path
            // (no DATA column, or the lookup failed) is not taken.
            String path = getRealPathFromURI(getActivity(), imageUri, "IMAGE");
            if (path == null) return;
            myFile = new File(path);
            image_path = path;
            Log.e("file_get", "" + image_path);
            // Preview cropped to 50 by 50 pixels. The profile drawable shows while loading, and
            // noproduct shows if Picasso cannot load the file.
            Picasso.get().load(myFile).placeholder(R.drawable.profile).resize(50, 50).centerCrop().error(R.drawable.noproduct).into(circleImageView);
            check = true;
        }
    }

    /**
     * Sends the snapshot taken by the save click. Without a picked photo it calls serviceUpdate
     * with thirteen text parts. With one, it calls service with a File1 image part followed by the
     * same parts. Every answer ends on ProfileFragment.
     */
    public void upload() {
        // The overlay covers the form until a callback replaces the screen.
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        Log.e("value", "mylist" + check);
        if (check == false) {
            // Every part is plain text, so a blank field is sent as an empty part.
            RequestBody Name = RequestBody.create(MediaType.parse("text/plain"), nameget);
            // The mobile number from Sharedpref is sent twice, as the mobile part and again as
            // phone_no. The order of the arguments must match the parameter order of postImage.
            RequestBody Mobile = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody user_email = RequestBody.create(MediaType.parse("text/plain"), emailget);
            RequestBody phone_no = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody descriptionP = RequestBody.create(MediaType.parse("text/plain"), descriptionget);
            RequestBody fUrl = RequestBody.create(MediaType.parse("text/plain"), facebook_urlget);
            RequestBody tUrl = RequestBody.create(MediaType.parse("text/plain"), twitter_urlget);
            RequestBody iUrl = RequestBody.create(MediaType.parse("text/plain"), instagram_urlget);
            RequestBody mail_U = RequestBody.create(MediaType.parse("text/plain"), mail_urlget);
            RequestBody cityN = RequestBody.create(MediaType.parse("text/plain"), cityget);
            RequestBody distT = RequestBody.create(MediaType.parse("text/plain"), districtget);
            RequestBody pin = RequestBody.create(MediaType.parse("text/plain"), pincodeget);
            // The state part is a fixed value, not the text of the state field.
            RequestBody Sta = RequestBody.create(MediaType.parse("text/plain"), "Haryana");

            Call<ResponseBody> r = serviceUpdate.postImage(Mobile, Name, user_email, phone_no, descriptionP, fUrl, tUrl, iUrl, mail_U,
                    cityN, distT, pin, Sta
            );

            // Retrofit runs these callbacks on the main thread, so the views can be touched
            // directly. A fragment already detached when the answer arrives does nothing more.
            r.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!isAdded()) return;
                    // An HTTP error status saved nothing, so it takes the failure path.
                    if (!response.isSuccessful()) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    // Only the overlay is hidden. The form stays hidden because the screen is
                    // replaced below.
                    progressbar.setVisibility(View.GONE);
                    // Custom toast: the layout is inflated and shows a white message on a black
                    // card.
                    View layout1 = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView text = (TextView) layout1.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Successfully Updated!");
                    CardView cv = (CardView) layout1.findViewById(R.id.lyt_card);
                    cv.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout1);
                    toast.show();
                    // Replaces this form with the profile in the same container and adds it to the
                    // back stack as "Profile", so Back returns to the edit form.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_editprofile, new ProfileFragment()).addToBackStack("Profile").commit();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;
                    t.printStackTrace();
                    // Network failures and HTTP error statuses both arrive here. They show the
                    // failure toast and still move on to the profile screen.
                    progressbar.setVisibility(View.GONE);
                    View layout1 = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView text = (TextView) layout1.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Failure to Update!");
                    CardView cv = (CardView) layout1.findViewById(R.id.lyt_card);
                    cv.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout1);
                    toast.show();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_editprofile, new ProfileFragment()).addToBackStack("Profile").commit();
                }
            });
        } else {
            // The image body reads myFile when the request is written, so the file must still
            // exist at that moment.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), myFile);
            // Form part named File1, carrying the picked file's own name.
            MultipartBody.Part file = MultipartBody.Part.createFormData("File1", myFile.getName(), requestFile);

            RequestBody Name = RequestBody.create(MediaType.parse("text/plain"), nameget);
            RequestBody Mobile = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody user_email = RequestBody.create(MediaType.parse("text/plain"), emailget);
            RequestBody phone_no = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody descriptionP = RequestBody.create(MediaType.parse("text/plain"), descriptionget);
            RequestBody fUrl = RequestBody.create(MediaType.parse("text/plain"), facebook_urlget);
            RequestBody tUrl = RequestBody.create(MediaType.parse("text/plain"), twitter_urlget);
            RequestBody iUrl = RequestBody.create(MediaType.parse("text/plain"), instagram_urlget);
            RequestBody mail_U = RequestBody.create(MediaType.parse("text/plain"), mail_urlget);
            RequestBody cityN = RequestBody.create(MediaType.parse("text/plain"), cityget);
            RequestBody distT = RequestBody.create(MediaType.parse("text/plain"), districtget);
            RequestBody pin = RequestBody.create(MediaType.parse("text/plain"), pincodeget);
            RequestBody Sta = RequestBody.create(MediaType.parse("text/plain"), "Haryana");

            // The image part comes first in service.postImage, and the text parts follow in the
            // same order as in the other branch.
            Call<ResponseBody> r = service.postImage(file, Mobile, Name, user_email, phone_no, descriptionP, fUrl, tUrl, iUrl, mail_U,
                    cityN, distT, pin, Sta);

            r.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!isAdded()) return;
                    // An HTTP error status saved nothing, so it takes the failure path.
                    if (!response.isSuccessful()) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    progressbar.setVisibility(View.GONE);
                    View layout1 = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView text = (TextView) layout1.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Successfully Updated!");
                    CardView cv = (CardView) layout1.findViewById(R.id.lyt_card);
                    cv.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout1);
                    toast.show();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_editprofile, new ProfileFragment()).addToBackStack("Profile").commit();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;
                    t.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    View layout1 = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView text = (TextView) layout1.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Failure to Update!");
                    CardView cv = (CardView) layout1.findViewById(R.id.lyt_card);
                    cv.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout1);
                    toast.show();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_editprofile, new ProfileFragment()).addToBackStack("Profile").commit();
                }
            });
        }
    }


    /**
     * Loads the profile for uid and fills the form, then chains kyc_details(), which restores the
     * progress and content views. On a network error the form is shown again with a toast.
     */
    private void profile_api() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            // GET with the user id as the query; the answer is a JSON array of profile objects.
            final String Profile_url = api.BASE_URL + "Vendor_profile?user_id=" + uid;
            JsonArrayRequest my_data_request = new JsonArrayRequest(Request.Method.GET, Profile_url, null,
                    new com.android.volley.Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (!isAdded()) return;
                            // the response carries the password, so only its size is logged
                            Log.e("profile_list", "" + response.length());

                            if (response.length() > 0) {
                                // Each object overwrites the form, so when there are several the
                                // last one wins.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject list = response.optJSONObject(i);
                                    Log.e("Profile_Object", "" + i);
                                    String status = list.optString("Status");
                                    String Message = list.optString("Message");
                                    String Id = list.optString("Id");
                                    String user_name = list.optString("Name");
                                    // Name, city, district, pincode and state are set as given;
                                    // optString returns an empty string for a missing key.
                                    name.setText(user_name);
                                    String user_email = list.optString("Email");
                                    // A JSON null reaches optString as the text "null". For email,
                                    // description and the three URLs this is shown as an empty
                                    // field.
                                    if (user_email.equals("null")) {
                                        email.setText("");
                                    } else {
                                        email.setText(user_email);
                                    }

                                    String phone = list.optString("Mobile");
                                    String userid = list.optString("userid");
                                    String Password = list.optString("Password");
                                    String Profile_photo = list.optString("Profile_photo");
                                    // With no photo the log drawable is shown; otherwise the
                                    // stored name is appended to IMAGE_URL.
                                    if (Profile_photo.equals("null")) {
                                        Picasso.get().load(R.drawable.log).placeholder(R.drawable.log).error(R.drawable.log).into(circleImageView);
                                    } else {
                                        Picasso.get().load(api.IMAGE_URL + Profile_photo).placeholder(R.drawable.log).error(R.drawable.log).into(circleImageView);
                                    }
                                    String Phone_no = list.optString("Phone_no");
                                    String description_ = list.optString("Description");
                                    if (description_.equals("null")) {
                                        description.setText("");
                                    } else {
                                        description.setText(description_);
                                    }


                                    String Location = list.optString("Location");
                                    String Facebook_url = list.optString("Facebook_url");
                                    if (Facebook_url.equals("null")) {
                                        facebook_url.setText("");
                                    } else {
                                        facebook_url.setText(Facebook_url);
                                    }
                                    String Twitter_url = list.optString("Twitter_url");
                                    if (Twitter_url.equals("null")) {
                                        twitter_url.setText("");
                                    } else {
                                        twitter_url.setText(Twitter_url);
                                    }

                                    String Instagram_url = list.optString("Instagram_url");
                                    if (Instagram_url.equals("null")) {
                                        instagram_url.setText("");
                                    } else {
                                        instagram_url.setText(Instagram_url);
                                    }
                                    String Mail_url_ = list.optString("Mail_url");
                                    String otp = list.optString("otp");
                                    String verifyotp = list.optString("verifyotp");

                                    String city_ = list.optString("city");
                                    city.setText(city_);
                                    String district_ = list.optString("district");
                                    district.setText(district_);
                                    String pincode_ = list.optString("pincode");
                                    pincode.setText(pincode_);
                                    String state_ = list.optString("state");
                                    state.setText(state_);
                                    String othercity = list.optString("othercity");
                                    String sponsorid = list.optString("sponsorid");
                                }
                                // The KYC request runs only after a non-empty profile, and on this
                                // path it is what hides the overlay again.
                                kyc_details();
                            } else {
                                //NO ITEM FOUND
                                final Dialog warningdialog = new Dialog(getActivity());
                                warningdialog.requestWindowFeature(warningdialog.getWindow().FEATURE_NO_TITLE);
                                warningdialog.setContentView(R.layout.dialog_noitem);
                                warningdialog.setCancelable(false);
                                ImageView image = (ImageView) warningdialog.findViewById(R.id.icon);
                                TextView title = (TextView) warningdialog.findViewById(R.id.title);
                                TextView content = (TextView) warningdialog.findViewById(R.id.content);
                                LinearLayout lyt_action = (LinearLayout) warningdialog.findViewById(R.id.lyt_action);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // Margins around the action row, in pixels.
                                params.setMargins(80, 15, 80, 15);
                                lyt_action.setLayoutParams(params);
                                AppCompatButton bt_close = (AppCompatButton) warningdialog.findViewById(R.id.bt_close);
                                image.setImageResource(R.drawable.noproduct);
                                title.setText("No List Found!");
                                bt_close.setText("Close");
                                warningdialog.show();
                                bt_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getActivity().onBackPressed();
                                        warningdialog.dismiss();
                                    }
                                });
                                warningdialog.show();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Login", "error");
                            error.printStackTrace();
                            Log.e("Login", "" + error.getMessage());
                            // On error the overlay goes away and the form is shown with whatever
                            // it already held, so the user can still edit without loaded data.
                            if (!isAdded()) return;
                            progressbar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_SHORT).show();
                        }
                    });
            // Volley delivers both listeners on the main thread, which is why they touch views
            // directly.
            requestQueue.add(my_data_request);
        } catch (Exception e) {

        }

    }

    private void city() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            // Uses ST as given, so the list always holds that state's cities.
            final String url = api.BASE_URL + "City?state=" + ST;
            JsonArrayRequest my_data_request = new JsonArrayRequest(Request.Method.GET, url, null,
                    new com.android.volley.Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (!isAdded()) return;
                            Log.e("City", " " + response);
                            // An empty list shows a "Loading!" toast and the form again, and the
                            // dialog is never shown.
                            if (response.length() > 0) {

                                // Each name is appended in response order, and duplicates are
                                // kept.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject list = response.optJSONObject(i);
                                    Log.e("Object", "" + list);
                                    String status = list.optString("Status");
                                    String Message = list.optString("Message");
                                    String city_name = list.optString("city_name");
                                    city_names.add(city_name);
                                    Log.e("city_name", "" + city_names);
                                }
                                sharedpref.setActivity("EditPro");
                                spinnerDialogAdapter = new SpinnerDialogAdapter(getActivity(), EditProfileFragment.this, city_names);
                                // The adapter has read its marker; the role goes back for the profile screens.
                                sharedpref.setActivity(act);
                                recyclerView.setAdapter(spinnerDialogAdapter);
                                progressbar.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                                // The overlay is removed and the dialog shown only after the
                                // adapter has been set.
                                dialog_city.show();
                            } else {
                                View layout1 = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                                TextView text = (TextView) layout1.findViewById(R.id.text);
                                text.setTextColor(Color.WHITE);
                                text.setText("Loading!");
                                CardView cv = (CardView) layout1.findViewById(R.id.lyt_card);
                                cv.setCardBackgroundColor(getResources().getColor(R.color.black));
                                Context context = getActivity().getApplicationContext();
                                Toast toast = new Toast(context);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout1);
                                toast.show();
                                // The role is restored here as well, so an empty list does not
                                // leave the marker set.
                                sharedpref.setActivity(act);
                                progressbar.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Login", "error");
                            error.printStackTrace();
                            Log.e("Login", "" + error.getMessage());
                            if (!isAdded()) return;
                            // Errors also restore the role. Only a detached fragment returns
                            // before any path has put the role back.
                            sharedpref.setActivity(act);
                            progressbar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_SHORT).show();
                        }
                    });
            requestQueue.add(my_data_request);
        } catch (Exception e) {

        }

    }

    /**
     * Loads the KYC record for this mobile and user id and shows its identity type and number. Its
     * status decides whether the KYC button and row show. Each answer received while attached ends
     * with the overlay hidden and the form visible.
     */
    private void kyc_details() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            // Both query values come from Sharedpref, read in onCreateView.
            final String url = api.BASE_URL + "KYC_detail?mobile=" + mobileget + "&userid=" + uid;
            JsonArrayRequest my_data_request = new JsonArrayRequest(Request.Method.GET, url, null,
                    new com.android.volley.Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.e("kyc_edit", " " + response.length());
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject list = response.optJSONObject(i);
                                    Log.e("EditKycObject", "" + i);
                                    String Status_ = list.optString("status");
                                    String identity_type = list.optString("identity_type");
                                    // Each object overwrites the identity type and the number, so
                                    // the last one wins.
                                    kyc_text.setText(identity_type);
                                    String Number = list.optString("number");
                                    et_kyc.setText(Number);
                                    // "true" shows the button and row, "false" hides them, and any
                                    // other value leaves them as they were. This runs after the
                                    // role checks, so it can show KYC for the User role too.
                                    if (Status_.equals("true")) {
                                        kyc.setVisibility(View.VISIBLE);
                                        linear_kyc.setVisibility(View.VISIBLE);
                                    } else if (Status_.equals("false")) {
                                        kyc.setVisibility(View.GONE);
                                        linear_kyc.setVisibility(View.GONE);
                                    }
                                }
                                // This branch and the empty branch end the load begun in
                                // profile_api().
                                progressbar.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                            } else {
                                progressbar.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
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
            requestQueue.add(my_data_request);
        } catch (Exception e) {

        }

    }

    /**
     * Called with the chosen name. The parameter hides the cityget field, so the name reaches
     * upload() only through the city field's text, which is read on save.
     */
    public void select_city(final String cityget) {
        city.setText(cityget);
        dialog_city.dismiss();
    }
}
