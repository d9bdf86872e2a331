/*
 * Template for the reading screens. onCreate loads the shared layout, resolves the sign name in
 * the saved language, applies the two asset fonts, and fills the title and text from the
 * subclass's titulo() and texto(). The static segunIdioma is also used by the menu and the alarm
 * receiver.
 */
package ivr.horoscopoaries;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

/**
 * Base de las pantallas que abre la principal (diaria, mensual, anual, afirmación y perfil): un
 * título y un texto con las fuentes de la pantalla principal, en el idioma guardado en "settings".
 */
public abstract class LecturaActivity extends AppCompatActivity {

    /**
     * Sign name in the saved language, set in onCreate before titulo() and texto() run.
     */
    protected String signo;

    /** Elige, según "settings"/"idioma" (ESPANOL, INGLES o PORTUGUES), una de las tres versiones. */
    public static <T> T segunIdioma(Context context, T esp, T ing, T por) {
        String idioma = context.getSharedPreferences("settings", MODE_PRIVATE).getString("idioma", "");
        // The saved code's position in the code list picks the value. An empty or unknown code
        // gives -1, and get then throws IndexOutOfBoundsException, so a language must be saved
        // first.
        return Arrays.asList(esp, ing, por).get(Arrays.asList("ESPANOL", "INGLES", "PORTUGUES").indexOf(idioma));
    }

    protected <T> T segunIdioma(T esp, T ing, T por) {
        return segunIdioma(this, esp, ing, por);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lectura);
        // Must come before titulo() and texto(), which read signo. The title is upper-cased with
        // the default locale.
        signo = getString(segunIdioma(R.string.signoEsp, R.string.signoIng, R.string.signoPor));

        TextView tvTitulo = findViewById(R.id.tvTitulo);
        TextView tvTexto = findViewById(R.id.tvTexto);
        tvTitulo.setTypeface(Typeface.createFromAsset(getAssets(), "fuentes/Oswald.otf"));
        tvTexto.setTypeface(Typeface.createFromAsset(getAssets(), "fuentes/Nirmala.ttf"));
        tvTitulo.setText(titulo().toUpperCase());
        tvTexto.setText(texto());
    }

    protected abstract String titulo();

    protected abstract String texto();
}
