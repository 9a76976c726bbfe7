// Stand-in for AdRequest of Google Mobile Ads, play-services-ads pre-20 API (an ad service):
// an empty request; it is never sent.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
