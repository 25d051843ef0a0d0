/*
 * Declares a Retrofit multipart POST to api/EditProfile/UploadData that sends one unnamed file
 * part followed by thirteen named profile text parts, from mobile through state.
 */
package com.ZenveTro.MultipartApi;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Image-carrying counterpart of ServiceUpdate; both post to the same endpoint with the same text
 * fields.
 */
public interface ServiceImage {
    /**
     * The file Part carries its own field name and filename, while text parts use the quoted
     * names. Retrofit skips null arguments, so a null image sends only the 13 text parts.
     */
    @Multipart
    @POST("api/EditProfile/UploadData")
    Call<ResponseBody> postImage(@Part MultipartBody.Part image, @Part("mobile") RequestBody mob, @Part("name") RequestBody name
            , @Part("email") RequestBody email, @Part("phone_no") RequestBody phone_no, @Part("description") RequestBody description,
                                 @Part("facebookurl") RequestBody facebookurl, @Part("twitterurl") RequestBody twitterurl,
                                 @Part("instagramurl") RequestBody instagramurl, @Part("mail_url") RequestBody mail_url,
                                 @Part("city") RequestBody city, @Part("district") RequestBody district,
                                 @Part("pincode") RequestBody pincode,@Part("state") RequestBody state);
}
