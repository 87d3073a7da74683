/* Stand-in for the AdMob SDK, which is not served here: no ad service is rebuilt, and every load fails, so each screen takes its no-ad path. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain empty view: no banner is ever loaded into it. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Does nothing here; AdMob requests and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
