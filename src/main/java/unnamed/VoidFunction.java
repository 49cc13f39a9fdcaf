/*
 * Callback that takes one value and whose Void result can only be null.
 */
package unnamed;

public interface VoidFunction {
    Void invoke(Object value);
}
