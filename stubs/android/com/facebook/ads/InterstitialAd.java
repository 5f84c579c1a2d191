/*
 * Stand-in for the ad service's full-screen ad. There is no ad service here: loadAd answers on the
 * main thread through onError with a "no fill" error, so the app goes on to its action; nothing is
 * fetched or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null && !destroyed) {
                target.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean show() {
        return false;
    }

    /** After this, a pending answer is dropped. */
    public void destroy() {
        destroyed = true;
    }
}
