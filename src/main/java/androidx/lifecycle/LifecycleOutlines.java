package androidx.lifecycle;

import java.util.Objects;

/**
 * Checks shared by the fragment lifecycle dispatch.
 */
public final class LifecycleOutlines {
   /**
    * Holds static checks only, so it is never instantiated.
    */
   private LifecycleOutlines() {
   }

   /**
    * Throws NullPointerException when the callback entry is missing.
    */
   public static void requireCallback(Object callback) {
      // The message "callback" names the missing value in the exception.
      Objects.requireNonNull(callback, "callback");
   }
}
