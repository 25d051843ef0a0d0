/*
 * Declares a Retrofit multipart POST to api/Edit_Listing/UploadData carrying only text:
 * thirty-five named parts, with Listing_id first and mapurl between Pincode and Phone_number. No
 * file part is declared, so this variant changes listing fields without uploading images. Retrofit
 * generates the client, and the caller runs the returned Call once.
 */
package com.ZenveTro.MultipartApi;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Text-only counterpart of EditListingApiImage and EditListingApiImageMian, which post to the same
 * endpoint.
 */
public interface EditListingApi {

    /**
     * All 35 parts are written in parameter order. Retrofit skips null arguments, so a caller can
     * leave a field such as mapurl null and send 34 parts. The quoted strings are the form field
     * names; renaming Java parameters has no effect on the request.
     */
    @Multipart
    @POST("api/Edit_Listing/UploadData")
    Call<ResponseBody> postImage(@Part("Listing_id") RequestBody Listing_id,@Part("Cat_id") RequestBody Cat_id,
                                 @Part("Cities") RequestBody Cities,@Part("User_id") RequestBody User_id,
                                 @Part("Listing_name") RequestBody Listing_name,@Part("Tagline") RequestBody Tagline,
                                 @Part("Description") RequestBody Description,@Part("Starting_price") RequestBody Starting_price,
                                 @Part("Mondayfrom") RequestBody Mondayfrom,@Part("Mondayto") RequestBody Mondayto,
                                 @Part("Tuesdayfrom") RequestBody Tuesdayfrom,@Part("Tuesdayto") RequestBody Tuesdayto,
                                 @Part("Wednesdayfrom") RequestBody Wednesdayfrom,@Part("Wednesdayto") RequestBody Wednesdayto,
                                 @Part("Thursdayfrom") RequestBody Thursdayfrom,@Part("Thursdayto") RequestBody Thursdayto,
                                 @Part("Fridayfrom") RequestBody Fridayfrom,@Part("Fridayto") RequestBody Fridayto,
                                 @Part("Saturdayfrom") RequestBody Saturdayfrom,@Part("Saturdayto") RequestBody Saturdayto,
                                 @Part("Sundayfrom") RequestBody Sundayfrom,@Part("Sundayto") RequestBody Sundayto,
                                 @Part("Office_no") RequestBody Office_no,@Part("Building") RequestBody Building,
                                 @Part("Area") RequestBody Area,@Part("Pincode") RequestBody Pincode,
                                 @Part("mapurl") RequestBody mapurl,@Part("Phone_number") RequestBody Phone_number,
                                 @Part("Whatsapp_no") RequestBody Whatsapp_no,@Part("Email") RequestBody Email,
                                 @Part("website") RequestBody website,@Part("Facebook_url") RequestBody Facebook_url,
                                 @Part("Twitter_url") RequestBody Twitter_url,@Part("Instagram_url") RequestBody Instagram_url,
                                 @Part("Amenity") RequestBody Amenity);

}
