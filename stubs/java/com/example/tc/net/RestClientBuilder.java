// Replacement for the app maker's own network module (com.example.tc, not served anywhere),
// written from the app's calls.
package com.example.tc.net;

import com.example.tc.net.callback.IError;
import com.example.tc.net.callback.IFailure;
import com.example.tc.net.callback.ISuccess;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RestClientBuilder {
    String url;
    final Map<String, String> params = new LinkedHashMap<>();
    File file;
    ISuccess success;
    IError error;
    IFailure failure;

    RestClientBuilder() {
    }

    public RestClientBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RestClientBuilder params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RestClientBuilder file(File file) {
        this.file = file;
        return this;
    }

    public RestClientBuilder success(ISuccess success) {
        this.success = success;
        return this;
    }

    public RestClientBuilder error(IError error) {
        this.error = error;
        return this;
    }

    public RestClientBuilder failure(IFailure failure) {
        this.failure = failure;
        return this;
    }

    public RestClient build() {
        return new RestClient(this);
    }
}
