package binarizer;

import barcode.NotFoundException;
import common.BitMatrix;

/**
 * Turns a grey image, luminance bytes row by row, into black and white with one threshold for
 * the whole image, midway between its darkest and its lightest pixel.
 */
public final class ImageBinarizer {
   private final byte[] luminances;
   private final int width;
   private final int height;

   public ImageBinarizer(byte[] luminances, int width, int height) {
      this.luminances = luminances;
      this.width = width;
      this.height = height;
   }

   /**
    * A pixel darker than the threshold is black. An image with no contrast has nothing to find.
    */
   public BitMatrix getBlackMatrix() throws NotFoundException {
      // Starting at opposite extremes lets the first pixel set both. An empty array leaves 255
      // over 0 and so throws below.
      int darkest = 255;
      int lightest = 0;
      for(byte luminance : luminances) {
         // The mask reads the byte as 0 to 255. Without it 200 would count as -56.
         darkest = Math.min(darkest, luminance & 0xFF);
         lightest = Math.max(lightest, luminance & 0xFF);
      }

      // Equal extremes mean every pixel has the same value, so no threshold could split them.
      if (darkest >= lightest) {
         throw NotFoundException.getNotFoundInstance();
      }

      BitMatrix matrix = new BitMatrix(width, height);
      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            // below the midpoint (darkest + lightest) / 2, kept in integers
            if (2 * (luminances[y * width + x] & 0xFF) < darkest + lightest) {
               // With darkest 0 and lightest 200, a pixel of 99 is black, while 100, exactly the
               // midpoint, stays white.
               matrix.set(x, y);
            }
         }
      }

      return matrix;
   }
}
