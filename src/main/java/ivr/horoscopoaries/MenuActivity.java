/*
 * Menu screen that writes three settings. Tapping the language label opens IdiomaActivity, tapping
 * one of thirteen colour swatches stores its number under "color", and a switch stores
 * "notificaciones". Labels come from LecturaActivity.segunIdioma. Nothing is applied on this
 * screen: PrincipalActivity and the receivers read the stored values later.
 */
package ivr.horoscopoaries;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Menú: idioma, color de la pantalla principal y notificaciones, guardados en "settings". */
public class MenuActivity extends AppCompatActivity {

    /** El color principal de cada paleta de PrincipalActivity.verificarColores, de "1" a "13". */
    static final String[] COLORES = {"#701818", "#704418", "#656216", "#406A17", "#186C19", "#176C41", "#176865",
            "#18416C", "#222677", "#421A6C", "#661767", "#651641", "#000000"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        final SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);

        TextView tvIdioma = findViewById(R.id.tvIdioma);
        tvIdioma.setText(LecturaActivity.segunIdioma(this, "IDIOMA", "LANGUAGE", "IDIOMA"));
        tvIdioma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, IdiomaActivity.class));
            }
        });

        ((TextView) findViewById(R.id.tvColor)).setText(LecturaActivity.segunIdioma(this, "COLOR", "COLOUR", "COR"));
        LinearLayout Colores = findViewById(R.id.Colores);
        // Swatch i stores the text i + 1, so the eighth swatch, index 7 with "#18416C", saves "8".
        // The order of COLORES therefore fixes each colour's number.
        for (int i = 0; i < COLORES.length; i++) {
            final String color = (i + 1) + "";
            View muestra = new View(this);
            muestra.setBackgroundColor(Color.parseColor(COLORES[i]));
            muestra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit() saves at once, so the colour is already stored when the user goes
                    // back to PrincipalActivity.
                    preferences.edit().putString("color", color).commit();
                }
            });
            // Width 0 with weight 1 makes every swatch take an equal share of the row.
            Colores.addView(muestra, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        ((TextView) findViewById(R.id.tvAjustes)).setText(LecturaActivity.segunIdioma(this, "Ajustes", "Settings", "Configurações"));
        Switch swNotificaciones = findViewById(R.id.swNotificaciones);
        swNotificaciones.setText(LecturaActivity.segunIdioma(this, "Recibir notificaciones", "Receive notifications", "Receber notificações"));
        // Defaults to on, the same default AlarmReceiver and DeviceBootReceiver use, so a fresh
        // install shows the switch checked.
        swNotificaciones.setChecked(preferences.getBoolean("notificaciones", true));
        swNotificaciones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton boton, boolean activado) {
                // Only the flag changes here; alarms already set stay pending. AlarmReceiver skips
                // both its notification and its rescheduling while the flag is false.
                preferences.edit().putBoolean("notificaciones", activado).commit();
            }
        });
    }
}
