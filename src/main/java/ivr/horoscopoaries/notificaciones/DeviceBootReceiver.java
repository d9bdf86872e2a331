/*
 * When the boot-completed broadcast arrives, and only if notifications are on (the default is
 * true), schedules the morning and night alarms again through AlarmReceiver.programar. Broadcasts
 * with any other action are ignored.
 */
package ivr.horoscopoaries.notificaciones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Las alarmas no sobreviven a un reinicio: al arrancar el teléfono se vuelven a programar las dos. */
public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("notificaciones", true)) {
            AlarmReceiver.programar(context, false);
            AlarmReceiver.programar(context, true);
        }
    }
}
