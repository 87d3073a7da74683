/* Stand-in for the AdMob SDK, which is not served here: no ad service is rebuilt, and every load fails, so each screen takes its no-ad path. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
