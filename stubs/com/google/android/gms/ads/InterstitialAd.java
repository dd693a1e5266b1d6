// Stand-in for the Google Mobile Ads SDK, which can't be had here: an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // no network: onAdLoaded is never called
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    // never loaded, so nothing to show
    public void show() {
    }
}
