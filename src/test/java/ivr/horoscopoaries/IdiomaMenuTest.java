/*
 * Robolectric tests of the language and menu flow. A first launch with no language goes through
 * IdiomaActivity. The menu changes the language and colour, which PrincipalActivity shows after
 * resuming. Turning notifications off keeps PrincipalActivity from scheduling alarms. elegirIdioma
 * drives the language screen for the first two tests; preferencias, texto and fondo come from
 * PrincipalActivityTest.
 */
package ivr.horoscopoaries;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ivr.horoscopoaries.notificaciones.DeviceBootReceiver;

import static ivr.horoscopoaries.PrincipalActivityTest.fondo;
import static ivr.horoscopoaries.PrincipalActivityTest.preferencias;
import static ivr.horoscopoaries.PrincipalActivityTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdiomaMenuTest {

    /** Abre la pantalla de idioma que se inició y pulsa un idioma; devuelve la pantalla que abre. */
    private Intent elegirIdioma(Intent inicio, int boton) {
        // Confirms that the caller really started the language screen, then builds that screen
        // from the same intent.
        assertEquals(IdiomaActivity.class.getName(), inicio.getComponent().getClassName());
        IdiomaActivity idioma = Robolectric.buildActivity(IdiomaActivity.class, inicio).setup().get();
        idioma.findViewById(boton).performClick();
        // After starting the main screen, the button closes the language screen.
        assertTrue(idioma.isFinishing());
        return shadowOf(idioma).getNextStartedActivity();
    }

    @Test
    public void elPrimerUsoAbreElIdiomaYLaEleccionLaPrincipal() {
        PrincipalActivity principal = Robolectric.buildActivity(PrincipalActivity.class).create().get();
        // With no language saved, PrincipalActivity finishes during create and starts
        // IdiomaActivity.
        assertTrue(principal.isFinishing());
        Intent siguiente = elegirIdioma(shadowOf(principal).getNextStartedActivity(), R.id.btIngles);
        assertEquals("INGLES", preferencias("settings").getString("idioma", ""));
        assertEquals(PrincipalActivity.class.getName(), siguiente.getComponent().getClassName());
        // setup runs the full lifecycle on the returned intent, so the title is already in
        // English.
        View pantalla = Robolectric.buildActivity(PrincipalActivity.class, siguiente).setup().get().getWindow().getDecorView();
        assertEquals("ARIES HOROSCOPE", texto(pantalla, R.id.tvTitulo));
    }

    @Test
    public void elMenuCambiaIdiomaYColorAlVolver() {
        preferencias("settings").edit().putString("idioma", "ESPANOL").commit();
        ActivityController<PrincipalActivity> principal = Robolectric.buildActivity(PrincipalActivity.class).setup();
        principal.get().findViewById(R.id.Menu).performClick();
        // Opening the menu also sets the bottom_up enter animation.
        assertEquals(R.anim.bottom_up, shadowOf(principal.get()).getPendingTransitionEnterAnimationResourceId());
        Intent intent = shadowOf(principal.get()).getNextStartedActivity();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();

        ((ViewGroup) menu.findViewById(R.id.Colores)).getChildAt(7).performClick();
        assertEquals("8", preferencias("settings").getString("color", ""));
        menu.findViewById(R.id.tvIdioma).performClick();
        Intent vuelta = elegirIdioma(shadowOf(menu).getNextStartedActivity(), R.id.btPortugues);
        assertTrue((vuelta.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Pause and resume reuse the same instance. The new language and colour must appear
        // without recreating it, and the bar background is COLORES[7] with alpha 0x2A.
        View pantalla = principal.pause().resume().get().getWindow().getDecorView();
        assertEquals("HORÓSCOPO ÁRIES", texto(pantalla, R.id.tvTitulo));
        assertEquals(Color.parseColor("#2A18416C"), fondo(pantalla, R.id.BarraDiario));
    }

    @Test
    public void sinNotificacionesElSiguienteInicioNoProgramaAlarmas() {
        // Language and the two primeruso flags are stored first, so the later PrincipalActivity
        // run differs from the default case only by the notifications flag.
        preferencias("settings").edit().putString("idioma", "INGLES").putString("primeruso", "SI").putString("primeruso2", "SI").commit();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("Settings", texto(menu.getWindow().getDecorView(), R.id.tvAjustes));
        Switch notificaciones = menu.findViewById(R.id.swNotificaciones);
        assertEquals("Receive notifications", notificaciones.getText().toString());
        // Checked because the flag is still unset and defaults to true.
        assertTrue(notificaciones.isChecked());
        notificaciones.performClick();
        assertFalse(preferencias("settings").getBoolean("notificaciones", true));

        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(PrincipalActivity.class).setup();
        assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        // The boot receiver keeps its default state, whereas with notifications on
        // NotificacionesTest expects it to be enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, DeviceBootReceiver.class)));
    }
}
