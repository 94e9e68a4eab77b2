package handlers;

/**
 * Hears the outcome of a task: its value, or its error code.
 */
public interface ResultHandler {
   /**
    * Called for an event with code 0; any other code goes to onError instead.
    */
   void onResult(Object value);

   void onError(int code);
}
