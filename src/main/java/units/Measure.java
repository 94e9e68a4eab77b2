package units;

/**
 * Passed through VariantHolder's kind 9; none of its members are called.
 */
public final class Measure {
}
