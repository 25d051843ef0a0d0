/*
 * Declares a Retrofit multipart POST to api/EditProfile/UploadData with the same thirteen named
 * text parts as ServiceImage but no file part.
 */
package com.ZenveTro.MultipartApi;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Text-only variant. Its parameter order matches ServiceImage minus the leading image.
 */
public interface ServiceUpdate {
    /**
     * Parts go out in parameter order under the quoted names, so mob arrives as mobile. Retrofit
     * omits null arguments, so a null description yields 12 parts.
     */
    @Multipart
    @POST("api/EditProfile/UploadData")
    Call<ResponseBody> postImage(@Part("mobile") RequestBody mob, @Part("name") RequestBody name
            , @Part("email") RequestBody email, @Part("phone_no") RequestBody phone_no, @Part("description") RequestBody description,
                                 @Part("facebookurl") RequestBody facebookurl, @Part("twitterurl") RequestBody twitterurl,
                                 @Part("instagramurl") RequestBody instagramurl, @Part("mail_url") RequestBody mail_url,
                                 @Part("city") RequestBody city, @Part("district") RequestBody district,
                                 @Part("pincode") RequestBody pincode,@Part("state") RequestBody state);
}
