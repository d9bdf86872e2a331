// Sustituto (stand-in) del SDK de Google Mobile Ads: no hay registro que lo sirva aquí y no se llama a ningún servidor.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    /**
     * Holds only a message, unlike the SDK error, which also has a code and domain.
     */
    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
