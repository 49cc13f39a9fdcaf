/*
 * Gives a stable id kept in the persisted store's data file, creating a random UUID on first use.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class InstallationsClient implements InstallationsApi {
    public final PersistedStore persistedStore;

    public InstallationsClient(PersistedStore persistedStore) {
        this.persistedStore = persistedStore;
    }

    /**
     * Synchronized, so two first calls on one client cannot write different ids; the file's UTF-8
     * text is returned whole, with no trimming.
     */
    @Override public synchronized String getId() throws IOException {
        File file = persistedStore.getDataFile();
        if (file.exists()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        String id = UUID.randomUUID().toString();
        Files.write(file.toPath(), id.getBytes(StandardCharsets.UTF_8));
        return id;
    }
}
