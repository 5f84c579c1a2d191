/*
 * Stand-in for Fast Android Networking's rx2 request, which the registry does not serve.
 * Only the members the app calls: the GET builder's setTag, setOkHttpClient and build, and
 * getObjectSingle(Class), which runs the GET on the given OkHttp client when subscribed and
 * parses the body with Gson. A non-2xx answer or an unreadable body ends the Single in onError.
 */
package com.rx2androidnetworking;

import com.google.gson.Gson;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class Rx2ANRequest {

    private final String url;
    private final Object tag;
    private final OkHttpClient client;

    private Rx2ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
        this.client = builder.client != null ? builder.client : new OkHttpClient();
    }

    public <T> Single<T> getObjectSingle(Class<T> objectClass) {
        return Single.fromCallable(() -> {
            Request request = new Request.Builder().url(url).tag(tag).get().build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                return new Gson().fromJson(response.body().charStream(), objectClass);
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;
        private Object tag;
        private OkHttpClient client;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }
}
