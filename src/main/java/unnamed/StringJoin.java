/*
 * Concatenates two values as text; a null on either side becomes "null".
 */
package unnamed;

public final class StringJoin {
    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }
}
