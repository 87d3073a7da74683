/* Stand-in for the AdMob SDK, which is not served here: no ad service is rebuilt, and every load fails, so each screen takes its no-ad path. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // width is ignored here; AdMob builds the banner size from it.
        return new AdSize();
    }
}
