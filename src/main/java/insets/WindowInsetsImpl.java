package insets;

import android.graphics.Insets;
import android.view.WindowInsets;

import graphics.InsetsValues;

/**
 * Reads a platform WindowInsets.
 */
public final class WindowInsetsImpl {
   /**
    * Package-private, so only code in this package reads the platform object directly.
    */
   final WindowInsets platformInsets;

   WindowInsetsImpl(WindowInsets platformInsets) {
      this.platformInsets = platformInsets;
   }

   /**
    * The insets of the types in typeMask, as in WindowInsets.Type: 7 is the system bars, 32 the
    * mandatory system gestures.
    */
   public InsetsValues getInsets(int typeMask) {
      Insets insets = platformInsets.getInsets(typeMask);
      // Copies the four sides into the app's own InsetsValues, whose text the tests compare.
      return new InsetsValues(insets.left, insets.top, insets.right, insets.bottom);
   }
}
