package alignment;

import java.util.ArrayList;

import barcode.ResultPointCallback;
import common.BitMatrix;

/**
 * Judges the white-black-white runs that the detector finds in a window of the image, and keeps
 * the alignment pattern centres that a vertical scan confirms.
 */
public final class AlignmentFinder {
   /**
    * The search window in image pixels; nothing in this class reads these four fields.
    */
   public final BitMatrix image;
   public final int startX;
   public final int startY;
   public final int width;
   public final int height;
   public final ArrayList<AlignmentPattern> possibleCenters = new ArrayList<>(5);
   private final float moduleSize;
   private final ResultPointCallback callback;

   public AlignmentFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback callback) {
      this.image = image;
      this.startX = startX;
      this.startY = startY;
      this.width = width;
      this.height = height;
      this.moduleSize = moduleSize;
      this.callback = callback;
   }

   /**
    * True when each of the three runs is within half a module of the module size.
    */
   public boolean foundPatternCross(int[] counts) {
      // The test is strict. With a module size of 4 the variance is 2, so runs of 3, 4 and 5 pass
      // and runs of 2 or 6 fail.
      float maxVariance = moduleSize / 2.0F;
      for (int count : counts) {
         if (Math.abs(moduleSize - count) >= maxVariance) {
            return false;
         }
      }

      return true;
   }

   /**
    * Takes the run that ends at endX on row y and checks its centre column vertically. Returns
    * the centre combined with a recorded one that it is about equal to; otherwise records it and
    * returns null.
    */
   public AlignmentPattern handlePossibleCenter(int y, int endX, int[] counts) {
      // endX lies just past the last white run, so stepping back over it and half the black run
      // gives the black run's middle. Example: endX 40 with runs 4, 4, 4 gives 34.
      float centerX = endX - counts[2] - counts[1] / 2.0F;
      int x = (int) centerX;
      int up = run(x, y, -1, true);
      int down = run(x, y + 1, 1, true);
      // up counts row y itself and down starts below it, so up + down is the whole black run in
      // column x.
      int[] vertical = {run(x, y - up, -1, false), up + down, run(x, y + down + 1, 1, false)};
      if (!foundPatternCross(vertical)) {
         return null;
      }

      // y + down + 1 is the first row past the black run. Example: y 30, up 2, down 1 gives 32 -
      // 1.5 = 30.5.
      float centerY = y + down + 1 - vertical[1] / 2.0F;
      float estimatedModuleSize = (counts[0] + counts[1] + counts[2]) / 3.0F;
      for (AlignmentPattern center : possibleCenters) {
         if (center.aboutEquals(centerY, centerX, estimatedModuleSize)) {
            return center.combineEstimate(centerY, centerX, estimatedModuleSize);
         }
      }

      AlignmentPattern pattern = new AlignmentPattern(centerX, centerY, estimatedModuleSize);
      possibleCenters.add(pattern);
      if (callback != null) {
         callback.foundPossibleResultPoint(pattern);
      }

      // A centre is only returned once a later row finds it again near one already recorded.
      return null;
   }

   /**
    * Counts the pixels of one colour in column x from row y on, stepping by step rows.
    */
   private int run(int x, int y, int step, boolean black) {
      int count = 0;
      // The run stops at the top or bottom edge, so a run that touches it counts only the pixels
      // inside.
      while (y >= 0 && y < image.height && image.get(x, y) == black) {
         ++count;
         y += step;
      }

      return count;
   }
}
