/*
 * Robolectric tests that open the main screen in one language, click one of its cards, and then
 * open the screen that the click starts. Each test checks that screen's title and text against the
 * per-language horoscope arrays. The pulsar helper does the click, checks that the started intent
 * names the expected activity, and builds that activity from the same intent. It stores the intent
 * in a field so the daily test can relaunch with an extra. Launching, reading text and the
 * database lookup of the day's intro come from PrincipalActivityTest's static helpers.
 */
package ivr.horoscopoaries;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;

import ivr.horoscopoaries.horoscopos.HoroscoposEsp;
import ivr.horoscopoaries.horoscopos.HoroscoposIng;
import ivr.horoscopoaries.horoscopos.HoroscoposPor;

import static ivr.horoscopoaries.PrincipalActivityTest.abrir;
import static ivr.horoscopoaries.PrincipalActivityTest.introDelDia;
import static ivr.horoscopoaries.PrincipalActivityTest.mes;
import static ivr.horoscopoaries.PrincipalActivityTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    /**
     * Set only by pulsar, so a test must call pulsar before reading or reusing it. It holds the
     * extras the main screen put on the intent.
     */
    private Intent intent;

    /** Pulsa la tarjeta (o la cabecera) en la pantalla principal y abre la pantalla que esta inicia. */
    private View pulsar(String idioma, int id, Class<? extends Activity> pantalla) {
        PrincipalActivity principal = abrir(idioma);
        principal.findViewById(id).performClick();
        intent = shadowOf(principal).getNextStartedActivity();
        // Fails if the click opened a different screen than the one the test expects.
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through its create and resume steps, so its views are filled
        // from the intent. The decor view is returned so findViewById searches the whole window.
        return Robolectric.buildActivity(pantalla, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void diarioMuestraElTextoDeHoyYElDeManana() {
        View pantalla = pulsar("ESPANOL", R.id.cvDiario, HDiarioActivity.class);
        Calendar dia = Calendar.getInstance();
        assertEquals("ARIES", texto(pantalla, R.id.tvTitulo));
        // The expected text is "Aries, " plus the intro whose index is stored in today's database
        // row.
        assertEquals("Aries, " + HoroscoposEsp.intro[introDelDia(dia.get(Calendar.DAY_OF_MONTH))], texto(pantalla, R.id.tvTexto));

        // The default is true, so this only passes if the main screen put the extra on the intent
        // with the value false.
        assertFalse(intent.getBooleanExtra("manana", true));
        // Rolls into the next month at month end, for example from the 31st to the 1st, so the
        // lookup then uses row 1.
        dia.add(Calendar.DAY_OF_MONTH, 1);
        // putExtra changes the stored intent itself, and the same activity class is rebuilt to
        // show tomorrow's reading.
        pantalla = Robolectric.buildActivity(HDiarioActivity.class, intent.putExtra("manana", true)).setup().get().getWindow().getDecorView();
        assertEquals("Aries, " + HoroscoposEsp.intro[introDelDia(dia.get(Calendar.DAY_OF_MONTH))], texto(pantalla, R.id.tvTexto));
    }

    @Test
    public void mensualMuestraLaLecturaEnteraDelMes() {
        View pantalla = pulsar("INGLES", R.id.cvMensual, HMensualActivity.class);
        String mes = mes(Locale.ENGLISH);
        // The whole title is upper-cased. For example, with mes "January" it reads "ARIES -
        // JANUARY".
        assertEquals(("Aries - " + mes).toUpperCase(), texto(pantalla, R.id.tvTitulo));
        // Only entry 0 of the monthly array is expected, with the sign and month placeholders
        // filled in.
        assertEquals(HoroscoposIng.mensual[0].replace("<-signo->", "Aries").replace("<-mes->", mes), texto(pantalla, R.id.tvTexto));
    }

    @Test
    public void anualMuestraLaLecturaEnteraDelAno() {
        View pantalla = pulsar("PORTUGUES", R.id.cvAnual, HAnualActivity.class);
        String ano = Calendar.getInstance().get(Calendar.YEAR) + "";
        assertEquals("ÁRIES " + ano, texto(pantalla, R.id.tvTitulo));
        assertEquals(HoroscoposPor.anual[0].replace("<-signo->", "Áries").replace("<-ano->", ano), texto(pantalla, R.id.tvTexto));
    }

    @Test
    public void afirmacionMuestraLaDelDiaDelMes() {
        View pantalla = pulsar("INGLES", R.id.cvAfirmacion, AfirmacionActivity.class);
        assertEquals("AFFIRMATION OF THE DAY", texto(pantalla, R.id.tvTitulo));
        int dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Day 1 gives index 0. Days beyond the array's length wrap back to its start through the
        // modulo.
        assertEquals(HoroscoposIng.afirmaciones[(dia - 1) % HoroscoposIng.afirmaciones.length], texto(pantalla, R.id.tvTexto));
    }

    @Test
    public void perfilMuestraLasFechasYElPerfilDelSigno() {
        View pantalla = pulsar("PORTUGUES", R.id.Perfil, PerfilActivity.class);
        assertEquals("ÁRIES", texto(pantalla, R.id.tvTitulo));
        // The Portuguese date range, then a blank line, then the sign profile string from
        // resources.
        assertEquals("21 de março - 19 de abril\n\n" + pantalla.getContext().getString(R.string.perfilPor), texto(pantalla, R.id.tvTexto));
    }
}
