/*
 * Reuses KYCFragment's form and upload and fills them from KYC_detail. super.onCreateView runs
 * first so that the inherited views are bound. The request then runs asynchronously, and its reply
 * sets the document number, checks the matching identity radio button and loads the stored image.
 */
package com.ZenveTro.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.api;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * KYCFragment's update case, opened from EditProfileFragment when a KYC record exists: the same
 * form and upload, prefilled from KYC_detail.
 */
public class UpdateKycFragment extends KYCFragment {

    public UpdateKycFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inherited views (id_proof, radioGroup, imageView, txt_imageview) are bound inside
        // super, so it must run before kyc_details.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        kyc_details();
        return root;
    }

    private void kyc_details() {
        // Queried like EditProfileFragment does, with the login id as userid.
        final String url = api.BASE_URL + "KYC_detail?mobile=" + mobileget + "&userid=" + sharedpref.getUserId();
        JsonArrayRequest my_data_request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("update_kyc", " " + response.length());
                        // Every record writes to the same views, so when there are several, the
                        // last one wins.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject list = response.optJSONObject(i);
                            String identity_type = list.optString("identity_type");
                            id_proof.setText(list.optString("number"));
                            // Checking the matching button runs KYCFragment's listener, which
                            // sets the hint and the identity type that upload() sends.
                            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                                View child = radioGroup.getChildAt(j);
                                if (child instanceof RadioButton
                                        && ((RadioButton) child).getText().toString().trim().equals(identity_type)) {
                                    radioGroup.check(child.getId());
                                }
                            }
                            String kyc_image = list.optString("kyc_image");
                            // Both "" and the literal "null" are skipped, because optString turns
                            // a JSON null into the string "null".
                            if (!kyc_image.isEmpty() && !kyc_image.equals("null")) {
                                imageView.setVisibility(View.VISIBLE);
                                txt_imageview.setVisibility(View.GONE);
                                // The profile drawable shows while the image loads, and noproduct
                                // shows if loading fails.
                                Picasso.get()
                                        .load(api.IMAGE_URL + kyc_image)
                                        .placeholder(R.drawable.profile)
                                        .error(R.drawable.noproduct)
                                        .into(imageView);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the form stays empty and the failure is only logged, so the
                        // user fills it in as a new record.
                        Log.e("update_kyc", "error");
                        error.printStackTrace();
                    }
                });
        requestQueue.add(my_data_request);
    }
}
