/*
 * Runs the app in Robolectric from the command line. main stores the language argument as a system
 * property and runs iniciar through JUnit, and iniciar calls abrir and prints what it returns.
 * abrir opens the launcher activity, follows one redirect, draws the screen to a PNG and collects
 * the visible texts with textos. InicioTest calls abrir directly.
 */
package ivr.horoscopoaries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Inicio de la app en Robolectric (no es una prueba): mvn -q test-compile exec:java [-Dexec.args=INGLES].
 * Guarda el idioma dado en "settings"/"idioma", abre la pantalla que abre el lanzador, sigue a la
 * que esta inicie si se cierra (la de idioma en el primer uso), imprime sus textos y guarda una
 * captura en target/pantalla.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class Inicio {

    public static void main(String[] args) {
        // Passed as a system property because JUnitCore creates the test object itself and gives
        // it no arguments.
        if (args.length > 0) System.setProperty("idioma", args[0]);
        Result resultado = JUnitCore.runClasses(Inicio.class);
        resultado.getFailures().forEach(fallo -> System.out.println(fallo.getTrace()));
        // Exit code 0 only when the run passed, 1 otherwise.
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void iniciar() throws Exception {
        // With no argument the property is empty, and abrir leaves settings untouched.
        for (String texto : abrir(System.getProperty("idioma", ""), "target/pantalla.png")) System.out.println(texto);
        System.out.println("Captura: target/pantalla.png");
    }

    /** Abre la app como el lanzador y devuelve los textos visibles de la pantalla que queda. */
    static List<String> abrir(String idioma, String captura) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty code writes nothing, so a fresh app has no language and opens the language
        // screen.
        if (!idioma.isEmpty()) context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("idioma", idioma).commit();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> controlador = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        // Only one hop is followed: the redirect a launcher activity makes when it finishes during
        // create, such as the first-use jump to IdiomaActivity.
        if (controlador.get().isFinishing()) {
            intent = shadowOf(controlador.get()).getNextStartedActivity();
            controlador = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        }
        // Completes the lifecycle up to visible so the window is laid out; the class qualifiers
        // fix it at 400 by 900 dp.
        View raiz = controlador.start().postCreate(null).resume().visible().get().getWindow().getDecorView();
        // Runs posted main-thread work before drawing, so deferred updates appear in the capture.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        raiz.draw(new Canvas(imagen));
        try (FileOutputStream salida = new FileOutputStream(captura)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        return textos(raiz, new ArrayList<>());
    }

    static List<String> textos(View vista, List<String> textos) {
        // Hidden views and their whole subtrees are skipped.
        if (!vista.isShown()) return textos;
        // Buttons are TextViews, so their labels are collected too; empty texts are dropped.
        if (vista instanceof TextView && ((TextView) vista).length() > 0) textos.add(((TextView) vista).getText().toString());
        if (vista instanceof ViewGroup) {
            // Depth-first in child order, so texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) textos(((ViewGroup) vista).getChildAt(i), textos);
        }
        return textos;
    }
}
