package insets;

import android.view.View;

/**
 * Applies window insets to a view.
 */
public interface WindowInsetsListener {
   /**
    * May be called again on every change. The test applies insets twice and expects the same
    * paddings, not doubled ones.
    */
   WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
