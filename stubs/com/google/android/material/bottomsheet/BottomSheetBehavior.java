// Stand-in for the Material Components library's BottomSheetBehavior. The published class keeps
// these members private, so VariantHolder cannot be compiled against it: this keeps only the
// fields that the insets code writes and the peek height that follows from them.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
   public int insetTop;
   public int insetBottom;
   public int gestureInsetBottom;
   public boolean paddingBottomSystemWindowInsets;
   public boolean paddingLeftSystemWindowInsets;
   public boolean paddingRightSystemWindowInsets;
   public boolean marginLeftSystemWindowInsets;
   public boolean marginRightSystemWindowInsets;
   public boolean marginTopSystemWindowInsets;
   /** The peek height that the sheet asks for, before insets. */
   public int peekHeight;
   /** The peek height in effect, as updatePeekHeight works it out. */
   public int calculatedPeekHeight;

   /**
    * The sheet peeks at least above the gesture area, and the bottom inset comes on top.
    */
   public void updatePeekHeight() {
      calculatedPeekHeight = Math.max(peekHeight, gestureInsetBottom) + insetBottom;
   }
}
