// Sustituto (stand-in) del SDK de Google Mobile Ads: no hay registro que lo sirva aquí y no se llama a ningún servidor.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
