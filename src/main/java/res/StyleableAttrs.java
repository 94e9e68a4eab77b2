package res;

import app.scan.R;

/**
 * The styleable attributes that the app reads.
 */
public final class StyleableAttrs {
   /** The text view's attributes; index 14 is emojiCompatEnabled. */
   public static final int[] textViewAttrs = R.styleable.AppCompatTextView;

   /**
    * Only the static field is used, so the class is never instantiated.
    */
   private StyleableAttrs() {
   }
}
