/* Stand-in for the AdMob SDK, which is not served here: no ad service is rebuilt, and every load fails, so each screen takes its no-ad path. */
package com.google.android.gms.ads;

/**
 * Lacks AdMob's onAdFailedToShowFullScreenContent callback.
 */
public abstract class FullScreenContentCallback {
    /** The ad was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The ad was shown. */
    public void onAdShowedFullScreenContent() {
    }
}
