/*
 * One-method callback that takes an untyped value and returns nothing.
 */
package unnamed;

public interface ResultHandler {
    void invoke(Object value);
}
