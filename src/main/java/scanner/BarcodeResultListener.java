package scanner;

import java.util.List;

/**
 * Hears what the scanner finds: decoded results, and the candidate points on the way.
 */
public interface BarcodeResultListener {
   void onBarcodeResult(BarcodeResult result);

   /**
    * A raw List. The test's wrapper forwards every point, while the viewfinder keeps only twenty.
    */
   void onPossibleResultPoints(List points);
}
