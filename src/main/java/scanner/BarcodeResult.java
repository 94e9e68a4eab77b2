/*
 * Immutable holder for the text of one decoded barcode.
 */
package scanner;

/**
 * One decoded barcode.
 */
public final class BarcodeResult {
   public final String text;

   public BarcodeResult(String text) {
      this.text = text;
   }
}
