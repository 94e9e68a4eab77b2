/*
 * Plain JUnit tests of the image side: binarizing grey bytes, the per-row result column, and
 * detector geometry on synthetic BitMatrix images. fill and pattern draw black rectangles and
 * rings at 4 pixels per module, so the expected centres, module sizes and transition counts follow
 * from simple arithmetic. Each detector test passes the image and a number to VariantHolder and
 * checks its results against those figures.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import alignment.AlignmentPattern;
import alignment.FloatPoint;
import barcode.NotFoundException;
import barcode.ResultPoint;
import barcode.ResultPointCallback;
import binarizer.ImageBinarizer;
import common.BitMatrix;
import pdf417.DegreeRange;
import shared.ModuleCell;

public class ImageTest {
   /**
    * Sets every pixel of the width by height rectangle whose top-left corner is (left, top); the
    * rectangle must fit inside the image.
    */
   private static void fill(BitMatrix image, int left, int top, int width, int height) {
      for (int y = top; y < top + height; ++y) {
         for (int x = left; x < left + width; ++x) {
            image.set(x, y);
         }
      }
   }

   /** A square ring one module (4 pixels) wide, with a solid square of centreSize in the middle. */
   private static void pattern(BitMatrix image, int left, int top, int size, int centreSize) {
      fill(image, left, top, size, 4);
      fill(image, left, top + size - 4, size, 4);
      fill(image, left, top, 4, size);
      fill(image, left + size - 4, top, 4, size);
      fill(image, left + (size - centreSize) / 2, top + (size - centreSize) / 2, centreSize, centreSize);
   }

   @Test
   public void binaryBitmapFromAGreyImage() throws NotFoundException {
      byte light = (byte) 200;
      // Darkest 0 and lightest 200 put the threshold at 100, so the 0 bytes turn black: row 0 is
      // 0, 200, 0 and row 1 is 200, 0, 200.
      VariantHolder bitmap = new VariantHolder(new ImageBinarizer(new byte[]{0, light, 0, light, 0, light}, 3, 2));
      assertEquals("X   X \n  X   \n", bitmap.toString());
      // The matrix is built once, and the same one is returned afterwards.
      assertSame(bitmap.getBitMatrix(), bitmap.getBitMatrix());

      VariantHolder flat = new VariantHolder(new ImageBinarizer(new byte[]{7, 7, 7, 7}, 2, 2));
      assertEquals("", flat.toString());
      // All 7s give no contrast, so no matrix can be built; the empty string and the null
      // secondary show that nothing was stored.
      assertThrows(NotFoundException.class, flat::getBitMatrix);
      assertNull(flat.secondary);
   }

   @Test
   public void resultColumn() {
      VariantHolder column = new VariantHolder(new DegreeRange(3, 7));
      ModuleCell[] cells = (ModuleCell[]) column.secondary;
      // Rows 3 to 7, both included, give 5 cells.
      assertEquals(5, cells.length);
      ModuleCell cell = new ModuleCell(5, 42);
      // Row 5 maps to local index 2, which the dump shows with row number 5 and value 42.
      cells[column.toLocalIndex(5)] = cell;
      // Row 7 has no cell of its own, so the nearest one, two rows away, is returned.
      assertSame(cell, column.findNearestResult(7));
      assertEquals(List.of("  0:    |   ", "  1:    |   ", "  2:   5| 42", "  3:    |   ", "  4:    |   "),
            column.toString().lines().toList());

      VariantHolder wide = new VariantHolder(new DegreeRange(0, 20));
      ((ModuleCell[]) wide.secondary)[0] = cell;
      assertNull(wide.findNearestResult(5));
      // From row 5 the cell at row 0 is too far away, but from row 4 it is found.
      assertSame(cell, wide.findNearestResult(4));
   }

   @Test
   public void qrDetectorFindsTheAlignmentPattern() throws NotFoundException {
      BitMatrix image = new BitMatrix(60, 60);
      // A 20-pixel ring at (20, 20) whose 4-pixel centre block covers pixels 28 to 31, so the
      // centre is 30 on both axes.
      pattern(image, 20, 20, 20, 4);
      List<ResultPoint> heard = new ArrayList<>();
      AlignmentPattern found = new VariantHolder(image, 20, (ResultPointCallback) heard::add).findAlignmentPattern(4, 4, 33, 27);
      assertEquals(30, found.x, 0.01);
      assertEquals(30, found.y, 0.01);
      // The callback hears the candidate exactly once.
      assertEquals(1, heard.size());
      assertEquals(30, heard.get(0).x, 0.01);
   }

   @Test
   public void qrDetectorRefusesWhatIsNotThere() throws NotFoundException {
      VariantHolder blank = new VariantHolder(new BitMatrix(60, 60), 20);
      assertThrows(NotFoundException.class, () -> blank.findAlignmentPattern(4, 4, 30, 30));
      // A blank image has no runs to measure, so the module size comes back as NaN.
      assertTrue(Float.isNaN(blank.measureModuleSizeBothWays(new FloatPoint(10, 10), new FloatPoint(50, 10))));
      VariantHolder narrow = new VariantHolder(new BitMatrix(10, 60), 20);
      assertThrows(NotFoundException.class, () -> narrow.findAlignmentPattern(4, 4, 5, 30));
   }

   @Test
   public void qrDetectorMeasuresModuleSizeBetweenFinderPatterns() throws NotFoundException {
      BitMatrix image = new BitMatrix(100, 50);
      // Across its middle, each 28-pixel ring reads 1:1:3:1:1 modules of 4 pixels, and the two are
      // centred at 8 + 14 = 22 and 60 + 14 = 74.
      pattern(image, 8, 8, 28, 12);
      pattern(image, 60, 8, 28, 12);
      VariantHolder detector = new VariantHolder(image, 20);
      assertEquals(4, detector.measureModuleSizeBothWays(new FloatPoint(22, 22), new FloatPoint(74, 22)), 0.01);
   }

   @Test
   public void dataMatrixDetectorGeometry() throws NotFoundException {
      BitMatrix image = new BitMatrix(40, 40);
      fill(image, 10, 0, 4, 40);
      fill(image, 20, 0, 4, 40);
      VariantHolder detector = new VariantHolder(image, 21);
      // The row at y 20 from x 5 to x 35 enters and leaves each of the two bars: 4 transitions.
      assertEquals(4, detector.countTransitions(new ResultPoint(5, 20), new ResultPoint(35, 20)));
      assertTrue(detector.isInsideBounds(new ResultPoint(20, 20)));
      // x 40 is one past the last column of a 40-wide image.
      assertFalse(detector.isInsideBounds(new ResultPoint(40, 20)));
      ResultPoint pushed = VariantHolder.pushAway(new ResultPoint(5, 5), 10, 2);
      assertEquals(4, pushed.x, 0);
      assertEquals(6, pushed.y, 0);
      ResultPoint between = VariantHolder.interpolate(new ResultPoint(0, 0), new ResultPoint(10, 20), 4);
      assertEquals(2, between.x, 0);
      assertEquals(4, between.y, 0);
      // A 6 by 6 image is refused as soon as the detector is built.
      assertThrows(NotFoundException.class, () -> new VariantHolder(new BitMatrix(6, 6), 21));
   }
}
