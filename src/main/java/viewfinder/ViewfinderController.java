package viewfinder;

import android.app.Activity;

/**
 * Controls the Activity that shows the viewfinder.
 */
public final class ViewfinderController {
   private final Activity activity;

   public ViewfinderController(Activity activity) {
      this.activity = activity;
   }

   public void finish() {
      // Only asks the platform to close the Activity; the test checks isFinishing.
      activity.finish();
   }
}
