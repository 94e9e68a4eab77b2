/*
 * Wraps a platform WindowInsets for insets listeners: typed insets are read through the
 * WindowInsetsImpl built here, and the bottom system-window inset straight from the platform
 * object.
 */
package insets;

import android.view.WindowInsets;

/**
 * The window insets handed to a WindowInsetsListener.
 */
public final class WindowInsetsCompat {
   public final WindowInsetsImpl impl;

   public WindowInsetsCompat(WindowInsets insets) {
      this.impl = new WindowInsetsImpl(insets);
   }

   @SuppressWarnings("deprecation")
   public int getSystemWindowInsetBottom() {
      return impl.platformInsets.getSystemWindowInsetBottom();
   }
}
