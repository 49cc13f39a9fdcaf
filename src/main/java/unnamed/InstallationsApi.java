/*
 * Declares a source for an installation id that may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface InstallationsApi {
    String getId() throws IOException;
}
