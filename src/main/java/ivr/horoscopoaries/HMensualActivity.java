/*
 * Shows the monthly reading: the first monthly text in the saved language, with the sign and the
 * month name filled in. The same month name, after the sign, forms the title.
 */
package ivr.horoscopoaries;

import java.util.Calendar;
import java.util.Locale;

import ivr.horoscopoaries.horoscopos.HoroscoposEsp;
import ivr.horoscopoaries.horoscopos.HoroscoposIng;
import ivr.horoscopoaries.horoscopos.HoroscoposPor;

/** Horóscopo mensual: la lectura entera del mes, de la que la tarjeta principal muestra un párrafo. */
public class HMensualActivity extends LecturaActivity {

    /**
     * Gives the current month's name in the language's locale with its first letter upper-cased,
     * so a lower-case name such as "marzo" becomes "Marzo". It is called separately for the title
     * and the text.
     */
    private String mes() {
        Locale locale = segunIdioma(new Locale("es"), Locale.ENGLISH, new Locale("pt"));
        String mes = Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, locale);
        return mes.substring(0, 1).toUpperCase(locale) + mes.substring(1);
    }

    @Override
    protected String titulo() {
        return signo + " - " + mes();
    }

    @Override
    protected String texto() {
        return segunIdioma(HoroscoposEsp.mensual, HoroscoposIng.mensual, HoroscoposPor.mensual)[0].replace("<-signo->", signo).replace("<-mes->", mes());
    }
}
