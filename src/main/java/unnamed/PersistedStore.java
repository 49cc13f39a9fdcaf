/*
 * Holds one file path and returns it; it never touches the file's contents.
 */
package unnamed;

import java.io.File;

public final class PersistedStore {
    private final File dataFile;

    public PersistedStore(File dataFile) {
        this.dataFile = dataFile;
    }

    public File getDataFile() {
        return dataFile;
    }
}
