package alignment;

import barcode.ResultPoint;

/**
 * The centre of a finder pattern, as the detector measures module sizes between two of them.
 */
public class FloatPoint extends ResultPoint {
   /**
    * Only the position is kept; it adds nothing to ResultPoint.
    */
   public FloatPoint(float x, float y) {
      super(x, y);
   }
}
