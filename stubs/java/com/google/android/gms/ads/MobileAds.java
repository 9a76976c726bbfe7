// Stand-in for MobileAds of Google Mobile Ads, play-services-ads pre-20 API (an ad service):
// initialize does nothing; no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Ignores both arguments; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
