package fragments;

/**
 * A fragment, which belongs to one fragment manager.
 */
public final class ScopeHolder {
   private final HostFragment parentManager;

   public ScopeHolder(HostFragment parentManager) {
      this.parentManager = parentManager;
   }

   public HostFragment getParentManager() {
      // Returns the manager given at construction; it never changes.
      return parentManager;
   }
}
