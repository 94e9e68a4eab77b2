package callbacks;

/**
 * Told when the scan screen's time is up.
 */
public interface LifecycleCallback {
   /**
    * Takes no argument, so the receiver must already know what to finish.
    */
   void onFinished();
}
