/*
 * True for null, or for text that trim reduces to empty, such as "  ".
 */
package unnamed;

public final class StringChecks {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
