// Replacement for okhttputils (not served here): a POST whose body is the file's bytes.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(file, MediaType.parse("application/octet-stream"));
        return new RequestCall(request().post(body).build());
    }
}
