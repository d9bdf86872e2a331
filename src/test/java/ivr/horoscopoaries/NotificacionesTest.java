/*
 * Tests the alarm chain. Opening PrincipalActivity schedules both alarms and enables
 * DeviceBootReceiver, AlarmReceiver.onReceive posts the reminder and reschedules, and a boot
 * broadcast schedules both again. proxima repeats the time rule of AlarmReceiver.programar so that
 * expected trigger times match exactly, and comprobarAlarmas checks both scheduled alarms against
 * them.
 */
package ivr.horoscopoaries;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

import ivr.horoscopoaries.notificaciones.AlarmReceiver;
import ivr.horoscopoaries.notificaciones.DeviceBootReceiver;

import static ivr.horoscopoaries.PrincipalActivityTest.preferencias;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarmas = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /** La próxima vez que el reloj marque hora:minuto. */
    private static long proxima(int hora, int minuto) {
        // Same steps as programar: today at hora:minuto with zero seconds, or tomorrow if that
        // time is not after now. At 10:00, proxima(9, 0) is tomorrow at 9:00.
        Calendar alarma = Calendar.getInstance();
        alarma.set(Calendar.HOUR_OF_DAY, hora);
        alarma.set(Calendar.MINUTE, minuto);
        alarma.set(Calendar.SECOND, 0);
        alarma.set(Calendar.MILLISECOND, 0);
        if (!alarma.after(Calendar.getInstance())) alarma.add(Calendar.DAY_OF_MONTH, 1);
        return alarma.getTimeInMillis();
    }

    /** Comprueba las dos alarmas: la de la mañana (100) y la de la noche (200, "notifNoche"). */
    private List<ScheduledAlarm> comprobarAlarmas(long manana, long noche) {
        List<ScheduledAlarm> programadas = alarmas.getScheduledAlarms();
        // Exactly two alarms must be pending, one for each request code.
        assertEquals(2, programadas.size());
        for (ScheduledAlarm alarma : programadas) {
            // Request code 200 marks the night alarm; any other code is treated as morning.
            boolean esNoche = shadowOf(alarma.operation).getRequestCode() == 200;
            assertEquals(esNoche ? noche : manana, alarma.getTriggerAtMs());
            assertEquals(esNoche, shadowOf(alarma.operation).getSavedIntent().getBooleanExtra("notifNoche", false));
            assertEquals(AlarmReceiver.class.getName(), shadowOf(alarma.operation).getSavedIntent().getComponent().getClassName());
        }
        return programadas;
    }

    /**
     * Robolectric guarda el mismo Intent que recibe el PendingIntent, y PrincipalActivity le pone
     * datos después de crearlo; así una alarma nueva no reemplaza a la anterior como en Android.
     */
    private void cancelarAlarmas() {
        for (ScheduledAlarm alarma : alarmas.getScheduledAlarms()) context.getSystemService(AlarmManager.class).cancel(alarma.operation);
    }

    private PrincipalActivity abrirPrincipal() {
        // Spanish is saved so PrincipalActivity does not redirect to the language screen and the
        // texts checked later are Spanish.
        preferencias("settings").edit().putString("idioma", "ESPANOL").commit();
        return Robolectric.buildActivity(PrincipalActivity.class).setup().get();
    }

    @Test
    public void alIniciarSeProgramanLasDosAlarmasYElArranque() {
        abrirPrincipal();
        comprobarAlarmas(proxima(9, 0), proxima(22, 0));
        // Opening the main screen also turns on the boot receiver component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, DeviceBootReceiver.class)));

        preferencias("settings").edit().putInt("horaNotificacion", 7).putInt("minutoNotificacion", 30)
                .putInt("horaNotificacionNoche", 21).putInt("minutoNotificacionNoche", 15).commit();
        // Cleared first, so the second opening must schedule the new times by itself.
        cancelarAlarmas();
        abrirPrincipal();
        comprobarAlarmas(proxima(7, 30), proxima(21, 15));
    }

    @Test
    public void laAlarmaPublicaLaNotificacionYSeReprograma() {
        abrirPrincipal();
        NotificationManager notificaciones = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<ScheduledAlarm> programadas = comprobarAlarmas(proxima(9, 0), proxima(22, 0));
        // Cancelled so the alarms found afterwards can only come from onReceive rescheduling
        // itself.
        cancelarAlarmas();
        for (ScheduledAlarm alarma : programadas) {
            Intent intent = shadowOf(alarma.operation).getSavedIntent();
            // The receiver is called directly with each saved intent, as the alarm would deliver
            // it.
            new AlarmReceiver().onReceive(context, intent);
            boolean noche = intent.getBooleanExtra("notifNoche", false);
            Notification notificacion = shadowOf(notificaciones).getNotification(noche ? 200 : 100);
            assertEquals(noche ? "Tu horóscopo de mañana ya está listo" : "Tu horóscopo de hoy ya está listo",
                    shadowOf(notificacion).getContentText().toString());
            Intent toque = shadowOf(notificacion.contentIntent).getSavedIntent();
            assertEquals(HDiarioActivity.class.getName(), toque.getComponent().getClassName());
            // The default is the opposite of the expected value, so a missing extra fails the
            // check.
            assertEquals(noche, toque.getBooleanExtra("manana", !noche));
        }
        comprobarAlarmas(proxima(9, 0), proxima(22, 0));

        preferencias("settings").edit().putBoolean("notificaciones", false).commit();
        cancelarAlarmas();
        notificaciones.cancelAll();
        // An intent without notifNoche counts as a morning alarm; with the flag off, nothing is
        // posted or scheduled.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        assertTrue(shadowOf(notificaciones).getAllNotifications().isEmpty());
        assertTrue(alarmas.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alArrancarElTelefonoSeVuelvenAProgramarLasAlarmas() {
        preferencias("settings").edit().putBoolean("notificaciones", true).putInt("horaNotificacion", 8).putInt("minutoNotificacion", 5)
                .putInt("horaNotificacionNoche", 23).putInt("minutoNotificacionNoche", 45).commit();
        // The times 8:05 and 23:45 exist only in settings, which shows that programar reads them
        // on boot.
        new DeviceBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        comprobarAlarmas(proxima(8, 5), proxima(23, 45));
    }
}
