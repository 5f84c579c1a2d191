/*
 * Stand-in for Fast Android Networking's rx2 entry point, which the registry does not serve.
 * Only the member the app calls: get(url) starts a GET request builder. The request itself is
 * carried out by OkHttp and parsed by Gson (Rx2ANRequest).
 */
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }
}
