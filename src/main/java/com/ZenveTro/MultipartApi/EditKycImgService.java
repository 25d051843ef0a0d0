/*
 * Declares a Retrofit multipart POST to api/UpdateKYC/UploadData that sends one file part ahead of
 * five text parts named mobile, name, userid, number and identity_type.
 */
package com.ZenveTro.MultipartApi;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface EditKycImgService {

    @Multipart
    @POST("api/UpdateKYC/UploadData")
    Call<ResponseBody> postImage(@Part MultipartBody.Part image,@Part("mobile") RequestBody mob,@Part("name") RequestBody name
            ,@Part("userid") RequestBody userid,@Part("number") RequestBody number,@Part("identity_type") RequestBody idtype);



}
