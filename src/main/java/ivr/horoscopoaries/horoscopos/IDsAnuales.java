/*
 * Static tables of one-element rows holding indices 0 to 4. Each sign's rows count up by one
 * modulo 5 from a starting index. The starting index advances with the sign order modulo 5, so
 * Virgo and Acuario repeat Aries, and Libra and Piscis repeat Tauro.
 */
package ivr.horoscopoaries.horoscopos;

/** Índices del párrafo anual por signo y año. */
public class IDsAnuales {
    public static final int[][] idAries = {{0}, {1}, {2}, {3}, {4}};
    public static final int[][] idTauro = {{1}, {2}, {3}, {4}, {0}};
    public static final int[][] idGeminis = {{2}, {3}, {4}, {0}, {1}};
    public static final int[][] idCancer = {{3}, {4}, {0}, {1}, {2}};
    /**
     * Example: Leo starts at 4, so its second row wraps to 0 and its fifth row is 3.
     */
    public static final int[][] idLeo = {{4}, {0}, {1}, {2}, {3}};
    public static final int[][] idVirgo = {{0}, {1}, {2}, {3}, {4}};
    public static final int[][] idLibra = {{1}, {2}, {3}, {4}, {0}};
    public static final int[][] idEscorpio = {{2}, {3}, {4}, {0}, {1}};
    public static final int[][] idSagitario = {{3}, {4}, {0}, {1}, {2}};
    public static final int[][] idCapricornio = {{4}, {0}, {1}, {2}, {3}};
    public static final int[][] idAcuario = {{0}, {1}, {2}, {3}, {4}};
    public static final int[][] idPiscis = {{1}, {2}, {3}, {4}, {0}};
}
