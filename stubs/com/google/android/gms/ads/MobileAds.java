// Sustituto (stand-in) del SDK de Google Mobile Ads: no hay registro que lo sirva aquí y no se llama a ningún servidor.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty status, unlike the SDK's, which reports each adapter's state.
                listener.onInitializationComplete(new InitializationStatus() {});
            }
        });
    }

    /** Sin servidor no hay anuncios de prueba que pedir: la configuración no cambia nada. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
