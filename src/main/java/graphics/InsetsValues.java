/*
 * Four immutable pixel insets; toString renders them as Insets{left=.., top=.., right=..,
 * bottom=..}, the text that appears inside the Bounds string that the bottom-sheet test expects.
 */
package graphics;

/**
 * Insets of the four sides, in pixels.
 */
public final class InsetsValues {
   public final int left;
   public final int top;
   public final int right;
   public final int bottom;

   public InsetsValues(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public String toString() {
      return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
   }
}
