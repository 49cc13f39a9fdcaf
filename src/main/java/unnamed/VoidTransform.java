/*
 * Function from one untyped value to an untyped result.
 */
package unnamed;

public interface VoidTransform {
    Object apply(Object value);
}
