// Sustituto (stand-in) del SDK de Google Mobile Ads: no hay registro que lo sirva aquí y no se llama a ningún servidor.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sin red: entrega un anuncio en la siguiente vuelta del hilo principal. */
    public static void load(Context context, final String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public void show(Activity activity) {
        // Only logs, where the SDK shows a full-screen ad. The tests count these log lines.
        Log.d("InterstitialAd", "Intersticial mostrado: " + adUnitId);
    }
}
