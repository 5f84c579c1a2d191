/*
 * Stand-in for the ad service's start-up call: there is no ad service here, so nothing is
 * initialised or fetched.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
