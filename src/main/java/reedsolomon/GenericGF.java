package reedsolomon;

import app.scan.VariantHolder;

/**
 * A binary Galois field GF(size), built from its primitive polynomial.
 */
public final class GenericGF {
   /** logTable[a^n] = n; logTable[0] is unused. */
   public final int[] logTable;
   public final VariantHolder zero;
   private final int[] expTable;
   private final int size;

   /**
    * The generator base is part of a field's definition, but nothing here builds generator
    * polynomials, so it is not kept.
    */
   public GenericGF(int primitive, int size, int generatorBase) {
      this.size = size;
      this.expTable = new int[size];
      this.logTable = new int[size];
      int value = 1;
      // Each step doubles the value and reduces it by the primitive once it reaches size. Example:
      // size 16, primitive 19 gives 1, 2, 4, 8, 3, 6.
      for(int i = 0; i < size; ++i) {
         expTable[i] = value;
         value <<= 1;
         if (value >= size) {
            value = (value ^ primitive) & (size - 1);
         }
      }

      // This stops before size - 1, because that entry wraps back to 1 and would overwrite
      // logTable[1].
      for(int i = 0; i < size - 1; ++i) {
         logTable[expTable[i]] = i;
      }

      this.zero = new VariantHolder(this, new int[]{0});
   }

   public int multiply(int a, int b) {
      // Zero has no logarithm, so it is handled before the tables.
      if (a == 0 || b == 0) {
         return 0;
      }

      // Exponents wrap at size - 1. Example: for size 16, logs 12 + 8 = 20 becomes 5.
      return expTable[(logTable[a] + logTable[b]) % (size - 1)];
   }
}
