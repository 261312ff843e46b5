package com.lannomex.owner.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls to the fleet service shared by the screens. run and post block until the reply arrives, so
 * they are only called from doInBackground; an IO failure goes to the caller.
 */
public class Methods {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    public static String run(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    public static String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Replaces each English digit with the Bangla one; every other character stays.
     */
    public static String getDigitBanglaFromEnglish(String number) {
        StringBuilder bangla = new StringBuilder();
        for (char c : number.toCharArray()) {
            bangla.append(c >= '0' && c <= '9' ? (char) ('\u09e6' + (c - '0')) : c);
        }
        return bangla.toString();
    }
}
