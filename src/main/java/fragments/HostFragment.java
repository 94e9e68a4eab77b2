package fragments;

import app.scan.VariantHolder;

/**
 * A fragment manager: the fragment that holds it (null at the top), what it runs in, and its own
 * lifecycle dispatcher.
 */
public final class HostFragment {
   public final FragmentHost host;
   public final ScopeHolder parent;
   /**
    * Field initializers run before the constructor body, so when this dispatcher is built, host
    * and parent are still null.
    */
   public final VariantHolder lifecycleDispatcher = new VariantHolder(this);

   public HostFragment(FragmentHost host, ScopeHolder parent) {
      this.host = host;
      this.parent = parent;
   }
}
