/*
 * Posts the morning or night reminder and then reschedules itself. onReceive checks the
 * notifications flag, builds a notification whose tap opens HDiarioActivity, and calls programar,
 * which sets the next exact alarm back to this receiver. PrincipalActivity and DeviceBootReceiver
 * call programar too. The request codes 100 and 200 and the notifNoche extra must match everywhere
 * for a new alarm to replace the old one.
 */
package ivr.horoscopoaries.notificaciones;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import ivr.horoscopoaries.HDiarioActivity;
import ivr.horoscopoaries.LecturaActivity;
import ivr.horoscopoaries.R;

/**
 * Alarma de la mañana (código 100) o de la noche (200, extra "notifNoche"): avisa de que el
 * horóscopo de hoy, o el de mañana, está listo, y programa la misma alarma para el día siguiente.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Channel id used both when creating the channel and by the builder, so both must use this
     * same string.
     */
    private static final String CANAL = "horoscopo";

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the flag is off it returns before rescheduling, so the chain of daily alarms stops
        // until programar is called again.
        if (!context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("notificaciones", true)) return;
        boolean noche = intent.getBooleanExtra("notifNoche", false);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8. Creating one again with an existing id does not
            // make a duplicate.
            notificationManager.createNotificationChannel(new NotificationChannel(CANAL, "Horóscopo", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent abrir = new Intent(context, HDiarioActivity.class);
        abrir.putExtra("manana", noche);
        // Separate request codes keep the morning and night PendingIntents apart, because extras
        // alone do not make two PendingIntents different.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, noche ? 200 : 100, abrir, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String texto = noche
                ? LecturaActivity.segunIdioma(context, "Tu horóscopo de mañana ya está listo", "Your horoscope for tomorrow is ready", "Seu horóscopo de amanhã está pronto")
                : LecturaActivity.segunIdioma(context, "Tu horóscopo de hoy ya está listo", "Your horoscope for today is ready", "Seu horóscopo de hoje está pronto");
        // Uses the same ids as the alarms, so a new reminder replaces the previous one of its kind
        // while a morning and a night reminder can both be shown.
        notificationManager.notify(noche ? 200 : 100, new NotificationCompat.Builder(context, CANAL)
                .setSmallIcon(R.drawable.nueva)
                .setContentTitle(context.getString(LecturaActivity.segunIdioma(context, R.string.signoEsp, R.string.signoIng, R.string.signoPor)))
                .setContentText(texto)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());

        programar(context, noche);
    }

    /**
     * Programa la alarma de la mañana o de la noche para la próxima vez que llegue su hora guardada,
     * con el mismo código y extra que PrincipalActivity, de modo que reemplaza a la anterior.
     */
    public static void programar(Context context, boolean noche) {
        SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Defaults are 9:00 for the morning alarm and 22:00 for the night alarm, each with minute
        // 0.
        int hora = noche ? preferences.getInt("horaNotificacionNoche", 22) : preferences.getInt("horaNotificacion", 9);
        int minuto = preferences.getInt(noche ? "minutoNotificacionNoche" : "minutoNotificacion", 0);

        Intent intent = new Intent(context, AlarmReceiver.class);
        // Only the night intent carries the extra; onReceive reads a missing extra as false,
        // meaning morning.
        if (noche) intent.putExtra("notifNoche", true);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 a PendingIntent must declare whether it is mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags |= noche ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_MUTABLE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, noche ? 200 : 100, intent, flags);

        Calendar alarmTime = Calendar.getInstance();
        alarmTime.set(Calendar.HOUR_OF_DAY, hora);
        alarmTime.set(Calendar.MINUTE, minuto);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);
        // If today's time is now or already past, the alarm is set for tomorrow. At 23:00 with a
        // 22:00 alarm, the next one is tomorrow at 22:00. A call from onReceive at exactly
        // 22:00:00.000 also moves to tomorrow instead of firing again.
        if (!alarmTime.after(Calendar.getInstance())) alarmTime.add(Calendar.DAY_OF_MONTH, 1);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setAlarmClock fires at the exact time even when the device is idle; before Android
            // 6, setExact with RTC_WAKEUP is used instead.
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime.getTimeInMillis(), pendingIntent), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
        }
    }
}
