package barcode;

/**
 * Thrown when no barcode, or no part of one, is found. One shared instance is thrown, so it
 * carries no stack trace.
 */
public final class NotFoundException extends Exception {
   private static final NotFoundException INSTANCE = new NotFoundException();

   private NotFoundException() {
      // No message, no cause, and no suppression or stack trace, so the shared instance records
      // nothing of where it was thrown.
      super(null, null, false, false);
   }

   public static NotFoundException getNotFoundInstance() {
      return INSTANCE;
   }
}
