/*
 * Holds one object, such as the EncoderConfig built by CctBackend.
 */
package unnamed;

public final class EncoderHolder {
    public final Object value;

    public EncoderHolder(Object value) {
        this.value = value;
    }
}
