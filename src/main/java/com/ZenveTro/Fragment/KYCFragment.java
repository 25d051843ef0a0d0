/*
 * Collects a user's name, identity number, identity type chosen from a radio group and an optional
 * picture picked from the gallery, then posts them to the server with Retrofit. onCreateView reads
 * the stored mobile number and user id, wires the views, builds two Retrofit services on one
 * OkHttp client and asks for camera and storage permissions. A gallery pick in onActivityResult
 * resolves the content URI to a file path, shows a thumbnail and sets the check flag. On submit,
 * upload sends a multipart request with that file through one service when check is set, or the
 * text fields alone through the other. Either outcome shows a custom toast and replaces the
 * frame_kyc container with ProfileFragment.
 */
package com.ZenveTro.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.ZenveTro.MultipartApi.EditKycImgService;
import com.ZenveTro.MultipartApi.EditKycServices;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.ui.MyProfile.ProfileFragment;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class KYCFragment extends Fragment {
    /**
     * Request code that tags the permission request made in checkForPermission.
     */
    private static final int ACCESS_FILE_REQUEST_CODE = 1000;
    /**
     * Set to true in onActivityResult after a picked image resolves to a path, and never set back
     * to false here, so every later submit in this instance takes the multipart call with myFile.
     */
    private boolean check = false;
    Sharedpref sharedpref;
    ImageView imageView;
    TextInputEditText name, id_proof;
    Button submit;
    /**
     * mobileget and uid come from Sharedpref when the view is created; name_get and numberproof
     * are read from the inputs on each submit and become form parts in upload.
     */
    String uid, mobile, mobileget, name_get, numberproof, image_path;
    LinearLayout linear_image;
    TextInputLayout tv_id;
    RelativeLayout progressbar;
    RadioButton radioButton;
    RadioGroup radioGroup;
    /**
     * text_get holds the trimmed label of the checked radio button and is what upload sends as the
     * identity type; identity_type is a copy taken on submit for the empty check. Both are null
     * until a button is checked.
     */
    String text_get, identity_type;
    TextView txt_imageview;
    NestedScrollView main;
    RequestQueue requestQueue;
    EditKycServices kycServices;
    EditKycImgService kycImgService;
    /**
     * Holds the outcome of the last checkForPermission call: true only when camera, read storage
     * and write storage were all granted at that moment.
     */
    boolean access_files = false;
    /**
     * Placeholder until a gallery pick replaces it; upload attaches it only when check is true.
     */
    File myFile = new File("null");
    /**
     * Request code for the gallery intent started in gallery and matched in onActivityResult.
     */
    public static final int PICK_IMAGE = 100;

    public KYCFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes from the XML are not applied at
        // inflation; the fragment manager attaches the view afterwards.
        final View root = inflater.inflate(R.layout.fragmnt_kyc, null);
        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new Sharedpref(getActivity());
        // Mobile number and user id are read once here, and upload sends these cached values, so a
        // later change in Sharedpref is only seen when the view is created again.
        mobileget = sharedpref.getMobile();
        uid = sharedpref.getId();
        Log.e("name", "" + uid);

        main = root.findViewById(R.id.nested_kyc);
        imageView = root.findViewById(R.id.idproof_img);
        txt_imageview = root.findViewById(R.id.txt_imageview);
        progressbar = root.findViewById(R.id.relative_progress);
        radioGroup = root.findViewById(R.id.radio_group);
        name = root.findViewById(R.id.full_name);
        id_proof = root.findViewById(R.id.et_id_proof);
        linear_image = root.findViewById(R.id.linear_profile);
        tv_id = root.findViewById(R.id.tv_id_proof);
        submit = root.findViewById(R.id.bt_submit);

        // i is the id of the newly checked button, or -1 when the group is cleared; the null and i
        // > -1 checks skip the clear case, so text_get keeps its last value.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);
                if (radioButton != null) {
                    if (i > -1) {
                        // The checked id is read again and looked up in the root view; it names
                        // the same button as i and is kept in the field so its label can be read.
                        int index = radioGroup.getCheckedRadioButtonId();
                        KYCFragment.this.radioButton = root.findViewById(index);
                        text_get = KYCFragment.this.radioButton.getText().toString().trim();

                        // The identity number field's hint shows the chosen type, so the user sees
                        // which document's number to type.
                        tv_id.setHint(text_get);

                    }
                }
            }
        });

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC level logs only the request and response lines, never the bodies with the form
        // fields and the image bytes of the multipart call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // One client, carrying the logging interceptor, backs both services below.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
        // Two services on the same base URL: this one is used when an image was picked,
        // kycServices otherwise. With no converter factory, both rely on Retrofit's built-in
        // handling of RequestBody parts and ResponseBody results.
        kycImgService = new Retrofit.Builder()
                .baseUrl(api.HOST_URL)
                .client(client)
                .build()
                .create(EditKycImgService.class);
        kycServices = new Retrofit.Builder()
                .baseUrl(api.HOST_URL)
                .client(client)
                .build()
                .create(EditKycServices.class);

        // First tap swaps the placeholder text for the image view and opens the picker; the image
        // view stays visible even if the pick is cancelled.
        txt_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setVisibility(View.VISIBLE);
                txt_imageview.setVisibility(View.GONE);
                gallery();
            }
        });
        // Later taps on the image open the picker again; a new successful pick replaces myFile.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery();
            }
        });
        // Runs on every view creation, so a permission that is still missing is requested again
        // each time this screen is built.
        checkForPermission();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inputs are read and trimmed at tap time, so entries made only of spaces count as
                // empty.
                name_get = name.getText().toString().trim();
                numberproof = id_proof.getText().toString().trim();
                identity_type = text_get;


                // Checks run in the order name, identity number, identity type; only the first
                // missing one gets a toast, and upload runs only when all three are non-empty.
                if (!name_get.isEmpty()) {
                    if (!numberproof.isEmpty()) {
                        // identity_type is null when no radio button has been checked yet.
                        if (identity_type != null && !identity_type.isEmpty()) {
                            upload();
                        } else {
                            // Every message in this class uses the custom toast layout inflated
                            // with the activity's custom_toast_layout_id view as parent, white
                            // text and long duration, with a blue_300 card for validation messages
                            // and a black card for upload results.
                            View toast_view = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                            TextView text = (TextView) toast_view.findViewById(R.id.text);
                            text.setTextColor(Color.WHITE);
                            text.setText("Select the identity type!");
                            CardView card = (CardView) toast_view.findViewById(R.id.lyt_card);
                            card.setCardBackgroundColor(getResources().getColor(R.color.blue_300));
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(toast_view);
                            toast.show();
                        }
                    } else {
                        //id number

                        View toast_view = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                        TextView text = (TextView) toast_view.findViewById(R.id.text);
                        text.setTextColor(Color.WHITE);
                        text.setText("Identity number is missing!");
                        CardView card = (CardView) toast_view.findViewById(R.id.lyt_card);
                        card.setCardBackgroundColor(getResources().getColor(R.color.blue_300));
                        Toast toast = new Toast(getActivity().getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toast_view);
                        toast.show();
                    }

                } else {
                    //name
                    View toast_view = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) toast_view.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Name is missing!");
                    CardView card = (CardView) toast_view.findViewById(R.id.lyt_card);
                    card.setCardBackgroundColor(getResources().getColor(R.color.blue_300));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toast_view);
                    toast.show();
                }


            }
        });


        return root;

    }

    /**
     * Checks camera, read storage and write storage together; if any one is not granted, all three
     * are requested again in a single request.
     */
    public void checkForPermission() {
        int hasCameraPermission = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);
        int hasReadPermission = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWritePermission = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED &&
                hasReadPermission == PackageManager.PERMISSION_GRANTED &&
                hasWritePermission == PackageManager.PERMISSION_GRANTED) {
            //Permissions already Granted No need of action
            access_files = true;
            Log.e("permissions", "Permissions already Granted");
        } else {
            access_files = false;

            Toast.makeText(getActivity(), "Please Allow Permissions", Toast.LENGTH_SHORT).show();
            // Requested through the activity, so the answer is delivered to the activity's
            // permission callback rather than to this fragment.
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE

            }, ACCESS_FILE_REQUEST_CODE);
        }

    }

    /**
     * Resolves a content URI string to a file path by querying all columns and reading the DATA
     * column of the first row. A null cursor falls back to the URI's own path part. The cursor is
     * expected to hold at least one row with a DATA column.
     */
    public String getRealPathFromURI(String contentUri, Context activity) {
        Uri uri = Uri.parse(contentUri);
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);

        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            return cursor.getString(column_index);
        }
    }

    /**
     * Resolves a content URI to a file path, asking only for the image DATA column. type picks
     * which MediaStore DATA column to look up, and an unmatched type leaves index at 0, which is
     * the single projected column. A null cursor falls back to the URI's path; any exception,
     * including a null type or an empty cursor, is logged and yields null, which onActivityResult
     * treats as no pick.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri, String type) {
        Cursor cursor = null;
        String uriString = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                uriString = contentUri.getPath();
                Log.d("TAG", "result******************" + uriString);
            } else {
                cursor.moveToFirst();
                int index = 0;
                System.out.println("TYPE  " + type);
                if (type.equalsIgnoreCase("GIF")) {
                    System.out.println("GIFGIF   " + type);
                    index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                } else if (type.equalsIgnoreCase("VIDEO")) {
                    index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                } else if (type.equalsIgnoreCase("AUDIO")) {
                    index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                } else if (type.equalsIgnoreCase("IMAGE")) {
                    index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                }
                uriString = cursor.getString(index);
                Log.d("TAG", "result*************else*****" + uriString);
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("TAG", "Exception ", e);
        }

        return uriString;
    }

    //to compress the size of image
    public String compressImage(String imageUri, Context context) {
        // Resolves the source path first; the whole body below sits in one try, and any exception
        // it throws makes the method return this source path instead of a compressed copy.
        String realPathFromURI = getRealPathFromURI(imageUri,context);
        String filename;
        try {

            // Target box: the result fits within 612 wide by 816 tall with the aspect ratio kept;
            // images already inside the box keep their size.
            float maxHeight = 816.0f;
            float maxWidth = 612.0f;
            Bitmap scaledBitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();

            // By setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded.
            // If you try the use the bitmap here, you will get null.
            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(realPathFromURI, options);

            // Source dimensions from the bounds-only decode; they also stay in options.outWidth
            // and outHeight, which serve later as the scale denominators.
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;

            // max Height and width values of the compressed image is taken as 816x612
            float imgRatio = actualWidth / actualHeight;
            float maxRatio = maxWidth / maxHeight;

            // width and height values are set maintaining the aspect ratio of the image
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                // Example: a 2000x1000 source gives imgRatio 2, above maxRatio 0.75, so the
                // else-if branch runs: imgRatio = 612/2000 = 0.306, height = 306, width = 612. A
                // source relatively taller than 3:4 instead fixes height at 816 and scales width
                // by 816 over the height.
                if (imgRatio < maxRatio) {
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > maxRatio) {
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    // Equal ratios mean a 3:4 image, set straight to 612x816.
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }

            System.out.println("inSampleSize" + options.inSampleSize);

            // inJustDecodeBounds set to false to load the actual bitmap
            options.inJustDecodeBounds = false;

            // this options allow android to claim the bitmap memory if it runs low on memory
            options.inPurgeable = true;
            options.inInputShareable = true;
            // 16 KB scratch buffer used by the decoder.
            options.inTempStorage = new byte[16 * 1024];

            // inSampleSize is left at its default, so this decodes the file at full size; an
            // OutOfMemoryError is printed and leaves bmp null, the drawBitmap below then throws,
            // and the outer catch returns the source path.
            try {
                // load the bitmap from its path
                bmp = BitmapFactory.decodeFile(realPathFromURI, options);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();

            }
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }

            // Scale factors from source to target, e.g. 612/2000 = 0.306 and 306/1000 = 0.306 for
            // the example above.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            // The full-size bitmap is drawn centred on the target's middle, then scaled about that
            // middle, so it lands exactly on the target: for 2000x1000 into 612x306 it is drawn at
            // (-694, -347), and the 0.306 scale about (306, 153) maps it to (0, 0)-(612, 306).
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            ExifInterface exif;
            try {
                exif = new ExifInterface(realPathFromURI);

                // EXIF orientations 6, 3 and 8 are the rotate-90, rotate-180 and rotate-270 cases;
                // any other value, including the default 0 when the tag is absent, leaves the
                // matrix as identity and the image unrotated.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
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
                // Bakes the rotation into a new bitmap; for 90 and 270 width and height swap, e.g.
                // 612x306 becomes 306x612. If reading EXIF throws IOException, the unrotated
                // scaled bitmap is kept.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream out = null;
            // Fresh timestamped path from getFilename, which also creates the folder.
            filename = getFilename();
            try {
                // If the file can't be opened the error is printed, nothing is written, and the
                // method still returns this new filename.
                out = new FileOutputStream(filename);

                // write the compressed bitmap at the destination specified by filename.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            filename = realPathFromURI;
        }
        return filename;
    }

    /**
     * Builds the output path for compressImage: a hidden media folder under the external storage
     * root, created with any missing parents, plus the current time in milliseconds and .jpg, e.g.
     * .../sentPictures/<millis>.jpg. Two calls within the same millisecond return the same name.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "/.shareChat/media/sentPictures");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed pick with request code PICK_IMAGE is handled; a cancelled pick leaves
        // the earlier selection and check as they were.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // myFile is the part that gets uploaded, and image_path, the same path, is only
            // logged. A pick with no file path (no DATA column, or the resolver failed) is not
            // taken, so any earlier image stays selected.
            String path = getRealPathFromURI(getActivity(), uri, "IMAGE");
            if (path == null) return;
            myFile = new File(path);
            image_path = path;

            Log.e("file_get", "" + image_path);
            // Thumbnail of the chosen file at 50x50, centre-cropped, showing the profile drawable
            // while loading and noproduct if the file can't be decoded.
            Picasso.get()
                    .load(myFile)
                    .placeholder(R.drawable.profile)
                    .resize(50, 50)
                    .centerCrop()
                    .error(R.drawable.noproduct)
                    .into(imageView);
            // From here on, upload takes the multipart path with myFile.
            check = true;

        }
    }

    public void upload() {


        // The form is hidden and the spinner shown until a callback runs; the callbacks hide only
        // the spinner, since the fragment is then replaced.
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        Log.e("value", "mylist" + check);

        if (check == true) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), myFile);
            MultipartBody.Part body = MultipartBody.Part.createFormData("File1", myFile.getName(), requestFile);
            RequestBody mob = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody name = RequestBody.create(MediaType.parse("text/plain"), name_get);
            RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), uid);
            RequestBody idproof = RequestBody.create(MediaType.parse("text/plain"), numberproof);
            // text_get is sent rather than identity_type; after a valid submit both hold the same
            // value.
            RequestBody idtype = RequestBody.create(MediaType.parse("text/plain"), text_get);

            kycImgService.postImage(body, mob, name, userid, idproof, idtype).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The call can finish after the user has left this screen; without this guard
                    // getActivity and getResources would fail on a detached fragment.
                    if (!isAdded()) return;
                    // An HTTP error status saved nothing, so it takes the failure path.
                    if (!response.isSuccessful()) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    progressbar.setVisibility(View.GONE);
                    View toast_view = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) toast_view.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Successfully Updated!");
                    CardView card = (CardView) toast_view.findViewById(R.id.lyt_card);
                    card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toast_view);
                    toast.show();
                    // Pushes ProfileFragment into frame_kyc on the back stack under "Profile", so
                    // Back pops this transaction.
                    getFragmentManager().beginTransaction().replace(R.id.frame_kyc, new ProfileFragment()).addToBackStack("Profile").commit();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;
                    t.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    View toast_view = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) toast_view.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Failure to Update!");
                    CardView card = (CardView) toast_view.findViewById(R.id.lyt_card);
                    card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toast_view);
                    toast.show();
                    // Same navigation as on success; only the toast text and stack trace set the
                    // two outcomes apart.
                    getFragmentManager().beginTransaction().replace(R.id.frame_kyc, new ProfileFragment()).addToBackStack("Profile").commit();


                }
            });

        } else {

            RequestBody mob = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody name = RequestBody.create(MediaType.parse("text/plain"), name_get);
            RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), uid);
            RequestBody idproof = RequestBody.create(MediaType.parse("text/plain"), numberproof);
            RequestBody idtype = RequestBody.create(MediaType.parse("text/plain"), text_get);
            // Text-only request used while no image has been picked; its callbacks mirror those of
            // the image branch.
            kycServices.postImage(mob, name, userid, idproof, idtype).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!isAdded()) return;
                    // An HTTP error status saved nothing, so it takes the failure path.
                    if (!response.isSuccessful()) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    progressbar.setVisibility(View.GONE);
                    View toast_view = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) toast_view.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Successfully Updated!");
                    CardView card = (CardView) toast_view.findViewById(R.id.lyt_card);
                    card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toast_view);
                    toast.show();
                    getFragmentManager().beginTransaction().replace(R.id.frame_kyc, new ProfileFragment()).addToBackStack("Profile").commit();

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;
                    t.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    View toast_view = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) toast_view.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Failure to Update!");
                    CardView card = (CardView) toast_view.findViewById(R.id.lyt_card);
                    card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toast_view);
                    toast.show();
                    getFragmentManager().beginTransaction().replace(R.id.frame_kyc, new ProfileFragment()).addToBackStack("Profile").commit();

                }
            });
        }
    }

    /**
     * Opens an image picker over the external images collection; the result comes back to
     * onActivityResult under PICK_IMAGE.
     */
    public void gallery() {
        Intent gallery =
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        startActivityForResult(gallery, PICK_IMAGE);
    }
}
