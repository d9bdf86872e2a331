/*
 * Profile screen: the title is the sign, and the text joins the sign's date range and its
 * description, both in the saved language, separated by a blank line.
 */
package ivr.horoscopoaries;

/** Perfil del signo: su nombre, sus fechas y un párrafo que lo describe. */
public class PerfilActivity extends LecturaActivity {

    @Override
    protected String titulo() {
        return signo;
    }

    @Override
    protected String texto() {
        return getString(segunIdioma(R.string.fechaEsp, R.string.fechaIng, R.string.fechaPor)) + "\n\n"
                + getString(segunIdioma(R.string.perfilEsp, R.string.perfilIng, R.string.perfilPor));
    }
}
