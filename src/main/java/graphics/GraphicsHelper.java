package graphics;

/**
 * Passed through VariantHolder's kind 23; none of its members are called.
 */
public final class GraphicsHelper {
}
