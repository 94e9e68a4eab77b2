package results;

/**
 * The outcome of a task: code 0 with its value, or an error code.
 */
public final class ResultEvent {
   /**
    * 0 means success; the dispatcher sends any other code to onError.
    */
   public final int code;
   public final Object value;

   public ResultEvent(int code, Object value) {
      this.code = code;
      this.value = value;
   }
}
