// Replacement for the app maker's own network module (com.example.tc, not served anywhere),
// written from the app's calls: a small client on the app's shared okhttp3 client (so the
// hntbk.server setting applies) that sends the token kept by Latte.
package com.example.tc.net;

import android.os.Handler;
import android.os.Looper;

import com.example.tc.a.Latte;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RestClient {
    private final RestClientBuilder builder;

    RestClient(RestClientBuilder builder) {
        this.builder = builder;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /** Params go into the query. */
    public void get() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(builder.url).newBuilder();
        for (Map.Entry<String, String> p : builder.params.entrySet()) {
            urlBuilder.addQueryParameter(p.getKey(), p.getValue());
        }
        send(new Request.Builder().url(urlBuilder.build()).get());
    }

    /** Params are sent as form fields. */
    public void post() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : builder.params.entrySet()) {
            form.add(p.getKey(), p.getValue());
        }
        send(new Request.Builder().url(builder.url).post(form.build()));
    }

    /** The file as the multipart part "file", with the params as further parts. */
    public void upload() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", builder.file.getName(),
                        RequestBody.create(builder.file, MediaType.parse("application/octet-stream")));
        for (Map.Entry<String, String> p : builder.params.entrySet()) {
            body.addFormDataPart(p.getKey(), p.getValue());
        }
        send(new Request.Builder().url(builder.url).post(body.build()));
    }

    private void send(Request.Builder request) {
        request.header("authorization", "Bearer " + Latte.getToken());
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    if (builder.failure != null) {
                        builder.failure.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (response) {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(() -> {
                    if (!response.isSuccessful()) {
                        if (builder.error != null) {
                            builder.error.onError(response.code(), body);
                        }
                    } else if (builder.success != null) {
                        builder.success.onSuccess(body);
                    }
                });
            }
        });
    }
}
