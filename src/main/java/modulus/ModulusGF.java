package modulus;

import app.scan.VariantHolder;

/**
 * The integers modulo 929, the field of PDF417's error correction.
 */
public final class ModulusGF {
   public final VariantHolder zero = new VariantHolder(this, new int[]{0});

   public int multiply(int a, int b) {
      // Operands must stay below 929, so the product, at most 928 * 928 = 861184, fits in an int.
      return a * b % 929;
   }
}
