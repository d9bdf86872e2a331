/*
 * Shows the daily reading. The day of the month, today's or tomorrow's, selects a stored row. That
 * row's intro number indexes the language's intro texts, and the result is prefixed by the sign
 * name.
 */
package ivr.horoscopoaries;

import java.util.Calendar;

import ivr.horoscopoaries.horoscopos.HoroscoposEsp;
import ivr.horoscopoaries.horoscopos.HoroscoposIng;
import ivr.horoscopoaries.horoscopos.HoroscoposPor;
import ivr.horoscopoaries.sqlite.dbHoroscopos;

/** Horóscopo diario: el de hoy, o el de mañana con el extra "manana" (la notificación de la noche). */
public class HDiarioActivity extends LecturaActivity {

    @Override
    protected String titulo() {
        return signo;
    }

    @Override
    protected String texto() {
        Calendar calendario = Calendar.getInstance();
        // Adding one day rolls over the month, so on the last day of a month the "manana" extra
        // reads row 1.
        if (getIntent().getBooleanExtra("manana", false)) calendario.add(Calendar.DAY_OF_MONTH, 1);
        // La fila es el día del mes, como en PrincipalActivity.cargarHoroscopo.
        dbHoroscopos dbHor = new dbHoroscopos(this);
        // cargarHoroscopos returns null when the row is missing, so the rows must already be
        // written when this screen opens.
        int intro = dbHor.cargarHoroscopos(calendario.get(Calendar.DAY_OF_MONTH)).getIntro();
        dbHor.close();
        return signo + ", " + segunIdioma(HoroscoposEsp.intro, HoroscoposIng.intro, HoroscoposPor.intro)[intro];
    }
}
