package common;

/**
 * A width x height grid of bits, where a set bit is a black module.
 */
public final class BitMatrix {
   public final int width;
   public final int height;
   private final boolean[] bits;

   public BitMatrix(int width, int height) {
      this.width = width;
      this.height = height;
      // Row-major, one boolean per cell; width * height must fit in an int.
      this.bits = new boolean[width * height];
   }

   public boolean get(int x, int y) {
      // Callers must keep x below width: a larger x lands on the next row, because only the
      // array's own bound is checked.
      return bits[y * width + x];
   }

   public void set(int x, int y) {
      // Bits are only ever set; nothing here clears one.
      bits[y * width + x] = true;
   }

   /**
    * One line per row, "X " for a set bit and "  " for a clear one.
    */
   @Override
   public String toString() {
      // Exact capacity: two characters per cell plus one newline per row.
      StringBuilder builder = new StringBuilder(height * (width * 2 + 1));
      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            builder.append(get(x, y) ? "X " : "  ");
         }

         builder.append('\n');
      }

      return builder.toString();
   }
}
