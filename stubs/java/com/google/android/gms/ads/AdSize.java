// Stand-in for AdSize of Google Mobile Ads, play-services-ads pre-20 API (an ad service):
// only the size the code names; it sizes nothing.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
