package shared;

/**
 * The paddings that a view started with.
 */
public final class ViewPaddings {
   public final int start;
   public final int end;
   public final int bottom;

   /**
    * Base values: insets are added to these each time, never to the current padding.
    */
   public ViewPaddings(int start, int end, int bottom) {
      this.start = start;
      this.end = end;
      this.bottom = bottom;
   }
}
