package barcode;

/**
 * A point found in an image, in pixel coordinates.
 */
public class ResultPoint {
   /**
    * Floats, because a centre can fall between pixels, as half-run centres do.
    */
   public final float x;
   public final float y;

   public ResultPoint(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
