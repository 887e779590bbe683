// Stand-in for the AppBrain ad SDK's entry point: no network, no ads.
package com.appbrain;

import android.content.Context;

public final class AppBrain {
    private static final AdService ADS = new AdService();

    private AppBrain() {
    }

    public static void initApp(Context context) {
    }

    public static AdService getAds() {
        return ADS;
    }
}
