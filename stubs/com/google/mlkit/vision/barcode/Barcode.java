// Stand-in for ML Kit's Barcode: the decoded text and the format (ZXing's BarcodeFormat ordinal).
package com.google.mlkit.vision.barcode;

public final class Barcode {
    private final String rawValue;
    private final int format;

    public Barcode(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }

    /**
     * Returns the int it was given, while ML Kit returns its own FORMAT_ constants.
     */
    public int getFormat() {
        return format;
    }
}
