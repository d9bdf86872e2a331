/*
 * Shows the yearly reading: the first text of the language's anual list, with the sign and the
 * current year put into its placeholders and the same two values forming the title.
 */
package ivr.horoscopoaries;

import java.util.Calendar;

import ivr.horoscopoaries.horoscopos.HoroscoposEsp;
import ivr.horoscopoaries.horoscopos.HoroscoposIng;
import ivr.horoscopoaries.horoscopos.HoroscoposPor;

/** Horóscopo anual: la lectura entera del año. */
public class HAnualActivity extends LecturaActivity {

    /**
     * Set when the object is built, so it is ready before LecturaActivity.onCreate calls titulo()
     * and texto().
     */
    private final String ano = Calendar.getInstance().get(Calendar.YEAR) + "";

    @Override
    protected String titulo() {
        return signo + " " + ano;
    }

    @Override
    protected String texto() {
        return segunIdioma(HoroscoposEsp.anual, HoroscoposIng.anual, HoroscoposPor.anual)[0].replace("<-signo->", signo).replace("<-ano->", ano);
    }
}
