// Sustituto (stand-in) del SDK de Google Mobile Ads: no hay registro que lo sirva aquí y no se llama a ningún servidor.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
