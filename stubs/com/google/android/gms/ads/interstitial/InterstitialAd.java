/* Stand-in for the AdMob SDK, which is not served here: no ad service is rebuilt, and every load fails, so each screen takes its no-ad path. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /** No ad service is reached: every load reports a failure. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Fails at once, synchronously; AdMob loads asynchronously.
        callback.onAdFailedToLoad(new LoadAdError());
    }

    /**
     * Shows nothing, unlike AdMob.
     */
    public void show(Activity activity) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }
}
