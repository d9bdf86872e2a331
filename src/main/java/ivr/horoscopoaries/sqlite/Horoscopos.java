/*
 * Immutable holder of one row's intro number, built by dbHoroscopos.cargarHoroscopos and read
 * through getIntro.
 */
package ivr.horoscopoaries.sqlite;

/**
 * Una fila de dbHoroscopos: los números de un día del mes. El primero (0–109) es el índice del
 * texto del día en HoroscoposXxx.intro.
 */
public class Horoscopos {

    private final int intro;

    public Horoscopos(int intro) {
        this.intro = intro;
    }

    public int getIntro() {
        return intro;
    }
}
