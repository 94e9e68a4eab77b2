package barcode;

/**
 * Told of each candidate point while a detector searches, for example to draw it on the
 * viewfinder.
 */
public interface ResultPointCallback {
   /**
    * AlignmentFinder calls this when a centre is first recorded, before any later row confirms it.
    */
   void foundPossibleResultPoint(ResultPoint point);
}
