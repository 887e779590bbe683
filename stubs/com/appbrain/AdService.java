// Stand-in for the AppBrain ad SDK's ad service: no network, so no interstitial or offer wall is
// shown. It counts the interstitials asked for.
package com.appbrain;

import android.content.Context;
import android.view.MenuItem;

public class AdService {
    public int interstitialsRequested;

    public boolean showInterstitial(Context context) {
        interstitialsRequested++;
        return false;
    }

    public String getOfferWallButtonLabel(Context context) {
        return "More Free Apps";
    }

    public void setOfferWallMenuItemClickListener(Context context, MenuItem item) {
        item.setOnMenuItemClickListener(clicked -> true);
    }
}
