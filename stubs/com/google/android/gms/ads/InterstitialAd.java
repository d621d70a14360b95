// Stand-in for Google Mobile Ads: the full-screen ad. No ads can be had here: loadAd answers
// "no fill", isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final BaseAdView slot;

    public InterstitialAd(Context context) {
        slot = new BaseAdView(context);
    }

    public void setAdUnitId(String adUnitId) {
        slot.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        slot.setAdListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        slot.loadAd(adRequest);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
