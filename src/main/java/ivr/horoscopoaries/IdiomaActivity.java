/*
 * Each of three buttons stores its language code under settings/idioma, starts PrincipalActivity
 * and closes this screen. LecturaActivity.segunIdioma and the other screens read that stored code
 * to pick their texts.
 */
package ivr.horoscopoaries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Elección del idioma: guarda "settings"/"idioma" y abre la pantalla principal en ese idioma. */
public class IdiomaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioma);
        elegir(R.id.btEspanol, "ESPANOL");
        elegir(R.id.btIngles, "INGLES");
        elegir(R.id.btPortugues, "PORTUGUES");
    }

    private void elegir(int boton, final String idioma) {
        findViewById(boton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the value is already saved when
                // PrincipalActivity reads it.
                getSharedPreferences("settings", MODE_PRIVATE).edit().putString("idioma", idioma).commit();
                // Desde el menú vuelve a la principal que ya estaba abierta, cerrando el menú.
                Intent intent = new Intent(IdiomaActivity.this, PrincipalActivity.class);
                // With CLEAR_TOP and SINGLE_TOP an existing PrincipalActivity is reused instead of
                // a second one being stacked. On first use there is none, and a new one starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
