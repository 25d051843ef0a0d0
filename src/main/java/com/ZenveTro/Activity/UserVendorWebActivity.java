/*
 * Shows the server's vendor sign-up page in a WebView and checks each finished page for the
 * payment result. A URL containing the successful path opens PackageSuccessPayment, one containing
 * the cancel path opens PackageFailurePayment, and in both cases the activity ends and its WebView
 * is torn down.
 */
package com.ZenveTro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.api;

public class UserVendorWebActivity extends AppCompatActivity {
    WebView mywebview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect);
        mywebview = (WebView) findViewById(R.id.webView);
        String url =api.HOST_URL + "Home/Sign_up/";
        startWebView(url);
        mywebview .getSettings().setJavaScriptEnabled(true);
    }
    private void startWebView(String url) {
        mywebview.setWebViewClient(new WebViewClient() {


            //If you will not use this method url links are open in new browser not in webview
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url_orginal",""+mywebview.getUrl());
                // false lets the WebView load the link itself; the log line above only records the
                // page shown before the new URL.
                return false;
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                Log.e("url_get",""+mywebview.getOriginalUrl());

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Matches on the WebView's current URL with contains, so text after the path still
                // counts; for example HOST_URL + "Home/PaymentSuccessful?id=7" goes to the success
                // screen, and any other page is left as it is.
                String url_one = mywebview.getUrl();
                if (url_one.contains(api.HOST_URL + "Home/PaymentSuccessful")) {
                    Log.e("url", " " + url);
                    Intent intent = new Intent(UserVendorWebActivity.this, PackageSuccessPayment.class);
                    startActivity(intent);
                    finish();
                    // After destroy this WebView must not be used again; finish has already been
                    // requested, so the activity ends without another load.
                    mywebview.destroy();
                    mywebview.removeAllViews();


                } else if (url_one.contains(api.HOST_URL + "Home/PaymentCancel")) {
                    Log.e("url", " " + url);
                    Intent intent = new Intent(UserVendorWebActivity.this, PackageFailurePayment.class);
                    startActivity(intent);
                    finish();
                    mywebview.destroy();
                    mywebview.removeAllViews();

                }
            }

        });
        //Load url in webview
        mywebview .loadUrl(url);

    }
}
