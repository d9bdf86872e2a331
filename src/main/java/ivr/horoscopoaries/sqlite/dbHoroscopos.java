/*
 * SQLite helper for a single table keyed by day. crearBasedeDatos inserts a row,
 * actualizarBasedeDatos overwrites the nine numbers of an existing row, and cargarHoroscopos reads
 * back only the intro column. Both writers share valores, which maps the arguments onto the
 * columns in order.
 */
package ivr.horoscopoaries.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Guarda una fila por día del mes (id 1–31) con los nueve números que PrincipalActivity.cargarDatos
 * escribe cada vez que cambia el mes.
 */
public class dbHoroscopos extends SQLiteOpenHelper {

    private static final String TABLA = "horoscopos";
    /**
     * Order matters: v0 goes to intro, and v1 to v8 go to n1 to n8.
     */
    private static final String[] COLUMNAS = {"intro", "n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8"};

    public dbHoroscopos(Context context) {
        super(context, "horoscopos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLA + " (id INTEGER PRIMARY KEY, intro INTEGER, n1 INTEGER, n2 INTEGER, n3 INTEGER, n4 INTEGER, n5 INTEGER, n6 INTEGER, n7 INTEGER, n8 INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserta la fila id; devuelve su id, o -1 si falla. */
    public long crearBasedeDatos(int id, int v0, int v1, int v2, int v3, int v4, int v5, int v6, int v7, int v8) {
        ContentValues valores = valores(v0, v1, v2, v3, v4, v5, v6, v7, v8);
        valores.put("id", id);
        // insert returns -1 when it fails, for example for an id that already exists as primary
        // key.
        return getWritableDatabase().insert(TABLA, null, valores);
    }

    /** Reescribe los números de la fila id; devuelve cuántas filas cambiaron. */
    public long actualizarBasedeDatos(int id, int v0, int v1, int v2, int v3, int v4, int v5, int v6, int v7, int v8) {
        // An id with no row updates nothing and returns 0, so each row must be inserted first.
        return getWritableDatabase().update(TABLA, valores(v0, v1, v2, v3, v4, v5, v6, v7, v8), "id = ?", new String[]{String.valueOf(id)});
    }

    /** La fila id, o null si no existe. */
    public Horoscopos cargarHoroscopos(int id) {
        Cursor cursor = getReadableDatabase().query(TABLA, new String[]{"intro"}, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        // Only the first matching row is read. Since id is the primary key, there is at most one.
        Horoscopos horoscopo = cursor.moveToFirst() ? new Horoscopos(cursor.getInt(0)) : null;
        cursor.close();
        return horoscopo;
    }

    private ContentValues valores(int... numeros) {
        ContentValues valores = new ContentValues();
        // Needs at least nine numbers; fewer throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < COLUMNAS.length; i++) valores.put(COLUMNAS[i], numeros[i]);
        return valores;
    }
}
