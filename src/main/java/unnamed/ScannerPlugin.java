/*
 * Wraps the ScannerController that its callers, such as zoom changes, work through.
 */
package unnamed;

public final class ScannerPlugin {
    public final ScannerController controller;

    public ScannerPlugin(ScannerController controller) {
        this.controller = controller;
    }
}
