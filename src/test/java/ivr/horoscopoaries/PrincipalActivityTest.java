/*
 * Robolectric tests of the main screen, which also supply static helpers used by PantallasTest.
 * abrir commits the language to the "settings" preferences and then launches a new
 * PrincipalActivity. Preferences and the database keep their state across abrir calls within one
 * test, and several tests rely on that. texto, fondo and visibilidad read one view of a window.
 * introDelDia reads the intro index stored for a day of the month. mostrados drains the main
 * looper and counts the log lines that the interstitial stub writes when an ad is shown.
 */
package ivr.horoscopoaries;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import ivr.horoscopoaries.horoscopos.HoroscoposEsp;
import ivr.horoscopoaries.horoscopos.HoroscoposIng;
import ivr.horoscopoaries.horoscopos.HoroscoposPor;
import ivr.horoscopoaries.sqlite.dbHoroscopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

    /**
     * Opens a preference file by name. The tests use "settings", "datos_v2" and "datos".
     */
    static SharedPreferences preferencias(String nombre) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(nombre, Context.MODE_PRIVATE);
    }

    static PrincipalActivity abrir(String idioma) {
        // commit writes synchronously, so the language is stored before the activity reads it
        // during setup.
        preferencias("settings").edit().putString("idioma", idioma).commit();
        return Robolectric.buildActivity(PrincipalActivity.class).setup().get();
    }

    static String texto(View pantalla, int id) {
        // Requires the view to be a TextView, or the cast throws.
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    static int fondo(View pantalla, int id) {
        // Works only for views whose background is a plain ColorDrawable.
        return ((ColorDrawable) pantalla.findViewById(id).getBackground()).getColor();
    }

    static int visibilidad(View pantalla, int id) {
        return pantalla.findViewById(id).getVisibility();
    }

    static String mes(Locale locale) {
        String mes = Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, locale);
        // Upper-cases the first letter in the given locale. For example, Spanish "enero" becomes
        // "Enero", and English "January" is unchanged.
        return mes.substring(0, 1).toUpperCase(locale) + mes.substring(1);
    }

    static int introDelDia(int dia) {
        // Opens its own helper on the app's database and closes it after reading one day's row.
        dbHoroscopos dbHor = new dbHoroscopos(RuntimeEnvironment.getApplication());
        int intro = dbHor.cargarHoroscopos(dia).getIntro();
        dbHor.close();
        return intro;
    }

    static int mostrados() {
        // Interstitial loads are posted to the main looper, so pending tasks must run before
        // counting. The count covers every ad shown so far in the test, not just since the last
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void muestraLosTextosDelDiaMesYAnoEnCadaIdioma() {
        // One row per language: stored language key, expected title, sign name as written, intro
        // array and locale for the month name.
        Object[][] idiomas = {
                {"ESPANOL", "HORÓSCOPO ARIES", "Aries", HoroscoposEsp.intro, new Locale("es")},
                {"INGLES", "ARIES HOROSCOPE", "Aries", HoroscoposIng.intro, Locale.ENGLISH},
                {"PORTUGUES", "HORÓSCOPO ÁRIES", "Áries", HoroscoposPor.intro, new Locale("pt")}};
        String ano = Calendar.getInstance().get(Calendar.YEAR) + "";
        for (Object[] idioma : idiomas) {
            View pantalla = abrir((String) idioma[0]).getWindow().getDecorView();
            String signo = (String) idioma[2];
            assertEquals(idioma[1], texto(pantalla, R.id.tvTitulo));
            // Same "sign, intro" format that the daily screen shows in full.
            assertEquals(signo + ", " + ((String[]) idioma[3])[introDelDia(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))], texto(pantalla, R.id.tvDiarioDescripcion));
            String mensual = texto(pantalla, R.id.tvMesDescripcion);
            // The actual text is passed as the message, so a failure shows what was displayed.
            assertTrue(mensual, mensual.contains(signo) && mensual.contains(mes((Locale) idioma[4])));
            String anual = texto(pantalla, R.id.tvAnoDescripcion);
            assertTrue(anual, anual.contains(signo) && anual.contains(ano));
            assertEquals(ano, texto(pantalla, R.id.tvAno));
        }
    }

    @Test
    public void lasFilasDelMesSeInsertanYSoloSeReescribenCuandoCambiaElMes() {
        int mes = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH counts from 0. For example, March (2) picks index 2, giving 20, and April
        // (3) wraps to index 0, giving 77.
        int primerNumero = new int[]{77, 5, 20}[mes % 3];
        abrir("ESPANOL");
        SQLiteDatabase db = new dbHoroscopos(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // 31 rows are always present, whatever the length of the current month.
        assertEquals(31, DatabaseUtils.queryNumEntries(db, "horoscopos"));
        assertEquals(primerNumero, introDelDia(1));
        // 12 is not a valid month (0–11), so this fails if the screen stored nothing.
        assertEquals(mes, preferencias("datos_v2").getInt("mesGuardado", 12));

        // Zeroing every intro shows whether reopening rewrites the rows. It does not while the
        // stored month matches.
        db.execSQL("UPDATE horoscopos SET intro = 0");
        abrir("ESPANOL");
        assertEquals(0, introDelDia(1));

        // Pretends the rows belong to another month. The modulo wraps December (11) to January
        // (0).
        preferencias("datos_v2").edit().putInt("mesGuardado", (mes + 1) % 12).commit();
        abrir("ESPANOL");
        // Still 31 rows after the rewrite, so the old rows were replaced rather than added to.
        assertEquals(31, DatabaseUtils.queryNumEntries(db, "horoscopos"));
        assertEquals(primerNumero, introDelDia(1));
        assertEquals(mes, preferencias("datos_v2").getInt("mesGuardado", 12));
    }

    @Test
    public void aplicaCadaPaletaYLaDeSinColor() {
        // Runs one step past the array: i = 0 stores an empty string, meaning no palette, and i ≥
        // 1 stores the 1-based palette number.
        for (int i = 0; i <= MenuActivity.COLORES.length; i++) {
            preferencias("settings").edit().putString("color", i == 0 ? "" : i + "").commit();
            View pantalla = abrir("ESPANOL").getWindow().getDecorView();
            // Drops the first character of the palette entry so its six hex digits can take an
            // alpha prefix.
            String color = i == 0 ? "701818" : MenuActivity.COLORES[i - 1].substring(1);
            // The background always uses alpha 66, whatever the palette. For example, with no
            // palette it is #66701818.
            assertEquals(Color.parseColor("#66" + color), fondo(pantalla, R.id.Todo));
            // The bars use alpha 74 with no palette but 2A with a palette.
            assertEquals(Color.parseColor((i == 0 ? "#74" : "#2A") + color), fondo(pantalla, R.id.BarraDiario));
            assertEquals(Color.parseColor((i == 0 ? "#74" : "#2A") + color), fondo(pantalla, R.id.BarraAfirmacion));
        }
    }

    @Test
    public void lasMarcasDeNuevaSeVenHastaAbrirLaTarjetaYVuelvenOtroDia() {
        // The two arrays pair by index: clicking tarjetas[i] hides marcas[i].
        int[] tarjetas = {R.id.cvDiario, R.id.cvMensual, R.id.cvAnual, R.id.cvAfirmacion};
        int[] marcas = {R.id.ivNuevaDiaria, R.id.ivNuevaMensual, R.id.ivNuevaAnual, R.id.ivNuevaAfirmacion};
        View pantalla = abrir("ESPANOL").getWindow().getDecorView();
        for (int marca : marcas) assertEquals(View.VISIBLE, visibilidad(pantalla, marca));
        // Clicking hides the badge at once on the same screen, without reopening it.
        pantalla.findViewById(R.id.cvDiario).performClick();
        assertEquals(View.GONE, visibilidad(pantalla, R.id.ivNuevaDiaria));

        // A fresh screen keeps the badge hidden, so the click's effect was saved.
        pantalla = abrir("ESPANOL").getWindow().getDecorView();
        assertEquals(View.GONE, visibilidad(pantalla, R.id.ivNuevaDiaria));
        assertEquals(View.VISIBLE, visibilidad(pantalla, R.id.ivNuevaMensual));
        for (int tarjeta : tarjetas) pantalla.findViewById(tarjeta).performClick();
        pantalla = abrir("ESPANOL").getWindow().getDecorView();
        for (int marca : marcas) assertEquals(View.GONE, visibilidad(pantalla, marca));

        // Always a different day than today, in the range 1–28. For example, 5 gives 6, 28 gives 1
        // and 31 gives 4.
        int otroDia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1;
        // Pretends the daily and affirmation cards were last opened on that other day, so their
        // badges must come back. The untouched monthly badge stays hidden.
        preferencias("datos").edit().putInt("nuevaDiariaAries", otroDia).putInt("nuevaAfirmacionAries", otroDia).commit();
        pantalla = abrir("ESPANOL").getWindow().getDecorView();
        assertEquals(View.VISIBLE, visibilidad(pantalla, R.id.ivNuevaDiaria));
        assertEquals(View.VISIBLE, visibilidad(pantalla, R.id.ivNuevaAfirmacion));
        assertEquals(View.GONE, visibilidad(pantalla, R.id.ivNuevaMensual));
    }

    @Test
    public void elResultadoDelPermisoGuardaLasNotificaciones() {
        PrincipalActivity principal = abrir("INGLES");
        // The same request code 80 is reused below to deliver results to the screen.
        assertEquals(80, shadowOf(principal).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(principal).getLastRequestedPermission().requestedPermissions[0]);
        String[] permisos = {Manifest.permission.POST_NOTIFICATIONS};

        principal.onRequestPermissionsResult(80, permisos, new int[]{PackageManager.PERMISSION_DENIED});
        // Lets posted work run before the preference and the shown notice are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferencias("settings").getBoolean("notificaciones", true));
        assertTrue(Inicio.textos(principal.getWindow().getDecorView(), new java.util.ArrayList<>())
                .contains("To turn notifications back on, go to Menu > Settings > Receive notifications"));

        principal.onRequestPermissionsResult(80, permisos, new int[]{PackageManager.PERMISSION_GRANTED});
        // Checked against a default of false, so a granted result must store true.
        assertTrue(preferencias("settings").getBoolean("notificaciones", false));
    }

    @Test
    public void laCompraQuitaLosAnunciosYElPremiumNoMuestraNinguno() {
        // Only the purchase flag is set. Opening the screen turns it into the premium flag and
        // shows a toast.
        preferencias("settings").edit().putBoolean("compra", true).commit();
        PrincipalActivity principal = abrir("INGLES");
        assertTrue(preferencias("settings").getBoolean("premium", false));
        assertEquals("Advertising removed", ShadowToast.getTextOfLatestToast());
        View pantalla = principal.getWindow().getDecorView();
        assertEquals(View.GONE, visibilidad(pantalla, R.id.ContenedorAdView));
        pantalla.findViewById(R.id.cvDiario).performClick();
        pantalla.findViewById(R.id.cvMensual).performClick();
        // Two simple clicks show an ad without premium (see the next test), so zero here shows
        // that premium blocks interstitials.
        assertEquals(0, mostrados());
    }

    @Test
    public void elIntersticialSaleTrasDosClicsSimplesOUnoDiario() {
        View pantalla = abrir("INGLES").getWindow().getDecorView();
        assertEquals(View.VISIBLE, visibilidad(pantalla, R.id.ContenedorAdView));
        // The first simple click shows nothing.
        pantalla.findViewById(R.id.cvMensual).performClick();
        assertEquals(0, mostrados());
        pantalla.findViewById(R.id.cvAnual).performClick();
        // The second simple click shows the first ad.
        assertEquals(1, mostrados());
        pantalla.findViewById(R.id.Perfil).performClick();
        // A profile click right after an ad shows none.
        assertEquals(1, mostrados());
        pantalla.findViewById(R.id.cvDiario).performClick();
        // The daily card adds an ad straight after that single click.
        assertEquals(2, mostrados());
    }
}
