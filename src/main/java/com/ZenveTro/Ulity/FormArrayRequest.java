package com.ZenveTro.Ulity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * A JsonArrayRequest that POSTs its values as a form body, so a password in them is in no URL.
 * form is already encoded, e.g. "mobile=" + Uri.encode(mobile) + "&password=" + Uri.encode(pass).
 */
public class FormArrayRequest extends JsonArrayRequest {
    private final String form;

    public FormArrayRequest(String url, String form, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // No JSON body is passed to the parent; getBody sends the form instead.
        super(Request.Method.POST, url, null, listener, errorListener);
        this.form = form;
    }

    @Override
    public String getBodyContentType() {
        // This tells the server to read the body as form fields rather than as JSON.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        // getBytes uses the platform default charset, which is UTF-8 on Android and matches the
        // declared charset. The values must already be encoded.
        return form.getBytes();
    }
}
