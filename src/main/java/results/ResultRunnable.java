package results;

import app.scan.VariantHolder;
import handlers.ResultHandler;

/**
 * Hands a value to a ResultHandler on the thread that runs it. The source holder and the tag
 * that callers pass are not needed to deliver it.
 */
public final class ResultRunnable implements Runnable {
   private final ResultHandler handler;
   private final Object value;

   public ResultRunnable(VariantHolder source, ResultHandler handler, Object value, int tag) {
      this.handler = handler;
      this.value = value;
   }

   @Override
   public void run() {
      // Runs on whichever thread takes it, so with a main-looper Handler nothing arrives until
      // that looper runs.
      handler.onResult(value);
   }
}
