/*
 * Posts the same five text parts as EditKycImgService to api/UpdateKYC/UploadData, but with no
 * file part; the quoted names, not mob or idtype, reach the server.
 */
package com.ZenveTro.MultipartApi;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface EditKycServices {

    @Multipart
    @POST("api/UpdateKYC/UploadData")
    Call<ResponseBody> postImage(@Part("mobile") RequestBody mob,@Part("name") RequestBody name
            ,@Part("userid") RequestBody userid,@Part("number") RequestBody number,@Part("identity_type") RequestBody idtype);


}
