/*
 * Checks Inicio.abrir both ways. With English saved, the main screen shows the title, the sign's
 * dates, the current year and "Anuncio", and a capture file is written. With no language, the
 * three language buttons appear.
 */
package ivr.horoscopoaries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class InicioTest {

    @Test
    public void conIdiomaMuestraLaPrincipalYGuardaLaCaptura() throws Exception {
        File captura = new File("target/prueba-inicio.png");
        // Deleted first so that a non-empty file proves this run wrote it.
        captura.delete();
        List<String> textos = Inicio.abrir("INGLES", captura.getPath());
        assertTrue(textos.toString(), textos.containsAll(List.of("ARIES HOROSCOPE", "March 21 - April 19", Calendar.getInstance().get(Calendar.YEAR) + "", "Anuncio")));
        assertTrue(captura.length() > 0);
    }

    @Test
    public void sinIdiomaMuestraLaPantallaDeIdioma() throws Exception {
        assertTrue(Inicio.abrir("", "target/prueba-idioma.png").containsAll(List.of("Español", "English", "Português")));
    }
}
