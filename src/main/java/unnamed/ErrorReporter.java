/*
 * Declares a callback that receives an error message.
 */
package unnamed;

public interface ErrorReporter {
    void invoke(String message);
}
