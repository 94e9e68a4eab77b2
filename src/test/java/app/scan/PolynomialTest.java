/*
 * Checks polynomial arithmetic held in VariantHolder over two fields: the QR code Galois field,
 * where adding coefficients is XOR, and ModulusGF, where results reduce modulo 929. Each test
 * builds holders from a field and a coefficient array, leading term first as toString shows, then
 * runs one operation and reads the coefficients back. Holders built on distinct field instances
 * are expected to be refused.
 */
package app.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import modulus.ModulusGF;
import reedsolomon.GenericGF;

public class PolynomialTest {
   /** The QR code field: x^8 + x^4 + x^3 + x^2 + 1. */
   private static final GenericGF QR_FIELD = new GenericGF(0x011D, 256, 0);

   /**
    * The cast holds only while the holder keeps its coefficients as an int array in secondary.
    */
   private static int[] coefficients(VariantHolder polynomial) {
      return (int[]) polynomial.secondary;
   }

   @Test
   public void galoisFieldPolynomials() {
      GenericGF field = QR_FIELD;
      VariantHolder xPlus2 = new VariantHolder(field, new int[]{1, 2});
      // XOR gives 1^1 = 0 for the leading term and 2^3 = 1 for the constant, so the zero leading
      // term is dropped and {1} is left.
      assertArrayEquals(new int[]{1}, coefficients(xPlus2.addGenericPolynomials(new VariantHolder(field, new int[]{1, 3}))));
      VariantHolder square = new VariantHolder(field, new int[]{1, 2, 3});
      // In GF(256), x^2 = 4 and 2x = 4 at x = 2, which cancel under XOR and leave 3.
      assertEquals(3, square.evaluateAt(2));
      assertEquals(1 ^ 2 ^ 3, square.evaluateAt(1));
      // The scalar multiplies every coefficient, so 1*3 = 3 and 2*3 = 6 carry-less.
      assertArrayEquals(new int[]{3, 6}, coefficients(xPlus2.powerCoefficients(3)));
      assertEquals("x + a", xPlus2.toString());
      assertEquals("a^2x^2 + 1", new VariantHolder(field, new int[]{4, 0, 1}).toString());
   }

   @Test
   public void galoisMultiplicationWrapsThroughThePrimitivePolynomial() {
      // a^7 * a = a^8 = a^4 + a^3 + a^2 + 1 under 0x011D
      assertArrayEquals(new int[]{0x1D}, coefficients(new VariantHolder(QR_FIELD, new int[]{0x80}).powerCoefficients(2)));
      // A zero scalar returns the field's shared zero rather than a new holder.
      assertSame(QR_FIELD.zero, new VariantHolder(QR_FIELD, new int[]{1, 2}).powerCoefficients(0));
   }

   @Test
   public void polynomialsOfDifferentFieldsDoNotCombine() {
      // This field has the same parameters as QR_FIELD, yet addition must still throw.
      GenericGF other = new GenericGF(0x011D, 256, 0);
      assertThrows(IllegalArgumentException.class, () -> new VariantHolder(QR_FIELD, new int[]{1})
            .addGenericPolynomials(new VariantHolder(other, new int[]{1})));
      VariantHolder a = new VariantHolder(new ModulusGF(), new int[]{1});
      VariantHolder b = new VariantHolder(new ModulusGF(), new int[]{1});
      assertThrows(IllegalArgumentException.class, () -> a.addPolynomials(b));
      assertThrows(IllegalArgumentException.class, () -> a.subtractPolynomials(b));
      assertThrows(IllegalArgumentException.class, () -> a.multiplyPolynomials(b));
   }

   @Test
   public void modulusPolynomials() {
      ModulusGF field = new ModulusGF();
      VariantHolder xPlus1 = new VariantHolder(field, new int[]{1, 1});
      VariantHolder xPlus2 = new VariantHolder(field, new int[]{1, 2});
      assertArrayEquals(new int[]{1, 3, 2}, coefficients(xPlus1.multiplyPolynomials(xPlus2)));
      // The arrays align at the constant term: 928, 1+5 = 6 and 2+3 = 5.
      assertArrayEquals(new int[]{928, 6, 5}, coefficients(xPlus2.addPolynomials(new VariantHolder(field, new int[]{928, 5, 3}))));
      assertEquals(true, xPlus2.subtractPolynomials(new VariantHolder(field, new int[]{1, 2})).isZero());
      // The negation of 5 is 929 - 5 = 924.
      assertArrayEquals(new int[]{924}, coefficients(new VariantHolder(field, new int[]{5}).negate()));
      // 2*25 + 3*5 + 4 = 69.
      assertEquals(69, new VariantHolder(field, new int[]{2, 3, 4}).evaluateAt(5));
      assertSame(field.zero, xPlus2.powerCoefficientsModulus(0));
      assertEquals("x^3 + 928x + 5", new VariantHolder(field, new int[]{1, 0, 928, 5}).toString());
   }

   @Test
   public void modulusProductsReduceModulo929() {
      ModulusGF field = new ModulusGF();
      // 500*500 = 250000 = 269*929 + 99, and 2*500 = 1000 - 929 = 71.
      assertArrayEquals(new int[]{99, 71}, coefficients(new VariantHolder(field, new int[]{500, 2}).powerCoefficientsModulus(500)));
      assertEquals(true, new VariantHolder(field, new int[]{0, 0}).multiplyPolynomials(new VariantHolder(field, new int[]{1})).isZero());
   }

   @Test
   public void readmeExample() {
      ModulusGF field = new ModulusGF();
      VariantHolder product = new VariantHolder(field, new int[]{1, 1})
            .multiplyPolynomials(new VariantHolder(field, new int[]{1, 2}));
      assertEquals("x^2 + 3x + 2", product.toString());
   }
}
