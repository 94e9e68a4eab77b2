package handlers;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet's behavior, and whether the sheet handles gesture insets.
 */
public final class BottomSheetHolder {
   public final BottomSheetBehavior behavior;
   public final boolean gestureInsetsEnabled;

   public BottomSheetHolder(BottomSheetBehavior behavior, boolean gestureInsetsEnabled) {
      this.behavior = behavior;
      // Both fields are fixed at construction and never change afterwards.
      this.gestureInsetsEnabled = gestureInsetsEnabled;
   }
}
