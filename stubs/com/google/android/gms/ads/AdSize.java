// Sustituto (stand-in) del SDK de Google Mobile Ads: no hay registro que lo sirva aquí y no se llama a ningún servidor.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int ancho, alto;

    private AdSize(int ancho, int alto) {
        this.ancho = ancho;
        this.alto = alto;
    }

    /** Banner adaptable anclado: el ancho pedido en dp, con el alto de un banner de teléfono (50 dp). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int ancho) {
        // The SDK derives this height from the device's screen. Here it is always fixed.
        return new AdSize(ancho, 50);
    }
}
