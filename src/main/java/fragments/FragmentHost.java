package fragments;

import android.content.Context;

/**
 * What a fragment manager runs in.
 */
public final class FragmentHost {
   public final Context context;

   public FragmentHost(Context context) {
      // One host may back several managers; it keeps only the context.
      this.context = context;
   }
}
