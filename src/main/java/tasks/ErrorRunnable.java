package tasks;

import app.scan.VariantHolder;
import handlers.ResultHandler;

/**
 * Hands an error code to a ResultHandler on the thread that runs it. The tag and the source
 * holder that callers pass are not needed to deliver it.
 */
public final class ErrorRunnable implements Runnable {
   private final int code;
   private final ResultHandler handler;

   public ErrorRunnable(int code, int tag, VariantHolder source, ResultHandler handler) {
      this.code = code;
      this.handler = handler;
   }

   @Override
   public void run() {
      // Runs on whichever thread takes it, so delivery waits for that thread's looper.
      handler.onError(code);
   }
}
