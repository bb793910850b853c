/*
 * Stand-in for the Soul HTTP client library, which cannot be had here: a GET with
 * HttpURLConnection on a background thread, the JSON answer parsed into the callback's type and
 * delivered on the main looper.
 */
package com.ys.soul;

import android.os.Handler;
import android.os.Looper;

import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Soul {
    private final String url;

    private Soul(String url) {
        this.url = url;
    }

    public static Soul loopGet(String url) {
        return new Soul(url);
    }

    public <T> void execute(final JsonCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        in.transferTo(out);
                        body = callback.convertResponse(out.toString(StandardCharsets.UTF_8));
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                body = null;
            }
            final Response<T> response = new Response<>(body);
            main.post(() -> {
                if (response.body() != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            });
        }).start();
    }
}
