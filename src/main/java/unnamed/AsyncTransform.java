/*
 * Declares a function that maps a value to a result that completes later.
 */
package unnamed;

public interface AsyncTransform {
    ListenableResult apply(Object value);
}
