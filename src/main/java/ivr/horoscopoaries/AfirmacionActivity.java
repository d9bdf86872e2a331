/*
 * Shows one affirmation a day: the title and the list of affirmations come in the saved language,
 * and the day of the month picks which entry is shown.
 */
package ivr.horoscopoaries;

import java.util.Calendar;

import ivr.horoscopoaries.horoscopos.HoroscoposEsp;
import ivr.horoscopoaries.horoscopos.HoroscoposIng;
import ivr.horoscopoaries.horoscopos.HoroscoposPor;

/** Afirmación del día, elegida por el día del mes. */
public class AfirmacionActivity extends LecturaActivity {

    @Override
    protected String titulo() {
        return segunIdioma("Afirmación del día", "Affirmation of the day", "Afirmação do dia");
    }

    @Override
    protected String texto() {
        String[] afirmaciones = segunIdioma(HoroscoposEsp.afirmaciones, HoroscoposIng.afirmaciones, HoroscoposPor.afirmaciones);
        // Day 1 maps to index 0. With 30 entries, day 31 wraps back to index 0. An empty list
        // would throw on the modulo.
        return afirmaciones[(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1) % afirmaciones.length];
    }
}
