// Sustituto (stand-in) del SDK de Google Mobile Ads: no hay registro que lo sirva aquí y no se llama a ningún servidor.
// Se ve como un recuadro gris con el texto "Anuncio" del tamaño pedido.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Anuncio");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float densidad = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (adSize.alto * densidad));
        setMinimumWidth((int) (adSize.ancho * densidad));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Sin red: el anuncio "llega" en la siguiente vuelta del hilo principal. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d("AdView", "Banner cargado: " + adUnitId);
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    /**
     * Empty here. In the SDK, pause and resume stop and restart the ad's refresh.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        // Only drops the listener. A callback that is already posted still runs but finds it null.
        listener = null;
    }
}
