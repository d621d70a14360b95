// Stand-in for Google Mobile Ads: an ad request. No ads can be had here, so it carries nothing
// that is ever sent.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code that every load answers with: no ad to fill the slot. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
