package alignment;

import barcode.ResultPoint;

/**
 * The centre of a QR code's alignment pattern, with the module size that it was found at.
 */
public final class AlignmentPattern extends ResultPoint {
   private final float estimatedModuleSize;

   public AlignmentPattern(float x, float y, float estimatedModuleSize) {
      super(x, y);
      this.estimatedModuleSize = estimatedModuleSize;
   }

   /**
    * True when the estimate lies within a module of this centre on both axes and its module size
    * differs from this one by at most a module.
    */
   boolean aboutEquals(float row, float column, float moduleSize) {
      // The size test lets the estimate be up to twice this pattern's size. Row is compared with y
      // and column with x.
      return Math.abs(row - y) <= moduleSize && Math.abs(column - x) <= moduleSize
            && Math.abs(moduleSize - estimatedModuleSize) <= estimatedModuleSize;
   }

   /**
    * A new pattern at the average of this one and the estimate.
    */
   AlignmentPattern combineEstimate(float row, float column, float moduleSize) {
      // This pattern is left unchanged. Example: (10, 20) size 4 with row 22, column 12, size 6
      // gives (11, 21) size 5.
      return new AlignmentPattern((x + column) / 2.0F, (y + row) / 2.0F, (estimatedModuleSize + moduleSize) / 2.0F);
   }
}
