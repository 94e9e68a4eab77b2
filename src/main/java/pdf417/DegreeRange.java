package pdf417;

/**
 * A range of image rows, both ends included.
 */
public final class DegreeRange {
   /**
    * Both ends count, so 3 to 7 holds five rows.
    */
   public final int minRow;
   public final int maxRow;

   public DegreeRange(int minRow, int maxRow) {
      this.minRow = minRow;
      this.maxRow = maxRow;
   }

   public DegreeRange(DegreeRange other) {
      this(other.minRow, other.maxRow);
   }
}
