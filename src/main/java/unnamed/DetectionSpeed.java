/*
 * Lists the two detection speed settings, normal or unrestricted.
 */
package unnamed;

public enum DetectionSpeed {
    NORMAL,
    UNRESTRICTED
}
