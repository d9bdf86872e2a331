/*
 * Runs the home screen of a one-sign horoscope app: it applies the saved colour and language,
 * fills the daily, monthly and yearly previews from a SQLite table of per-day numbers and bundled
 * multilingual texts, and shows badges on cards not yet opened in the current period. onCreate
 * wires the cards, which open detail screens, store the current date in the "datos" preferences
 * and count clicks toward an interstitial ad; onResume repeats the colour, language and content
 * steps. The language step must come before the content step, which reads the names it fills. It
 * also schedules a morning and a night alarm, asks once for the notification permission, and loads
 * ads unless the premium flag is set.
 */
package ivr.horoscopoaries;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import ivr.horoscopoaries.horoscopos.HoroscoposEsp;
import ivr.horoscopoaries.horoscopos.HoroscoposIng;
import ivr.horoscopoaries.horoscopos.HoroscoposPor;
import ivr.horoscopoaries.horoscopos.IDsAnuales;
import ivr.horoscopoaries.horoscopos.IDsMensuales;
import ivr.horoscopoaries.notificaciones.AlarmReceiver;
import ivr.horoscopoaries.notificaciones.DeviceBootReceiver;
import ivr.horoscopoaries.sqlite.Horoscopos;
import ivr.horoscopoaries.sqlite.dbHoroscopos;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Screen state lives in instance fields and is rebuilt by onCreate and onResume, except the
 * interstitial ad, which is static; the preference files "settings", "datos" and "datos_v2" hold
 * what must outlast the activity.
 */
public class PrincipalActivity extends AppCompatActivity {

    /**
     * Created from assets once in onCreate and reused for every label: Oswald for headers and "see
     * more" links, Oswald_Light for date and subtitle lines, Nirmala for the three description
     * texts.
     */
    private Typeface Oswald, Oswald_Light, Nirmala;

    private TextView tvTitulo, tvSigno, tvFecha, tvDescripcion, tvDiario, tvDiarioSub, tvDiarioDescripcion, tvVerMasDiario, tvMes, tvMesSub, tvMesDescripcion, tvVerMasMes,
            tvAno, tvAnoSub, tvAnoDescripcion, tvVerMasAno, tvAfirmacion;

    private LinearLayout Menu;

    /**
     * signo holds the sign name in the saved language and titulo the heading built from it; these
     * and the two messages are assigned only by verificarIdioma, so they stay null until it has
     * run with one of its three language codes.
     */
    private String signo, titulo, msgPremium, msgActivarNotificaciones;
    /**
     * Filled by verificarIdioma in the saved language. dias runs Monday first (index 0) to Sunday
     * (index 6), unlike Calendar.DAY_OF_WEEK, which starts at Sunday = 1; meses is indexed
     * directly by Calendar.MONTH, where 0 is January.
     */
    private String[] signos = new String[12], dias = new String[7], meses = new String[12];

    private AdView adView;
    private static final String TAGadmob = "adMob";
    /**
     * Static, so a loaded interstitial is shared by every instance of this activity and survives
     * its recreation. It is null before the first load completes, after a failed load and right
     * after an ad has been shown.
     */
    private static InterstitialAd mInterstitialAd;
    private FrameLayout ContenedorAdView;
    /**
     * Click weight gathered toward the next interstitial; cargarIntersticial adds to it and resets
     * it to 0 only after an ad is actually shown. Being an instance field, it starts again at 0
     * whenever the activity is recreated.
     */
    int numclics = 0;
    /**
     * Splits a template at each run of line breaks, swallowing spaces, tabs and carriage returns
     * around them, so "A \n\n  B" gives ["A", "B"]. The paragraph index chosen from the ID tables
     * then picks the text for this sign and period.
     */
    private static final String PARAGRAPH_SPLIT_REGEX = "([ \\t\\r]*\\n[ \\t\\r]*)+";

    /**
     * Passed to the ads SDK through RequestConfiguration in cargarAnuncios, so ad requests from
     * these devices are served as test requests.
     */
    private final String[] testDevices = {
            "318718E1F07299BA4B59F909847BB424",
            "2505C15CAE47FF4FD76A9B45665E5306",
            "F8128E4FAE0FD08B787F69A4A0CF183A"
    };

    //================================================================== INICIO ONCREATE ======================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, and the views must be found before
        // verificarColores and verificarIdioma write colours and labels into them.
        setContentView(R.layout.activity_principal);
        //Mantener la orientación de la pantalla original, se bloquea en posición vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //FUENTES
        Oswald = Typeface.createFromAsset(getAssets(), "fuentes/Oswald.otf");
        Oswald_Light = Typeface.createFromAsset(getAssets(), "fuentes/Oswald-Light.ttf");
        Nirmala = Typeface.createFromAsset(getAssets(), "fuentes/Nirmala.ttf");

        //Conectar los elementos a la vista
        tvTitulo = findViewById(R.id.tvTitulo);
        tvSigno = findViewById(R.id.tvSigno);
        tvFecha = findViewById(R.id.tvFecha);
        tvDescripcion = findViewById(R.id.tvDescripcion);
        tvDiario = findViewById(R.id.tvDiario);
        tvDiarioSub = findViewById(R.id.tvDiarioSub);
        tvDiarioDescripcion = findViewById(R.id.tvDiarioDescripcion);
        tvVerMasDiario = findViewById(R.id.tvVerMasDiario);
        tvMes = findViewById(R.id.tvMes);
        tvMesSub = findViewById(R.id.tvMesSub);
        tvMesDescripcion = findViewById(R.id.tvMesDescripcion);
        tvVerMasMes = findViewById(R.id.tvVerMasMes);
        tvAno = findViewById(R.id.tvAno);
        tvAnoSub = findViewById(R.id.tvAnoSub);
        tvAnoDescripcion = findViewById(R.id.tvAnoDescripcion);
        tvVerMasAno = findViewById(R.id.tvVerMasAno);
        tvAfirmacion = findViewById(R.id.tvAfirmacion);

        //Asignar las fuentes al contenido de los TextView y Button
        tvTitulo.setTypeface(Oswald);
        tvSigno.setTypeface(Oswald);
        tvFecha.setTypeface(Oswald_Light);
        tvDescripcion.setTypeface(Oswald_Light);
        tvDiario.setTypeface(Oswald);
        tvDiarioSub.setTypeface(Oswald_Light);
        tvDiarioDescripcion.setTypeface(Nirmala);
        tvVerMasDiario.setTypeface(Oswald);
        tvMes.setTypeface(Oswald);
        tvMesSub.setTypeface(Oswald_Light);
        tvMesDescripcion.setTypeface(Nirmala);
        tvVerMasMes.setTypeface(Oswald);
        tvAno.setTypeface(Oswald);
        tvAnoSub.setTypeface(Oswald_Light);
        tvAnoDescripcion.setTypeface(Nirmala);
        tvVerMasAno.setTypeface(Oswald);
        tvAfirmacion.setTypeface(Oswald);

        // Colour first, then language: verificarIdioma sets signo, dias, meses and msgPremium,
        // which inicializar and inicializarCompras read, so this order has to stay.
        verificarColores();
        verificarIdioma();
        // Sin idioma guardado verificarIdioma ya cerró esta pantalla y abrió IdiomaActivity.
        if (isFinishing()) return;
        // inicializar runs again from onResume right after onCreate, so the first display fills
        // the previews twice; cargarDatos writes the database only when the stored month differs,
        // so the second pass only rereads.
        inicializar();
        inicializarCompras();
        cargarAnuncios();
        // The permission is requested at most once; onRequestPermissionsResult then records
        // whether notifications stay enabled.
        solicitarPermisos();

        // Both alarms are rescheduled each time this screen is created: on the first run with the
        // default hours 9:00 and 22:00, afterwards with the hour and minute saved in settings, so
        // a changed time is applied on the next creation.
        generarNotificacion1();
        generarNotificacion2();

        //OnClickListeners
        RelativeLayout Perfil = findViewById(R.id.Perfil);
        Perfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrincipalActivity.this, PerfilActivity.class);
                startActivity(intent);
                // The profile adds 1 to the click count, so two such clicks are needed before an
                // interstitial can appear.
                cargarIntersticial(1);
            }
        });

        //Fecha actual para marcar las predicciones como vistas
        Calendar calendario = Calendar.getInstance();
        // Encodes today as year * 1000 + day of year, e.g. 14 February 2024 becomes 2024045, a
        // value unique per date. These three values are read once when onCreate runs and are
        // captured by the listeners below.
        int dia = calendario.get(Calendar.YEAR) * 1000 + calendario.get(Calendar.DAY_OF_YEAR);
        // Calendar.MONTH is 0-based (January = 0), the same encoding comprobarNuevas compares the
        // monthly badge against.
        int mes = calendario.get(Calendar.MONTH);
        int ano = calendario.get(Calendar.YEAR);

        CardView cvDiario = findViewById(R.id.cvDiario);
        cvDiario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrincipalActivity.this, HDiarioActivity.class);
                intent.putExtra("manana", false);
                startActivity(intent);
                // The daily card weighs 2, so on its own it reaches the threshold in
                // cargarIntersticial and shows an interstitial whenever one is loaded.
                cargarIntersticial(2);

                // The key uses the Spanish sign resource whatever the language, matching the keys
                // comprobarNuevas reads; this local signo shadows the field, which holds the
                // localized name.
                String signo = getString(R.string.signoEsp);
                SharedPreferences preferences = getSharedPreferences("datos", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Storing today's date (year * 1000 + day of the year) marks the daily card as
                // seen; comprobarNuevas compares against the same key.
                editor.putInt("nuevaDiaria" + signo, dia);
                editor.commit();
                ImageView ivNuevaDiaria = findViewById(R.id.ivNuevaDiaria);
                ivNuevaDiaria.setVisibility(View.GONE);
            }
        });

        CardView cvMensual = findViewById(R.id.cvMensual);
        cvMensual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrincipalActivity.this, HMensualActivity.class);
                startActivity(intent);
                cargarIntersticial(1);

                String signo = getString(R.string.signoEsp);
                SharedPreferences preferences = getSharedPreferences("datos", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Stores only the 0-based month, the value comprobarNuevas compares the monthly
                // badge with; the year is not part of this value.
                editor.putInt("nuevaMensual" + signo, mes);
                editor.commit();
                ImageView ivNuevaMensual = findViewById(R.id.ivNuevaMensual);
                ivNuevaMensual.setVisibility(View.GONE);
            }
        });

        CardView cvAnual = findViewById(R.id.cvAnual);
        cvAnual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrincipalActivity.this, HAnualActivity.class);
                startActivity(intent);
                cargarIntersticial(1);

                String signo = getString(R.string.signoEsp);
                SharedPreferences preferences = getSharedPreferences("datos", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Stores the plain year, so the annual badge reappears once the calendar year
                // changes.
                editor.putInt("nuevaAnual" + signo, ano);
                editor.commit();
                ImageView ivNuevaAnual = findViewById(R.id.ivNuevaAnual);
                ivNuevaAnual.setVisibility(View.GONE);
            }
        });

        CardView cvAfirmacion = findViewById(R.id.cvAfirmacion);
        cvAfirmacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrincipalActivity.this, AfirmacionActivity.class);
                startActivity(intent);
                cargarIntersticial(1);

                String signo = getString(R.string.signoEsp);
                SharedPreferences preferences = getSharedPreferences("datos", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // The affirmation uses today's date, like the daily card.
                editor.putInt("nuevaAfirmacion" + signo, dia);
                editor.commit();
                ImageView ivNuevaAfirmacion = findViewById(R.id.ivNuevaAfirmacion);
                ivNuevaAfirmacion.setVisibility(View.GONE);
            }
        });

        Menu = findViewById(R.id.Menu);
        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrincipalActivity.this, MenuActivity.class);
                // Opening the menu does not go through cargarIntersticial, so it adds nothing
                // toward the next interstitial, unlike the cards.
                startActivity(intent);

                // slide (in from the bottom, out to the bottom)
                overridePendingTransition(R.anim.bottom_up, R.anim.bottom_out);
            }
        });

    }

    //================================================================== INICIALIZAR ======================================================================
    private void inicializar() {
        // Cleared first so no earlier text stays while cargarHoroscopo refills it. The header
        // labels below are built from dias and meses, so verificarIdioma must already have filled
        // them.
        tvDiarioDescripcion.setText("");
        int fyear = Calendar.getInstance().get(Calendar.YEAR);

        // Gives, for example, "MIÉRCOLES 15" for Wednesday the 15th when the language is Spanish.
        tvDiario.setText(fechaHoy().toUpperCase());
        tvMes.setText(mes().toUpperCase());
        tvAno.setText(fyear + "");

        // Order matters: cargarDatos refreshes the month's rows in the database before
        // cargarHoroscopo reads today's row; comprobarNuevas only touches the badges.
        cargarDatos();
        cargarHoroscopo();
        comprobarNuevas();
    }

    //================================================================== COMPROBAR SI HAY NUEVAS PREDICCIONES ======================================================================
    private void comprobarNuevas() {
        String signo = getString(R.string.signoEsp);
        Calendar calendario = Calendar.getInstance();
        // Same encodings as the card listeners write: year * 1000 + day of year for the daily and
        // affirmation badges, the 0-based month and the plain year for the other two.
        int dia = calendario.get(Calendar.YEAR) * 1000 + calendario.get(Calendar.DAY_OF_YEAR);
        int mes = calendario.get(Calendar.MONTH);
        int ano = calendario.get(Calendar.YEAR);

        ImageView ivNuevaDiaria = findViewById(R.id.ivNuevaDiaria);
        ImageView ivNuevaMensual = findViewById(R.id.ivNuevaMensual);
        ImageView ivNuevaAnual = findViewById(R.id.ivNuevaAnual);
        ImageView ivNuevaAfirmacion = findViewById(R.id.ivNuevaAfirmacion);

        SharedPreferences preferences = getSharedPreferences("datos", MODE_PRIVATE);

        // The default 100 never equals a date, a month (0–11) or the current year, so every
        // badge shows until its card is first opened. The keys carry the Spanish sign name in
        // every language, matching the keys the card listeners write.
        int nuevaDiaria = preferences.getInt("nuevaDiaria" + signo, 100);
        int nuevaMensual = preferences.getInt("nuevaMensual" + signo, 100);
        int nuevaAnual = preferences.getInt("nuevaAnual" + signo, 100);
        int nuevaAfirmacion = preferences.getInt("nuevaAfirmacion" + signo, 100);

        // Badges are only made visible here; they are hidden in the card click listeners. A stored
        // day is compared with today's date (year * 1000 + day of the year).
        if(nuevaDiaria != dia) ivNuevaDiaria.setVisibility(View.VISIBLE);
        if(nuevaMensual != mes) ivNuevaMensual.setVisibility(View.VISIBLE);
        if(nuevaAnual != ano) ivNuevaAnual.setVisibility(View.VISIBLE);
        if(nuevaAfirmacion != dia) ivNuevaAfirmacion.setVisibility(View.VISIBLE);

    }

    //================================================================== CARGAR LOS NUMEROS PARA LA PREDICCION ======================================================================
    private void cargarDatos() {
        // Kept in the "datos_v2" file; mesGuardado records the 0-based month whose numbers were
        // last written to the database.
        SharedPreferences preferences = getSharedPreferences("datos_v2", MODE_PRIVATE);

        // The default 12 lies outside Calendar.MONTH's range 0–11, so on a fresh install the
        // comparison below always differs and the tables are written.
        int ultimoMes = preferences.getInt("mesGuardado", 12);
        dbHoroscopos dbHor = new dbHoroscopos(this);

        Calendar calendario = Calendar.getInstance();
        int mes = calendario.get(Calendar.MONTH);

        // The database is rewritten at most once per month: stored 3 (April) and now 4 (May)
        // rewrites every row and saves 4; opening the screen again in May skips this block.
        if(ultimoMes != mes) {
            // Nine parallel columns of 31 entries; entry i of each column goes into row i+1, so
            // row n holds the numbers for day n of the month. Which of the three sets below is
            // used follows the month's remainder modulo 3: months 0, 3, 6 and 9 share the first
            // set, and so on.
            int[] idAries0 = new int[31], idAries1 = new int[31], idAries2 = new int[31], idAries3 = new int[31], idAries4 = new int[31],
                    idAries5 = new int[31], idAries6 = new int[31], idAries7 = new int[31], idAries8 = new int[31];

            //ENERO, ABRIL, JULIO Y OCTUBRE
            if(mes == 0 || mes == 3 || mes == 6 || mes == 9) {
                idAries0 = new int[]{77,25,39,100,89,0,81,9,46,17,102,86,94,23,99,10,29,34,87,8,43,54,101,20,93,57,79,55,95,53,50};
                idAries1 = new int[]{105,0,84,1,109,11,104,53,12,48,14,31,69,56,50,100,26,82,15,63,73,24,46,87,59,44,103,10,62,8,101};
                idAries2 = new int[]{72,103,96,10,81,90,76,8,23,21,35,53,92,54,65,109,43,75,107,82,102,78,105,33,25,93,14,44,63,18,68};
                idAries3 = new int[]{21,19,75,32,81,106,82,93,96,52,12,58,45,16,63,9,109,28,80,13,10,40,24,41,101,68,34,53,77,48,43};
                idAries4 = new int[]{50,0,12,57,91,51,16,4,86,76,21,15,66,34,52,71,53,97,6,65,14,41,54,44,45,36,46,25,63,56,95};
                idAries5 = new int[]{5,4,8,15,5,3,1,6,14,9,6,13,11,8,3,11,7,9,8,13,9,15,13,8,15,13,15,3,11,2,1};
                idAries6 = new int[]{7,10,3,9,6,7,12,7,3,10,1,10,9,5,12,5,1,5,4,1,10,11,4,6,5,4,1,9,4,2,7};
                idAries7 = new int[]{4,2,1,8,1,2,5,2,6,4,6,1,8,9,4,2,4,1,10,3,8,5,8,3,8,3,5,2,10,8,1};
                idAries8 = new int[]{2,3,2,1,9,10,7,1,2,6,10,12,4,11,10,9,5,3,5,9,5,8,7,5,7,6,9,6,11,4,10};
            }
            //FEBRERO, MAYO, AGOSTO Y NOVIEMBRE
            else if(mes == 1 || mes == 4 || mes == 7 || mes == 10) {
                idAries0 = new int[]{5,43,0,109,56,102,103,23,35,104,71,11,44,73,49,99,96,22,108,52,9,48,26,82,29,45,83,53,21,15,86};
                idAries1 = new int[]{28,83,21,78,99,43,32,92,4,23,108,105,63,18,54,3,12,29,30,74,38,39,70,41,35,45,82,22,24,87,6};
                idAries2 = new int[]{97,8,26,52,54,61,6,15,47,57,10,71,73,100,70,7,16,69,60,90,68,79,1,32,19,24,104,72,12,25,83};
                idAries3 = new int[]{108,17,36,69,0,49,57,74,89,28,19,76,66,65,61,68,83,104,4,8,46,90,109,72,50,93,30,54,53,75,34};
                idAries4 = new int[]{27,3,55,90,62,45,52,14,33,95,61,73,24,22,43,93,19,51,21,65,39,53,25,76,74,85,86,23,30,12,40};
                idAries5 = new int[]{3,6,8,9,14,5,14,15,14,9,2,15,10,11,12,2,1,6,5,15,9,8,15,2,4,11,3,1,2,3,7};
                idAries6 = new int[]{6,2,9,12,4,8,10,6,12,6,9,5,3,1,9,4,12,6,7,5,1,12,9,12,2,6,7,10,8,5,12};
                idAries7 = new int[]{1,5,7,5,1,2,6,8,9,12,7,12,8,3,1,2,10,4,6,12,3,7,12,11,6,7,11,6,10,7,1};
                idAries8 = new int[]{4,9,8,10,7,5,9,10,8,11,6,11,10,11,6,11,8,9,8,6,12,5,1,6,4,12,8,2,3,11,8};
            }
            //MARZO, JUNIO, SEPTIEMBRE Y DICIEMBRE
            else if(mes == 2 || mes == 5 || mes == 8 || mes == 11) {
                idAries0 = new int[]{20,11,104,59,89,86,9,108,71,54,42,13,32,43,6,88,92,56,99,1,34,60,101,85,30,100,68,84,93,28,46};
                idAries1 = new int[]{63,1,46,51,23,6,54,28,67,7,103,26,11,27,53,97,25,5,87,85,108,9,33,45,49,106,88,65,107,55,12};
                idAries2 = new int[]{29,50,45,92,22,103,78,68,101,18,72,81,31,106,26,40,65,58,7,14,94,25,12,59,80,3,88,99,102,109,79};
                idAries3 = new int[]{85,72,47,48,68,59,63,65,3,42,101,33,36,28,97,88,20,86,35,66,64,52,13,49,77,7,38,103,44,25,62};
                idAries4 = new int[]{10,94,9,66,48,70,51,28,80,16,67,63,4,56,78,91,2,41,34,33,11,30,92,59,13,61,43,5,49,65,35};
                idAries5 = new int[]{10,1,10,14,8,10,13,5,8,9,13,14,1,5,15,13,11,10,11,3,10,6,5,2,7,6,15,4,10,8,9};
                idAries6 = new int[]{2,3,10,7,10,11,8,6,1,12,4,9,5,8,3,12,3,6,9,4,3,4,3,11,8,4,2,8,6,8,1};
                idAries7 = new int[]{9,6,9,1,5,2,6,1,5,3,8,1,6,2,12,5,7,2,5,3,7,1,6,3,10,8,3,10,12,6,12};
                idAries8 = new int[]{6,8,4,11,1,6,10,7,8,2,11,5,3,11,2,4,11,9,4,8,1,6,9,7,3,1,12,7,1,12,4};
            }

            // An existing row 1 is taken to mean the table is already populated, so all 31 rows
            // are updated in place; otherwise they are inserted. A result below 1 shows an "Error"
            // toast for that row and the loop carries on.
            if (dbHor.cargarHoroscopos(1) != null) {
                for(int i=0; i<idAries0.length; i++) {
                    long actualizo = dbHor.actualizarBasedeDatos(i+1, idAries0[i], idAries1[i], idAries2[i], idAries3[i], idAries4[i], idAries5[i], idAries6[i], idAries7[i], idAries8[i]);
                    if(actualizo < 1) Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                }
            } else {
                for(int i=0; i<idAries0.length; i++) {
                    long resultado = dbHor.crearBasedeDatos(i+1, idAries0[i], idAries1[i], idAries2[i], idAries3[i], idAries4[i], idAries5[i], idAries6[i], idAries7[i], idAries8[i]);
                    if(resultado < 1) Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                }
            }

            // Saved after all 31 rows are processed, whatever their results, so later runs in the
            // same month skip the rewrite.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("mesGuardado", mes);
            editor.commit();
        }

        dbHor.close();
    }

    //================================================================== RUTINAS PARA CARGAR EL HOROSCOPO DEL DIA SEGUN EL IDIOMA SELECCIONADO ======================================================================
    public void cargarHoroscopo() {
        // Reads today's row by day of month (1–31), matching rows 1–31 written by cargarDatos;
        // getIntro gives the index into the language's intro array used for the daily preview.
        dbHoroscopos dbHor = new dbHoroscopos(this);
        Horoscopos aries = dbHor.cargarHoroscopos(diaHoy());

        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // The language code picks the text class; a value outside the three cases leaves
        // introduccion empty and arregloDiario as its initial array of nulls.
        String idioma = preferences.getString("idioma", "");

        String introduccion = "", imprimirtxt;
        String[] arregloDiario = new String[36];

        switch (idioma) {
            case "ESPANOL":
                introduccion = signo +", "+HoroscoposEsp.intro[aries.getIntro()];
                // The monthly template's placeholders are replaced with the localized sign and
                // month name before splitting, so every paragraph already reads for this sign and
                // month.
                arregloDiario = HoroscoposEsp.mensual[0].replace("<-signo->", signo).replace("<-mes->", mes()).split(PARAGRAPH_SPLIT_REGEX);
                break;
            case "INGLES":
                introduccion = signo +", "+HoroscoposIng.intro[aries.getIntro()];
                arregloDiario = HoroscoposIng.mensual[0].replace("<-signo->", signo).replace("<-mes->", mes()).split(PARAGRAPH_SPLIT_REGEX);
                break;
            case "PORTUGUES":
                introduccion = signo +", "+HoroscoposPor.intro[aries.getIntro()];
                arregloDiario = HoroscoposPor.mensual[0].replace("<-signo->", signo).replace("<-mes->", mes()).split(PARAGRAPH_SPLIT_REGEX);
                break;
        }

        //CARGAR ID DEL SIGNO SELECCIONADO
        int idSigno = Integer.parseInt(getString(R.string.idSigno)) - 1;
        int mensual = Integer.parseInt(fecha("Mes"));

        tvDiarioDescripcion.setText(introduccion);
        // The table value is a paragraph index into the split monthly text, not the text itself.
        imprimirtxt = arregloDiario[IDsMensuales.intro[idSigno][mensual]];
        tvMesDescripcion.setText(imprimirtxt);
        
        //ANUAL
        Calendar calendario = Calendar.getInstance();
        int fyear = calendario.get(Calendar.YEAR);
        // Maps the year to the column used by horoscopoAnual: 2022 gives 0 through 2025 gives 3,
        // and any other year, earlier or later, gives 4.
        switch (fyear) {
            case 2022:
                horoscopoAnual(0);
                break;
            case 2023:
                horoscopoAnual(1);
                break;
            case 2024:
                horoscopoAnual(2);
                break;
            case 2025:
                horoscopoAnual(3);
                break;
            default:
                horoscopoAnual(4);
                break;
        }
    }

    /**
     * Picks the annual paragraph: id selects a row of the sign's IDsAnuales table, and that row's
     * first entry is a paragraph index into the split annual text.
     */
    private void horoscopoAnual(int id) {
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        String idioma = preferences.getString("idioma", "");

        Calendar calendario = Calendar.getInstance();
        int fyear = calendario.get(Calendar.YEAR);

        String[] arregloAnual = new String[12];
        switch (idioma) {
            case "ESPANOL":
                // The <-ano-> placeholder gets the current year, so the text shows the real year
                // even when id falls back to 4.
                arregloAnual = HoroscoposEsp.anual[0].replace("<-signo->", signo).replace("<-ano->", fyear + "").split(PARAGRAPH_SPLIT_REGEX);
                break;
            case "INGLES":
                arregloAnual = HoroscoposIng.anual[0].replace("<-signo->", signo).replace("<-ano->", fyear + "").split(PARAGRAPH_SPLIT_REGEX);
                break;
            case "PORTUGUES":
                arregloAnual = HoroscoposPor.anual[0].replace("<-signo->", signo).replace("<-ano->", fyear + "").split(PARAGRAPH_SPLIT_REGEX);
                break;
        }

        // Aries's table is the starting value and is kept for "1" (mapped to 0) and for any
        // unrecognised idSigno text (mapped to -1), since neither has a case in the second switch.
        int[][] signoP = IDsAnuales.idAries;
        int idSigno;
        String idSignoTexto = getString(R.string.idSigno);
        // Converts the 1-based text to a 0-based index: "5" becomes 4, which the next switch maps
        // to IDsAnuales.idLeo.
        switch (idSignoTexto) {
            case "1":
                idSigno = 0;
                break;
            case "2":
                idSigno = 1;
                break;
            case "3":
                idSigno = 2;
                break;
            case "4":
                idSigno = 3;
                break;
            case "5":
                idSigno = 4;
                break;
            case "6":
                idSigno = 5;
                break;
            case "7":
                idSigno = 6;
                break;
            case "8":
                idSigno = 7;
                break;
            case "9":
                idSigno = 8;
                break;
            case "10":
                idSigno = 9;
                break;
            case "11":
                idSigno = 10;
                break;
            case "12":
                idSigno = 11;
                break;
            default:
                idSigno = -1;
        }
        switch (idSigno) {
            case 1:
                signoP = IDsAnuales.idTauro;
                break;
            case 2:
                signoP = IDsAnuales.idGeminis;
                break;
            case 3:
                signoP = IDsAnuales.idCancer;
                break;
            case 4:
                signoP = IDsAnuales.idLeo;
                break;
            case 5:
                signoP = IDsAnuales.idVirgo;
                break;
            case 6:
                signoP = IDsAnuales.idLibra;
                break;
            case 7:
                signoP = IDsAnuales.idEscorpio;
                break;
            case 8:
                signoP = IDsAnuales.idSagitario;
                break;
            case 9:
                signoP = IDsAnuales.idCapricornio;
                break;
            case 10:
                signoP = IDsAnuales.idAcuario;
                break;
            case 11:
                signoP = IDsAnuales.idPiscis;
                break;
        }

        // For 2024 (id 2) this shows arregloAnual[signoP[2][0]], with signoP the sign's table
        // chosen above.
        tvAnoDescripcion.setText(arregloAnual[signoP[id][0]]);
    }

    //================================================================== FUNCION PARA OBTENER EL DIA, AÑO, MES ACTUAL ======================================================================
    private String fechaHoy() {
        String hoy = "";
        Calendar calendario = Calendar.getInstance();
        int dia = calendario.get(Calendar.DAY_OF_WEEK);
        int dia_mes = calendario.get(Calendar.DAY_OF_MONTH);
        // Calendar.DAY_OF_WEEK runs Sunday = 1 to Saturday = 7 while dias starts on Monday, so 2
        // maps to dias[0] and 1 (Sunday) to dias[6]; any other value adds nothing.
        hoy += (2 == dia) ? dias[0] : (3 == dia) ? dias[1] : (4 == dia) ? dias[2] : (5 == dia) ? dias[3] : (6 == dia) ? dias[4] : (7 == dia) ? dias[5] : (1 == dia) ? dias[6] : "";
        // The day of month is appended without padding, e.g. "Martes 3".
        hoy += " " + dia_mes;
        return hoy;
    }

    /**
     * Day of month, 1–31, used as the row id when reading the database.
     */
    private int diaHoy() {
        Calendar calendario = Calendar.getInstance();
        return calendario.get(Calendar.DAY_OF_MONTH);
    }

    //FUNCION PARA OBTENER LA FECHA
    private String fecha(String mensaje) {

        // Builds the full date and returns it unless mensaje asks for a shorter form: "Mes" gives
        // the 0-based month number as text, "Mensual" the localized month name, "abreviada"
        // dd/MM/yyyy; any other value returns the full form.
        Calendar calendario = Calendar.getInstance();
        int dayInt = calendario.get(Calendar.DAY_OF_MONTH);
        int dayOfTheWeek = calendario.get(Calendar.DAY_OF_WEEK);
        int month = calendario.get(Calendar.MONTH);
        int year = calendario.get(Calendar.YEAR);

        //FECHA CON EL ESPAÑOL
        String dayS = dayOfTheWeek == 2 ? "Lunes" : dayOfTheWeek == 3 ? "Martes" : dayOfTheWeek == 4 ? "Miércoles" : dayOfTheWeek == 5 ? "Jueves" : dayOfTheWeek == 6 ? "Viernes" :
                dayOfTheWeek == 7 ? "Sábado" : dayOfTheWeek == 1 ? "Domingo" : "";

        // Month names come from meses and so follow the saved language, while the weekday names
        // above and the "de"/"del" joiners are fixed Spanish text.
        String monthS = (0 == month) ? meses[0] : (1 == month) ? meses[1] : (2 == month) ? meses[2] : (3 == month) ? meses[3] : (4 == month) ? meses[4] : (5 == month) ? meses[5] :
                (6 == month) ? meses[6] : (7 == month) ? meses[7] : (8 == month) ? meses[8] : (9 == month) ? meses[9] : (10 == month) ? meses[10] : (11 == month) ? meses[11] : "";

        // A Tuesday, 5 March 2024, in Spanish gives "Martes 5 de Marzo del 2024".
        String date = dayS + " " + dayInt + " de " + monthS + " del " + year;

        if (mensaje.equals("Mes")) date = month + "";
        else if (mensaje.equals("Mensual")) date = monthS;
        else if (mensaje.equals("abreviada")) {
            // Pads the day and the 1-based month to two digits: 5 March 2024 gives "05/03/2024".
            String day = dayInt < 10 ? "0" + dayInt : dayInt + "";
            String monthText = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
            date = day + "/" + monthText + "/" + year;
        }
        return date;
    }

    //================================================================== FUNCION PARA OBTENER EL NOMBRE DEL MES ACTUAL ======================================================================
    private String mes() {
        // Same lookup as fecha("Mensual"): the 0-based Calendar.MONTH indexes meses directly, so
        // the name is in the saved language.
        Calendar calendario = Calendar.getInstance();
        int month = calendario.get(Calendar.MONTH);
        String date = (0 == month) ? meses[0] : (1 == month) ? meses[1] : (2 == month) ? meses[2] : (3 == month) ? meses[3] : (4 == month) ? meses[4] : (5 == month) ? meses[5] :
                (6 == month) ? meses[6] : (7 == month) ? meses[7] : (8 == month) ? meses[8] : (9 == month) ? meses[9] : (10 == month) ? meses[10] : (11 == month) ? meses[11] : "";
        return date;
    }

    //================================================================== VERIFICAR COLOR ELEGIDO ======================================================================
    private void verificarColores() {
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        String colorGuardado = preferences.getString("color", "");

        LinearLayout Todo = findViewById(R.id.Todo);
        LinearLayout BannerPrincipal = findViewById(R.id.BannerPrincipal);
        LinearLayout Cuerpo = findViewById(R.id.Cuerpo);
        LinearLayout BarraDiario = findViewById(R.id.BarraDiario);
        LinearLayout BarraMensual = findViewById(R.id.BarraMensual);
        LinearLayout BarraAnual = findViewById(R.id.BarraAnual);
        LinearLayout BarraAfirmacion = findViewById(R.id.BarraAfirmacion);

        // The saved colour is a string "1" to "13", turned into 0–12; anything else, including the
        // empty default, becomes -1.
        int color;
        switch (colorGuardado) {
            case "1": color = 0; break;
            case "2": color = 1; break;
            case "3": color = 2; break;
            case "4": color = 3; break;
            case "5": color = 4; break;
            case "6": color = 5; break;
            case "7": color = 6; break;
            case "8": color = 7; break;
            case "9": color = 8; break;
            case "10": color = 9; break;
            case "11": color = 10; break;
            case "12": color = 11; break;
            case "13": color = 12; break;
            default: color = -1;
        }

        // These defaults are the first palette. Each palette is one base RGB value; the other six
        // strings put different alpha bytes in front of it (#AARRGGBB) for the page, banner, text,
        // body, bars and status bar.
        String colorBase = "#701818", colorTodo = "#66701818", colorBanner = "#99701818",
                colorTexto = "#A6701818", colorCuerpo = "#59701818", colorBarras = "#2A701818", colorEstado = "#85701818";

        switch (color) {
            // Choice 0 keeps the defaults unchanged.
            case 0:
                break;
            case 1:
                //NARANJA
                colorBase = "#704418"; colorTodo = "#66704418"; colorBanner = "#99704418";
                colorTexto = "#A6704418"; colorCuerpo = "#59704418"; colorBarras = "#2A704418"; colorEstado = "#85704418"; break;
            case 2: //AMARILLO
                colorBase = "#656216"; colorTodo = "#66656216"; colorBanner = "#99656216";
                colorTexto = "#A6656216"; colorCuerpo = "#59656216"; colorBarras = "#2A656216"; colorEstado = "#85656216"; break;
            case 3: //VERDE
                colorBase = "#406A17"; colorTodo = "#66406A17"; colorBanner = "#99406A17";
                colorTexto = "#A6406A17"; colorCuerpo = "#59406A17"; colorBarras = "#2A406A17"; colorEstado = "#85406A17"; break;
            case 4: //VERDE VERDE
                colorBase = "#186C19"; colorTodo = "#66186C19"; colorBanner = "#99186C19";
                colorTexto = "#A6186C19"; colorCuerpo = "#59186C19"; colorBarras = "#2A186C19"; colorEstado = "#85186C19"; break;
            case 5: //VERDE MENTA
                colorBase = "#176C41"; colorTodo = "#66176C41"; colorBanner = "#99176C41";
                colorTexto = "#A6176C41"; colorCuerpo = "#59176C41"; colorBarras = "#2A176C41"; colorEstado = "#85176C41"; break;
            case 6: // TURQUEZA
                colorBase = "#176865"; colorTodo = "#66176865"; colorBanner = "#99176865";
                colorTexto = "#A6176865"; colorCuerpo = "#59176865"; colorBarras = "#2A176865"; colorEstado = "#85176865"; break;
            case 7: // CELESTE
                colorBase = "#18416C"; colorTodo = "#6618416C"; colorBanner = "#9918416C";
                colorTexto = "#A618416C"; colorCuerpo = "#5918416C"; colorBarras = "#2A18416C"; colorEstado = "#8518416C"; break;
            case 8: //AZUL
                colorBase = "#222677"; colorTodo = "#66222677"; colorBanner = "#99222677";
                colorTexto = "#A6222677"; colorCuerpo = "#59222677"; colorBarras = "#2A222677"; colorEstado = "#85222677"; break;
            case 9: //VIOLETA
                colorBase = "#421A6C"; colorTodo = "#66421A6C"; colorBanner = "#99421A6C";
                colorTexto = "#A6421A6C"; colorCuerpo = "#59421A6C"; colorBarras = "#2A421A6C"; colorEstado = "#85421A6C"; break;
            case 10: //MORADO
                colorBase = "#661767"; colorTodo = "#66661767"; colorBanner = "#99661767";
                colorTexto = "#A6661767"; colorCuerpo = "#59661767"; colorBarras = "#2A661767"; colorEstado = "#85661767"; break;
            case 11: //ROSA
                colorBase = "#651641"; colorTodo = "#66651641"; colorBanner = "#99651641";
                colorTexto = "#A6651641"; colorCuerpo = "#59651641"; colorBarras = "#2A651641"; colorEstado = "#85651641"; break;
            case 12: //NEGRO
                colorBase = "#000000"; colorTodo = "#66000000"; colorBanner = "#A6000000";
                colorTexto = "#8D000000"; colorCuerpo = "#59000000"; colorBarras = "#2A000000"; colorEstado = "#95000000"; break;
            default:
                //SIN COLOR GUARDADO: barras con otra opacidad
                colorBarras = "#74701818"; break;
        }

        // Color.parseColor accepts both #RRGGBB and #AARRGGBB, so the opaque base and the
        // translucent variants parse as written.
        Todo.setBackgroundColor(Color.parseColor(colorTodo));
        BannerPrincipal.setBackgroundColor(Color.parseColor(colorBanner));
        Cuerpo.setBackgroundColor(Color.parseColor(colorCuerpo));
        BarraDiario.setBackgroundColor(Color.parseColor(colorBarras));
        BarraMensual.setBackgroundColor(Color.parseColor(colorBarras));
        BarraAnual.setBackgroundColor(Color.parseColor(colorBarras));
        BarraAfirmacion.setBackgroundColor(Color.parseColor(colorBarras));
        tvSigno.setTextColor(Color.parseColor(colorTexto));
        tvVerMasDiario.setTextColor(Color.parseColor(colorTexto));
        tvVerMasMes.setTextColor(Color.parseColor(colorTexto));
        tvVerMasAno.setTextColor(Color.parseColor(colorTexto));

        //COLOR DE LA BARRA DE ESTADO
        int colorOscuro = ColorUtils.blendARGB(Color.parseColor(colorEstado), Color.parseColor(colorBase), 0.50f);
        Window window = getWindow();
        //Permite pintar el fondo de las barras del sistema
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorOscuro is the channel-by-channel midpoint, alpha included, of colorEstado and the
        // fully opaque colorBase, so the status bar's alpha lies halfway between the two.
        window.setStatusBarColor(colorOscuro);
    }

    //================================================================== VERIFICAR ID DE IDIOMA ======================================================================
    public void verificarIdioma() {
        // Runs from onCreate and from every onResume, so a language changed while away is applied
        // on return; each case resets the labels, the date arrays and the messages together.
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        String idioma = preferences.getString("idioma", "");

        // finish() does not end this method; onCreate stops after it, so the rest of setup never
        // runs with signo, dias and meses unset.
        if(idioma.equals("")) {
            Intent newScreen = new Intent(PrincipalActivity.this, IdiomaActivity.class);
            finish();
            startActivity(newScreen);
        } else {
            switch (idioma) {
                case "ESPANOL":
                    // The displayed sign name comes from a per-language string resource, whereas
                    // the badge keys always use R.string.signoEsp.
                    signo = getString(R.string.signoEsp);
                    titulo = "Horóscopo " + signo;

                    tvFecha.setText(getString(R.string.fechaEsp));
                    tvDescripcion.setText("SELECCIONA UNA OPCIÓN:");
                    tvAfirmacion.setText("AFIRMACIÓN DEL DÍA");
                    tvDiarioSub.setText("HORÓSCOPO DIARIO");
                    tvMesSub.setText("HORÓSCOPO MENSUAL");
                    tvAnoSub.setText("HORÓSCOPO ANUAL");
                    tvVerMasDiario.setText("VER MÁS");
                    tvVerMasMes.setText("VER MÁS");
                    tvVerMasAno.setText("VER MÁS");

                    dias[0] = "Lunes";
                    dias[1] = "Martes";
                    dias[2] = "Miércoles";
                    dias[3] = "Jueves";
                    dias[4] = "Viernes";
                    dias[5] = "Sábado";
                    dias[6] = "Domingo";

                    meses[0] = "Enero";
                    meses[1] = "Febrero";
                    meses[2] = "Marzo";
                    meses[3] = "Abril";
                    meses[4] = "Mayo";
                    meses[5] = "Junio";
                    meses[6] = "Julio";
                    meses[7] = "Agosto";
                    meses[8] = "Septiembre";
                    meses[9] = "Octubre";
                    meses[10] = "Noviembre";
                    meses[11] = "Diciembre";

                    signos[0] = "ARIES"; signos[1] = "TAURO"; signos[2] = "GÉMINIS";
                    signos[3] = "CÁNCER"; signos[4] = "LEO"; signos[5] = "VIRGO";
                    signos[6] = "LIBRA"; signos[7] = "ESCORPIO"; signos[8] = "SAGITARIO";
                    signos[9] = "CAPRICORNIO"; signos[10] = "ACUARIO"; signos[11] = "PISCIS";

                    msgPremium = "Publicidad eliminada";
                    msgActivarNotificaciones = "Para volver a activar las notificaciones vaya a Menú > Ajustes > Recibir notificaciones";
                    break;
                case "PORTUGUES":
                    signo = getString(R.string.signoPor);
                    titulo = "Horóscopo " + signo;

                    tvFecha.setText(getString(R.string.fechaPor));
                    tvDescripcion.setText("SELECIONE UMA OPÇÃO:");
                    tvAfirmacion.setText("AFIRMAÇÃO DO DIA");
                    tvDiarioSub.setText("HORÓSCOPO DIÁRIO");
                    tvMesSub.setText("HORÓSCOPO MENSAL");
                    tvAnoSub.setText("HORÓSCOPO ANUAL");
                    tvVerMasDiario.setText("VER MAIS");
                    tvVerMasMes.setText("VER MAIS");
                    tvVerMasAno.setText("VER MAIS");

                    dias[0] = "Segunda-feira";
                    dias[1] = "Terça-feira";
                    dias[2] = "Quarta-feira";
                    dias[3] = "Quinta-feira";
                    dias[4] = "Sexta-feira";
                    dias[5] = "Sabado";
                    dias[6] = "Domingo";

                    meses[0] = "Janeiro";
                    meses[1] = "Fevereiro";
                    meses[2] = "Março";
                    meses[3] = "Abril";
                    meses[4] = "Maio";
                    meses[5] = "Junho";
                    meses[6] = "Julho";
                    meses[7] = "Agosto";
                    meses[8] = "Setembro";
                    meses[9] = "Outubro";
                    meses[10] = "Novembro";
                    meses[11] = "Dezembro";

                    signos[0] = "ÁRIES"; signos[1] = "TOURO"; signos[2] = "GÊMEOS";
                    signos[3] = "CÂNCER"; signos[4] = "LEÃO"; signos[5] = "VIRGEM";
                    signos[6] = "LIBRA"; signos[7] = "ESCORPIÃO"; signos[8] = "SAGITÁRIO";
                    signos[9] = "CAPRICÓRNIO"; signos[10] = "AQUÁRIO"; signos[11] = "PEIXES";

                    msgPremium = "Publicidade removida";
                    msgActivarNotificaciones = "Para reativar as notificações, acesse a Menu > Configurações > Receber notificações";
                    break;
                case "INGLES":
                    signo = getString(R.string.signoIng);
                    titulo = signo + " Horoscope";

                    tvFecha.setText(getString(R.string.fechaIng));
                    tvDescripcion.setText("SELECT AN OPTION:");
                    tvAfirmacion.setText("AFFIRMATION OF THE DAY");
                    tvDiarioSub.setText("DAILY HOROSCOPE");
                    tvMesSub.setText("MONTHLY HOROSCOPE");
                    tvAnoSub.setText("ANNUAL HOROSCOPE");
                    tvVerMasDiario.setText("SEE MORE");
                    tvVerMasMes.setText("SEE MORE");
                    tvVerMasAno.setText("SEE MORE");

                    dias[0] = "Monday";
                    dias[1] = "Tuesday";
                    dias[2] = "Wednesday";
                    dias[3] = "Thursday";
                    dias[4] = "Friday";
                    dias[5] = "Saturday";
                    dias[6] = "Sunday";

                    meses[0] = "January";
                    meses[1] = "February";
                    meses[2] = "March";
                    meses[3] = "April";
                    meses[4] = "May";
                    meses[5] = "June";
                    meses[6] = "July";
                    meses[7] = "August";
                    meses[8] = "September";
                    meses[9] = "October";
                    meses[10] = "November";
                    meses[11] = "December";

                    signos[0] = "ARIES"; signos[1] = "TAURUS"; signos[2] = "GEMINI";
                    signos[3] = "CANCER"; signos[4] = "LEO"; signos[5] = "VIRGO";
                    signos[6] = "LIBRA"; signos[7] = "SCORPIO"; signos[8] = "SAGITTARIUS";
                    signos[9] = "CAPRICORN"; signos[10] = "AQUARIUS"; signos[11] = "PISCES";

                    msgPremium = "Advertising removed";
                    msgActivarNotificaciones = "To turn notifications back on, go to Menu > Settings > Receive notifications";
                    break;
            }
            // titulo and signo are shown uppercased; they are assigned only in the three cases
            // above, so this step needs idioma to be one of those codes.
            tvTitulo.setText(titulo.toUpperCase());
            tvSigno.setText(signo.toUpperCase());
        }
    }

    //================================================================== NOTIFICACIONES ======================================================================
    private void generarNotificacion1() {
        // primeruso is empty only before the first run; that branch schedules the default 9:00
        // alarm and stores the defaults, and every later run takes the else branch with the saved
        // hour and minute.
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        String primerUso = preferences.getString("primeruso", "");

        if(primerUso.equals("")) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReceiver.class);
            PendingIntent pendingIntent;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code 100 keeps this PendingIntent apart from the night one (200),
                // because PendingIntent matching ignores extras. From Android 12 a mutability flag
                // must be given; FLAG_UPDATE_CURRENT keeps an existing PendingIntent with this
                // code and updates its extras.
                pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            // Cancelling with a matching PendingIntent clears any alarm already set for code 100,
            // so each run replaces the morning alarm instead of adding another.
            alarmManager.cancel(pendingIntent);

            Calendar alarmTime = Calendar.getInstance();    // Obtén una nueva instancia del tiempo actual
            Calendar currentTime = Calendar.getInstance();

            alarmTime.setTimeInMillis(System.currentTimeMillis());
            // At 10:30 the check below moves the alarm to 9:00 tomorrow; at 8:00 it stays at 9:00
            // today. At exactly 9:00:00.000 the times are equal, after returns false and the alarm
            // stays today.
            alarmTime.set(Calendar.HOUR_OF_DAY, 9);
            alarmTime.set(Calendar.MINUTE, 00);
            alarmTime.set(Calendar.SECOND, 00);
            alarmTime.set(Calendar.MILLISECOND, 00);

            if (currentTime.after(alarmTime)) { //Si el tiempo configurado ya pasó, programa la alarma para el siguiente día
                alarmTime.add(Calendar.DAY_OF_MONTH, 1);
            }
            // From API 23 setAlarmClock sets an exact alarm the system treats as a user-visible
            // alarm clock, with the same PendingIntent as its show intent; older versions use
            // setExact with RTC_WAKEUP, which wakes the device at that wall-clock time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime.getTimeInMillis(), pendingIntent), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("primeruso", "SI");
            editor.putBoolean("notificaciones", true);   // Notificaciones habilitadas por defecto
            editor.putInt("horaNotificacion", 9);   // Hora predeterminada de notificación
            editor.putInt("minutoNotificacion", 0); // Minuto predeterminado de notificación
            editor.commit();
            Log.d("LogAjustes", "Notificacion programada para las 09:00");

            //PONER EN MARCHA EL RECEIVER PREPARADO PARA DEVICEBOOT
            ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
            PackageManager pm = getPackageManager();

            // Enabling DeviceBootReceiver lets it receive its broadcasts; DONT_KILL_APP keeps the
            // running app alive while the component state changes. The call repeats on every
            // scheduling run.
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            // Defaults to true, so a missing flag still schedules; onRequestPermissionsResult sets
            // it false on denial, which stops this branch from rescheduling.
            boolean notificacionesHabilitadas = preferences.getBoolean("notificaciones", true);

            int hora = preferences.getInt("horaNotificacion", 9);   // Hora predeterminada de notificación
            int minuto = preferences.getInt("minutoNotificacion", 0); // Minuto predeterminado de notificación

            if (notificacionesHabilitadas) {
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(this, AlarmReceiver.class);
                PendingIntent pendingIntent;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                alarmManager.cancel(pendingIntent);

                Calendar alarmTime = Calendar.getInstance();    // Obtén una nueva instancia del tiempo actual
                Calendar currentTime = Calendar.getInstance();

                alarmTime.setTimeInMillis(System.currentTimeMillis());
                alarmTime.set(Calendar.HOUR_OF_DAY, hora); // Establece la hora configurada
                alarmTime.set(Calendar.MINUTE, minuto); // Establece el minuto configurado
                alarmTime.set(Calendar.SECOND, 00);
                alarmTime.set(Calendar.MILLISECOND, 00);

                if (currentTime.after(alarmTime)) { //Si el tiempo configurado ya pasó, programa la alarma para el siguiente día
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime.getTimeInMillis(), pendingIntent), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                }

                SharedPreferences.Editor editor = preferences.edit();
                // Only an empty primeruso sends the method to the first branch, so "SI" and "NO"
                // both lead here on later runs.
                editor.putString("primeruso", "NO");
                editor.putBoolean("notificaciones", true);
                editor.commit();
                Log.d("LogAjustes", "Notificacion reprogramada para las " + hora + ":" + minuto);

                //PONER EN MARCHA EL RECEIVER PREPARADO PARA DEVICEBOOT
                ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
                PackageManager pm = getPackageManager();
                pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } else Log.d("LogAjustes", "Las notificaciones están desactivadas");
        }
    }

    /**
     * Mirrors generarNotificacion1 for the night alarm, with its own first-run key primeruso2,
     * request code 200, default 22:00 and hour and minute keys ending in Noche; the "notifNoche"
     * extra marks the broadcast for AlarmReceiver. Both methods read the same "notificaciones"
     * flag, so turning it off stops both.
     */
    private void generarNotificacion2() {
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        String primerUso = preferences.getString("primeruso2", "");

        if(primerUso.equals("")) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReceiver.class);
            intent.putExtra("notifNoche", true);
            PendingIntent pendingIntent;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(this, 200, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(this, 200, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            alarmManager.cancel(pendingIntent);

            Calendar alarmTime = Calendar.getInstance();    // Obtén una nueva instancia del tiempo actual
            Calendar currentTime = Calendar.getInstance();

            alarmTime.setTimeInMillis(System.currentTimeMillis());
            // At 23:10 the check below moves the night alarm to 22:00 tomorrow; at 21:00 it stays
            // at 22:00 today.
            alarmTime.set(Calendar.HOUR_OF_DAY, 22);
            alarmTime.set(Calendar.MINUTE, 00);
            alarmTime.set(Calendar.SECOND, 00);
            alarmTime.set(Calendar.MILLISECOND, 00);

            if (currentTime.after(alarmTime)) { //Si el tiempo configurado ya pasó, programa la alarma para el siguiente día
                alarmTime.add(Calendar.DAY_OF_MONTH, 1);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime.getTimeInMillis(), pendingIntent), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("primeruso2", "SI");
            editor.putBoolean("notificaciones", true);   // Notificaciones habilitadas por defecto
            editor.putInt("horaNotificacionNoche", 22);   // Hora predeterminada de notificación
            editor.putInt("minutoNotificacionNoche", 0); // Minuto predeterminado de notificación
            editor.commit();
            Log.d("LogAjustes", "Notificacion programada para las 22:00");

            //PONER EN MARCHA EL RECEIVER PREPARADO PARA DEVICEBOOT
            ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
            PackageManager pm = getPackageManager();

            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            boolean notificacionesHabilitadas = preferences.getBoolean("notificaciones", true);

            int hora = preferences.getInt("horaNotificacionNoche", 22);   // Hora predeterminada de notificación
            int minuto = preferences.getInt("minutoNotificacionNoche", 0); // Minuto predeterminado de notificación

            if (notificacionesHabilitadas) {
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(this, AlarmReceiver.class);
                intent.putExtra("notifNoche", true);
                PendingIntent pendingIntent;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(this, 200, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(this, 200, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                alarmManager.cancel(pendingIntent);

                Calendar alarmTime = Calendar.getInstance();    // Obtén una nueva instancia del tiempo actual
                Calendar currentTime = Calendar.getInstance();

                alarmTime.setTimeInMillis(System.currentTimeMillis());
                alarmTime.set(Calendar.HOUR_OF_DAY, hora); // Establece la hora configurada
                alarmTime.set(Calendar.MINUTE, minuto); // Establece el minuto configurado
                alarmTime.set(Calendar.SECOND, 00);
                alarmTime.set(Calendar.MILLISECOND, 00);

                if (currentTime.after(alarmTime)) { //Si el tiempo configurado ya pasó, programa la alarma para el siguiente día
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime.getTimeInMillis(), pendingIntent), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                }

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("primeruso2", "NO");
                editor.putBoolean("notificaciones", true);
                editor.commit();
                Log.d("LogAjustes", "Notificacion reprogramada para las " + hora + ":" + minuto);

                //PONER EN MARCHA EL RECEIVER PREPARADO PARA DEVICEBOOT
                ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
                PackageManager pm = getPackageManager();
                pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } else Log.d("LogAjustes", "Las notificaciones están desactivadas");
        }
    }

    //================================================================== SOLICITAR PERMISOS ======================================================================
    private void solicitarPermisos() {
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);

        // The flag defaults to true and is set false after the first call on any API level, so the
        // permission dialog is attempted at most once; below Android 13 nothing is requested and
        // the flag is still cleared.
        boolean solicitudRealizada = preferences.getBoolean("solicitarPermisos", true);
        //Los permisos solo se solicitan una vez; el de notificaciones existe desde Android 13
        if(solicitudRealizada) {
            String[] permisos;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                permisos =
                        new String[]{
                                Manifest.permission.POST_NOTIFICATIONS,
                        };

                // Request code 80 is the one onRequestPermissionsResult handles; the answer
                // arrives asynchronously, after this method has already stored the flag.
                requestPermissions(permisos, 80);
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("solicitarPermisos", false);
            editor.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        switch (requestCode) {
            case 80: {
                // An empty grantResults array, which the system delivers when the request is
                // interrupted, falls into the denial branch. Denial turns notificaciones off, so
                // both generarNotificacion methods stop scheduling on later runs, and records
                // permisosSolicitados as 1.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permiso concedido.
                    Log.d("LogAjustes", "NOTIFICACIONES ACTIVADAS");
                    editor.putBoolean("notificaciones", true);
                    editor.commit();

                } else {
                    Log.d("LogAjustes", "NOTIFICACIONES DESACTIVADAS");
                    // The message comes from verificarIdioma in the saved language; the title view
                    // only serves as the anchor from which Snackbar finds a parent.
                    Snackbar.make(tvTitulo, msgActivarNotificaciones, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    editor.putBoolean("notificaciones", false);
                    editor.putInt("permisosSolicitados", 1);
                    editor.commit();
                }
                return;
            }
        }
    }

    //================================================================== INICIAR COMPRAS ======================================================================
    private void inicializarCompras() {
        // When compra is true and premium is not yet, premium is stored, the localized msgPremium
        // toast shows and comprobarPremium hides the ad container; on later runs premium is
        // already true and nothing happens.
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        boolean premium = preferences.getBoolean("premium", false);
        boolean compra = preferences.getBoolean("compra", false);

        //ELIMINAR ANUNCIOS SI SE HACE UNA COMPRA
        if (!premium && compra) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("premium", true);
            editor.commit();

            Toast.makeText(this, msgPremium, Toast.LENGTH_SHORT).show();
            comprobarPremium();
        }
    }

    //================================================================== COMPROBAR SI EL USUARIO TIENE ACCESO PREMIUM ======================================================================
    private void comprobarPremium() {
        // Only hides the container and never shows it again; because onResume calls it, a premium
        // flag set while the user was away removes the banner on return.
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        boolean premium = preferences.getBoolean("premium", false);

        ContenedorAdView = findViewById(R.id.ContenedorAdView);

        if (premium) {
            ContenedorAdView.setVisibility(View.GONE); //Oculta el FrameLayout para que no se vea
        }
    }

    //================================================================== INICIO DE CARGAR ANUNCIOS ======================================================================
    private void cargarAnuncios() {
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // Premium users get no ad setup at all: adView stays null, which the lifecycle methods
        // check, and no interstitial is loaded.
        boolean premium = preferences.getBoolean("premium", false);

        ContenedorAdView = findViewById(R.id.ContenedorAdView);

        // Anuncio de AdMob
        if (!premium) {
            // Initialization starts without waiting for its callback; the empty listener ignores
            // the returned status.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // Applies the test device list before the banner and interstitial requests below are
            // built.
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(testDevices))
                    .build();

            MobileAds.setRequestConfiguration(requestConfiguration);

            AdRequest adRequest = new AdRequest.Builder().build();
            // The banner is created in code and added to ContenedorAdView; the container is set
            // visible only in onAdLoaded, so until an ad arrives it keeps the visibility it
            // already has.
            adView = new AdView(this);

            //El ID del banner está en el archivo strings
            adView.setAdUnitId(getString(R.string.BannerMain));
            ContenedorAdView.addView(adView);

            // The adaptive banner height depends on the screen width in dp that getAdSize
            // computes.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ContenedorAdView.setVisibility(View.VISIBLE);
                }
            });

            //ANUNCIO INTERSTICIAL
            cargarNuevoInterstitial();

        }
    }

    private void cargarNuevoInterstitial() {
        //ANUNCIO INTERSTICIAL
        AdRequest adInterstitial = new AdRequest.Builder().build();
        // Loads one interstitial asynchronously into the static mInterstitialAd; success stores
        // it, failure clears it and logs the message. A new load starts only after an ad is shown
        // or when cargarAnuncios runs again.
        InterstitialAd.load(this, getString(R.string.Intersticial), adInterstitial, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAGadmob, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAGadmob, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    private void cargarIntersticial(int incremento) {
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        boolean premium = preferences.getBoolean("premium", false);

        // Profile, monthly, annual and affirmation clicks add 1 and the daily card adds 2. Monthly
        // then annual makes 2, past the threshold, so the ad shows if one is loaded; with none
        // loaded the count keeps growing and the next click after a load shows it.
        numclics += incremento;
        // Premium users still accumulate numclics but never reach the show call.
        if (!premium && numclics > 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                // Each ad is shown once; the next click waits for the new load.
                mInterstitialAd = null;
                cargarNuevoInterstitial();
                numclics = 0;

            } else {
                Log.d(TAGadmob, "Error al cargar el anuncio");
            }
        }
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Width in dp is pixel width over density, truncated: 1080 px at density 2.75 gives 392.7,
        // so 392.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onPause() {
        super.onPause();
        // adView is null for premium users, for whom no banner was ever created.
        if (adView != null) adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
        // Same order as onCreate: premium and colour checks, then the language before inicializar,
        // which needs the names verificarIdioma fills.
        comprobarPremium();
        verificarColores();
        verificarIdioma();
        inicializar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources when the activity is destroyed; again skipped when no
        // banner exists.
        if (adView != null) adView.destroy();
    }

}
