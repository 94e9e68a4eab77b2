package detector;

import barcode.NotFoundException;
import common.BitMatrix;

/**
 * Looks for the white rectangle around a Data Matrix code, starting from a square 10 pixels wide
 * around the image's centre.
 */
public final class WhiteRectangleDetector {
   private static final int INIT_SIZE = 10;

   /**
    * Throws NotFoundException when the starting square does not fit inside the image.
    */
   public WhiteRectangleDetector(BitMatrix image) throws NotFoundException {
      int halfSize = INIT_SIZE / 2;
      int left = image.width / 2 - halfSize;
      int right = image.width / 2 + halfSize;
      int top = image.height / 2 - halfSize;
      int bottom = image.height / 2 + halfSize;
      // An image 11 pixels wide gives left 0 and right 10, the smallest that passes. At 10 wide
      // right is 10 and it throws.
      if (left < 0 || top < 0 || right >= image.width || bottom >= image.height) {
         throw NotFoundException.getNotFoundInstance();
      }
   }
}
