/*
 * Static helpers: straight-line distance between two integer points, and whether a view lays out
 * right to left.
 */
package utils;

import android.view.View;

public final class LayoutUtils {
   private LayoutUtils() {
   }

   public static float distance(int aX, int aY, int bX, int bY) {
      double dx = aX - bX;
      double dy = aY - bY;
      // Squaring in double keeps large differences from overflowing int; for example (0, 0) to (3,
      // 4) gives 5.
      return (float) Math.sqrt(dx * dx + dy * dy);
   }

   public static boolean isLayoutRtl(View view) {
      return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
   }
}
