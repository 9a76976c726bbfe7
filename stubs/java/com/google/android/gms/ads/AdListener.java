// Stand-in for AdListener of Google Mobile Ads, play-services-ads pre-20 API (an ad service):
// the callbacks the code overrides; nothing ever calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
