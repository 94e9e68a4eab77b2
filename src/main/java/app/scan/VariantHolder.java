/*
 * Bundles many small roles into one class: the int kind, set by whichever constructor ran, decides
 * what the two untyped fields primary and secondary hold, and each method casts them to the types
 * its role needs, so calling a method meant for another role ends in a ClassCastException. The
 * polynomial roles keep coefficients highest degree first, with leading zeros stripped by their
 * constructors; kind 14 works over a GenericGF and adds by XOR, and kind 19 works over a ModulusGF
 * and reduces sums mod 929. The bit-matrix roles walk pixel lines with a Bresenham-style error
 * term to count colour changes, measure runs and search a window for an alignment pattern. The
 * other roles adapt Android views and callbacks: an EditText input helper, window insets for a
 * bottom sheet, barcode callbacks passed on to a wrapped listener and a viewfinder, result events
 * posted to a Handler, and lifecycle events sent first to a parent manager.
 */
package app.scan;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import alignment.AlignmentFinder;
import alignment.AlignmentPattern;
import alignment.FloatPoint;
import androidx.lifecycle.LifecycleOutlines;
import barcode.NotFoundException;
import barcode.ResultPoint;
import barcode.ResultPointCallback;
import binarizer.ImageBinarizer;
import callbacks.LifecycleCallback;
import common.BitMatrix;
import detector.WhiteRectangleDetector;
import edit.InputHelperHolder;
import fragments.HostFragment;
import fragments.ScopeHolder;
import graphics.GraphicsHelper;
import graphics.InsetsValues;
import handlers.BottomSheetHolder;
import handlers.ResultHandler;
import insets.WindowInsetsCompat;
import insets.WindowInsetsImpl;
import insets.WindowInsetsListener;
import modulus.ModulusGF;
import pdf417.DegreeRange;
import reedsolomon.GenericGF;
import res.StyleableAttrs;
import results.ResultEvent;
import results.ResultRunnable;
import scanner.BarcodeResult;
import scanner.BarcodeResultListener;
import shared.ModuleCell;
import shared.ViewPaddings;
import tasks.ErrorRunnable;
import units.Measure;
import utils.LayoutUtils;
import viewfinder.ViewfinderController;

/**
 * One instance plays one role at a time; it serves as a lifecycle dispatcher, an insets listener
 * and a barcode listener only when its fields were filled by the matching constructor.
 */
public class VariantHolder implements LifecycleCallback, WindowInsetsListener, BarcodeResultListener {
   /**
    * Role tag read by coefficientAt, highestDegree, isZero, evaluateAt and toString; kind 14 takes
    * the GenericGF path, and any other value falls to the default branch, which treats secondary
    * as an int array and primary as a ModulusGF.
    */
   public final int kind;
   /**
    * Untyped slot whose real type depends on kind, for example a GenericGF or ModulusGF field, a
    * BitMatrix, an EditText or a list of lifecycle callbacks.
    */
   public Object primary;
   /**
    * Second untyped slot, for example the coefficient array of a polynomial, a ModuleCell array, a
    * Handler or the HostFragment whose lifecycle is dispatched.
    */
   public Object secondary;
   public static volatile VariantHolder instance;

   /**
    * Kind 11 leaves both fields null, kind 16 starts two empty lists for addEntry, kind 17 holds
    * an int[4] and a StringBuilder, and any other kind gets two empty Rect objects.
    */
   public VariantHolder(int kind) {
      this.kind = kind;
      switch(kind) {
      case 11:
         return;
      case 16:
         this.primary = new ArrayList<>();
         this.secondary = new ArrayList<>();
         return;
      case 17:
         this.primary = new int[4];
         this.secondary = new StringBuilder();
         return;
         default:
            this.primary = new Rect();
            this.secondary = new Rect();
      }
   }

   /**
    * Moves the point one unit away from the reference (x, y) on each axis; a coordinate equal to
    * the reference counts as not smaller and moves by +1. Example: point (5, 5) with reference (3,
    * 8) gives (6, 4).
    */
   public static ResultPoint pushAway(ResultPoint point, float x, float y) {
      float coordinate = point.x;
      if (coordinate < x) {
         x = coordinate - 1.0F;
      } else {
         x = coordinate + 1.0F;
      }

      coordinate = point.y;
      if (coordinate < y) {
         y = coordinate - 1.0F;
      } else {
         y = coordinate + 1.0F;
      }

      return new ResultPoint(x, y);
   }

   /**
    * Takes a single step of size 1/(divisions + 1) from `from` toward `to`. Example: from (0, 0)
    * to (10, 20) with divisions 4 divides by 5 and returns (2, 4).
    */
   public static ResultPoint interpolate(ResultPoint from, ResultPoint to, int divisions) {
      float toX = to.x;
      float fromX = from.x;
      divisions += 1;
      float toY = to.y;
      float fromY = from.y;
      return new ResultPoint(fromX + (toX - fromX) / divisions, fromY + (toY - fromY) / divisions);
   }

   /**
    * Coefficients are stored highest degree first, so degree d lives at index length - 1 - d.
    * Example: [3, 0, 5] gives 5 for degree 0 and 3 for degree 2; a degree above highestDegree
    * gives a negative index and throws.
    */
   public final int coefficientAt(int degree) {
      int[] coefficients;
      switch(this.kind) {
      case 14:
         coefficients = (int[])this.secondary;
         return coefficients[coefficients.length - 1 - degree];
      default:
         coefficients = (int[])this.secondary;
         return coefficients[coefficients.length - 1 - degree];
      }
   }

   /**
    * Since the constructors strip leading zeros, length - 1 is the true degree; the zero
    * polynomial is stored as [0] and reports degree 0.
    */
   public final int highestDegree() {
      switch(this.kind) {
      case 14:
         return ((int[])this.secondary).length - 1;
      default:
         return ((int[])this.secondary).length - 1;
      }
   }

   /**
    * Number key listeners are returned unchanged, and any other listener is wrapped by the helper
    * from the InputHelperHolder, which only the EditText constructor creates.
    */
   public final KeyListener wrapKeyListener(KeyListener listener) {
      return !(listener instanceof NumberKeyListener) ? ((InputHelperHolder)this.secondary).helper.getKeyListener(listener) : listener;
   }

   /**
    * Turns an absolute row into an index into the ModuleCell array by subtracting the range's
    * minRow. Example: minRow 10 and row 13 give 3; a row below minRow gives a negative index.
    */
   public final int toLocalIndex(int row) {
      return row - ((DegreeRange)this.primary).minRow;
   }

   /**
    * Accepts x from 0 to width - 1 and y above 0 up to height - 1, measured against the BitMatrix
    * in primary; a negative x is rejected before the matrix is read.
    */
   public final boolean isInsideBounds(ResultPoint point) {
      float x = point.x;
      boolean inside = false;
      if (x >= 0.0F) {
         BitMatrix image = (BitMatrix)this.primary;
         if (x <= image.width - 1 && point.y > 0.0F && point.y <= image.height - 1) {
            inside = true;
         }

         return inside;
      } else {
         return false;
      }
   }

   /**
    * Reading only the first coefficient is enough because the constructors strip leading zeros, so
    * a first coefficient of 0 occurs only in the one-element zero polynomial [0].
    */
   public final boolean isZero() {
      boolean zero = false;
      int first;
      switch(this.kind) {
      case 14:
         first = ((int[])this.secondary)[0];
         if (first == 0) {
            zero = true;
         }

         return zero;
      default:
         first = ((int[])this.secondary)[0];
         if (first == 0) {
            zero = true;
         }

         return zero;
      }
   }

   /**
    * The emojiCompatEnabled attribute defaults to true when the layout does not set it; the
    * TypedArray is recycled in finally so it goes back to the pool even when reading throws, and
    * only then is the helper told the result.
    */
   public final void applyAttributes(AttributeSet attributes, int defStyleAttr) {
      EditText editText = (EditText)this.primary;
      TypedArray array = editText.getContext().obtainStyledAttributes(attributes, StyleableAttrs.textViewAttrs, defStyleAttr, 0);

      boolean enabled;
      try {
         if (array.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
            enabled = array.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
         } else {
            enabled = true;
         }
      } finally {
         array.recycle();
      }

      ((InputHelperHolder)this.secondary).helper.setEnabled(enabled);
   }

   /**
    * Multiplies each coefficient by the scalar in the GenericGF. A scalar of 0 returns the field's
    * shared zero polynomial, and 1 returns this same instance with no copy, so callers must not
    * change the returned array.
    */
   public final VariantHolder powerCoefficients(int scalar) {
      int[] coefficients;
      VariantHolder result;
      if (scalar == 0) {
         result = ((GenericGF)this.primary).zero;
      } else if (scalar == 1) {
         result = this;
      } else {
         int length = ((int[])this.secondary).length;
         coefficients = new int[length];

         for(int i = 0; i < length; ++i) {
            coefficients[i] = ((GenericGF)this.primary).multiply(((int[])this.secondary)[i], scalar);
         }

         result = new VariantHolder((GenericGF)this.primary, coefficients);
      }

      return result;
   }

   /**
    * Same scaling as powerCoefficients but with ModulusGF multiplication; 0 returns the field's
    * shared zero and 1 returns this instance.
    */
   public final VariantHolder powerCoefficientsModulus(int scalar) {
      int[] coefficients;
      VariantHolder result;
      if (scalar == 0) {
         result = ((ModulusGF)this.primary).zero;
      } else if (scalar == 1) {
         result = this;
      } else {
         int length = ((int[])this.secondary).length;
         coefficients = new int[length];

         for(int i = 0; i < length; ++i) {
            coefficients[i] = ((ModulusGF)this.primary).multiply(((int[])this.secondary)[i], scalar);
         }

         result = new VariantHolder((ModulusGF)this.primary, coefficients);
      }

      return result;
   }

   /**
    * Convolves the two coefficient arrays: each pair i, j adds multiply(a[i], b[j]) into slot i +
    * j and reduces mod 929. Lengths 2 and 3 give a product of length 4. A zero operand returns the
    * field's zero, and operands from unequal fields throw IllegalArgumentException.
    */
   public final VariantHolder multiplyPolynomials(VariantHolder other) {
      if (((ModulusGF)this.primary).equals((ModulusGF)other.primary)) {
         if (!this.isZero() && !other.isZero()) {
            int[] coefficients = (int[])this.secondary;
            int length = coefficients.length;
            int[] otherCoefficients = (int[])other.secondary;
            int otherLength = otherCoefficients.length;
            int[] product = new int[length + otherLength - 1];

            for(int i = 0; i < length; ++i) {
               int coefficient = coefficients[i];

               for(int j = 0; j < otherLength; ++j) {
                  int previous = product[i + j];
                  int term = ((ModulusGF)this.primary).multiply(coefficient, otherCoefficients[j]);
                  product[i + j] = (term + previous) % 929;
               }
            }

            return new VariantHolder((ModulusGF)this.primary, product);
         }

         return ((ModulusGF)this.primary).zero;
      }

      throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
   }

   /**
    * Maps each coefficient c to (929 - c) % 929, so 0 stays 0 and 5 becomes 924; the constructor
    * then trims any leading zeros of the result.
    */
   public final VariantHolder negate() {
      int length = ((int[])this.secondary).length;
      int[] negated = new int[length];

      for(int i = 0; i < length; ++i) {
         int coefficient = ((int[])this.secondary)[i];
         negated[i] = (929 - coefficient) % 929;
      }

      return new VariantHolder((ModulusGF)this.primary, negated);
   }

   /**
    * A null connection yields null without reaching the helper; getClass() is called only so that
    * a null holder fails with a NullPointerException.
    */
   public final InputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
      InputHelperHolder holder = (InputHelperHolder)this.secondary;
      InputConnection wrapped;
      if (connection == null) {
         holder.getClass();
         wrapped = null;
      } else {
         wrapped = holder.helper.onCreateInputConnection(connection, info);
      }

      return wrapped;
   }

   /**
    * Code 0 means success and posts the value; any other code is posted as an error with that
    * code. Both go through the Handler, so the runnables run on the Handler's looper thread rather
    * than the caller's.
    */
   public final void dispatchResult(ResultEvent event) {
      int code = event.code;
      if (code == 0) {
         ResultHandler handler = (ResultHandler)this.primary;
         ((Handler)this.secondary).post(new ResultRunnable(this, handler, event.value, 0));
      } else {
         ResultHandler handler = (ResultHandler)this.primary;
         ((Handler)this.secondary).post(new ErrorRunnable(code, 3, this, handler));
      }

   }

   /**
    * Walks the line from (fromX, fromY) along its longer axis and returns the distance in pixels
    * to the point where the colour sequence ends, or NaN. The state moves on when the pixel colour
    * equals (state == 1): state 0 waits for a white pixel, state 1 for a black one, and a white
    * pixel in state 2 returns the distance from the start.
    */
   public final float measureEdgeDistance(int fromX, int fromY, int toX, int toY) {
      // Steep lines swap roles so the loop steps along y; realX and realY undo the swap whenever a
      // pixel is read.
      boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);

      int majorStart;
      int majorEnd;
      int minorStart;
      int minorEnd;
      if (steep) {
         majorStart = fromY;
         majorEnd = toY;
         minorStart = fromX;
         minorEnd = toX;
      } else {
         majorStart = fromX;
         minorStart = fromY;
         majorEnd = toX;
         minorEnd = toY;
      }

      int dx = Math.abs(majorEnd - majorStart);
      int dy = Math.abs(minorEnd - minorStart);
      // Starting the error at -dx/2 centres the minor-axis steps. Example: dx 4 and dy 2 give
      // error -2, 0, then 2 with a step, so the minor coordinate rises about dy times over dx
      // steps.
      int error = -dx / 2;
      int minorStep = -1;
      int majorStep;
      if (majorStart < majorEnd) {
         majorStep = 1;
      } else {
         majorStep = -1;
      }

      if (minorStart < minorEnd) {
         minorStep = 1;
      }

      // The limit is one step past the end, so the end pixel itself is sampled.
      int majorLimit = majorEnd + majorStep;
      int minor = minorStart;
      // state 0: before the first black run, 1: inside black, 2: white after black
      int state = 0;

      for(int major = majorStart; major != majorLimit; major += majorStep) {
         int realX = steep ? minor : major;
         int realY = steep ? major : minor;
         boolean expectBlack = state == 1;

         if (expectBlack == ((BitMatrix)this.primary).get(realX, realY)) {
            if (state == 2) {
               return LayoutUtils.distance(major, minor, majorStart, minorStart);
            }

            ++state;
         }

         error += dy;
         if (error > 0) {
            // Stops early if the minor coordinate has already reached its end while the error
            // still calls for another step.
            if (minor == minorEnd) {
               break;
            }

            minor += minorStep;
            error -= dx;
         }
      }

      // Running off the end while in state 2 counts as finding the last edge just past the end;
      // any earlier state means the sequence was not completed, hence NaN.
      if (state == 2) {
         return LayoutUtils.distance(majorLimit, minorEnd, majorStart, minorStart);
      } else {
         return Float.NaN;
      }
   }

   /**
    * Adds the run measured toward (toX, toY) to the run measured in the mirrored direction from
    * the same start, clipping the mirrored end to the image. Both walks start at the same pixel,
    * and 1 is taken off their sum. A NaN from either walk makes the result NaN.
    */
   public final float measureModuleSize(int fromX, int fromY, int toX, int toY) {
      float result = this.measureEdgeDistance(fromX, fromY, toX, toY);
      // Mirrors the target through the start. Example: fromX 10 and toX 30 give -10, which is left
      // of the image, so scale = 10 / 20 = 0.5 and the mirrored x is clamped to 0.
      int otherToX = fromX - (toX - fromX);
      int otherToY = 0;
      float scale;
      if (otherToX < 0) {
         scale = (float)fromX / (fromX - otherToX);
         otherToX = 0;
      } else {
         BitMatrix image = (BitMatrix)this.primary;
         if (otherToX >= image.width) {
            scale = (float)(image.width - 1 - fromX) / (otherToX - fromX);
            otherToX = image.width - 1;
         } else {
            scale = 1.0F;
         }
      }

      float startY = fromY;
      // The y offset is shortened by the same x scale so the clipped end stays on the mirrored
      // line. Example: fromY 50, toY 70 and scale 0.5 give projectedY = 50 - 20 * 0.5 = 40, inside
      // the image, so otherToY is 40 and scaleY is 1.
      int projectedY = (int)(startY - (toY - fromY) * scale);
      float scaleY;
      // When the projected y falls above the image, otherToY stays 0 and scaleY shortens the x
      // offset instead.
      if (projectedY < 0) {
         scaleY = startY / (fromY - projectedY);
      } else {
         BitMatrix image = (BitMatrix)this.primary;
         if (projectedY >= image.height) {
            scaleY = (float)(image.height - 1 - fromY) / (projectedY - fromY);
            otherToY = image.height - 1;
         } else {
            otherToY = projectedY;
            scaleY = 1.0F;
         }
      }

      // Applies scaleY to the x offset so that a y clip also pulls the end point back along the
      // line.
      float otherResult = this.measureEdgeDistance(fromX, fromY, (int)((otherToX - fromX) * scaleY + fromX), otherToY);
      return otherResult + result - 1.0F;
   }

   /**
    * Subtracts by adding the negation; a zero subtrahend returns this unchanged, and fields that
    * are not equal throw IllegalArgumentException.
    */
   public final VariantHolder subtractPolynomials(VariantHolder other) {
      if (((ModulusGF)this.primary).equals((ModulusGF)other.primary)) {
         return other.isZero() ? this : this.addPolynomials(other.negate());
      } else {
         throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
      }
   }

   /**
    * Counts colour changes between consecutive pixels on the Bresenham line from `from` to `to`,
    * with the end y clamped to the last row. The loop stops before x reaches toX, so the end pixel
    * itself is not read. Example: pixels black, black, white, white, black give 2.
    */
   public final int countTransitions(ResultPoint from, ResultPoint to) {
      int fromX = (int)from.x;
      int fromY = (int)from.y;
      int toX = (int)to.x;
      int toY = Math.min(((BitMatrix)this.primary).height - 1, (int)to.y);
      boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);

      // Swapping x and y for steep lines lets the loop step one pixel at a time along the longer
      // axis; the get calls swap back.
      if (steep) {
         int swap = fromX;
         fromX = fromY;
         fromY = swap;
         swap = toX;
         toX = toY;
         toY = swap;
      }

      int dx = Math.abs(toX - fromX);
      int dy = Math.abs(toY - fromY);
      int error = -dx / 2;
      int yStep;
      if (fromY < toY) {
         yStep = 1;
      } else {
         yStep = -1;
      }

      int xStep;
      if (fromX < toX) {
         xStep = 1;
      } else {
         xStep = -1;
      }

      // The start pixel's colour is the baseline, so the first pixel read in the loop never counts
      // as a change.
      boolean inBlack = ((BitMatrix)this.primary).get(steep ? fromY : fromX, steep ? fromX : fromY);
      int transitions = 0;
      int y = fromY;

      for(int x = fromX; x != toX; x += xStep) {
         boolean isBlack = ((BitMatrix)this.primary).get(steep ? y : x, steep ? x : y);
         if (isBlack != inBlack) {
            ++transitions;
            inBlack = isBlack;
         }

         error += dy;
         if (error > 0) {
            if (y == toY) {
               return transitions;
            }

            y += yStep;
            error -= dx;
         }
      }

      return transitions;
   }

   /**
    * Returns the cell stored for the row, or else the closest cell up to 4 rows away, checking the
    * row before ahead of the row after at each distance, or null. Example with minRow 0, row 6
    * empty and cells at 3 and 8: distance 1 checks 5 and 7, distance 2 checks 4 and then finds 8.
    */
   public final ModuleCell findNearestResult(int row) {
      ModuleCell cell = ((ModuleCell[])this.secondary)[this.toLocalIndex(row)];
      if (cell != null) {
         return cell;
      } else {
         for(int offset = 1; offset < 5; ++offset) {
            int before = this.toLocalIndex(row) - offset;
            if (before >= 0) {
               ModuleCell nearby = ((ModuleCell[])this.secondary)[before];
               if (nearby != null) {
                  return nearby;
               }
            }

            int after = this.toLocalIndex(row) + offset;
            ModuleCell[] cells = (ModuleCell[])this.secondary;
            if (after < cells.length) {
               ModuleCell nearby = cells[after];
               if (nearby != null) {
                  return nearby;
               }
            }
         }

         return null;
      }
   }

   /**
    * Builds the black matrix only once and caches it in secondary; if the binarizer throws
    * NotFoundException nothing is cached, so the next call tries again.
    */
   public final BitMatrix getBitMatrix() throws NotFoundException {
      if (this.secondary == null) {
         this.secondary = ((ImageBinarizer)this.primary).getBlackMatrix();
      }

      return (BitMatrix)this.secondary;
   }

   /**
    * Searches a window of allowanceFactor * moduleSize pixels on each side of the estimate,
    * clipped to the image, and throws NotFoundException when the clipped window is narrower or
    * shorter than 3 module sizes. Example: moduleSize 4, factor 4 and estimatedX 10 give allowance
    * 16, left 0 and width 26, at least 12, so the search goes on.
    */
   public final AlignmentPattern findAlignmentPattern(float moduleSize, float allowanceFactor, int estimatedX, int estimatedY) throws NotFoundException {
      int allowance = (int)(allowanceFactor * moduleSize);
      int left = Math.max(0, estimatedX - allowance);
      int width = Math.min(((BitMatrix)this.primary).width - 1, estimatedX + allowance) - left;
      float minimumSize = 3.0F * moduleSize;
      if (width < minimumSize) {
         throw NotFoundException.getNotFoundInstance();
      }

      int top = Math.max(0, estimatedY - allowance);
      int height = Math.min(((BitMatrix)this.primary).height - 1, estimatedY + allowance) - top;
      if (height < minimumSize) {
         throw NotFoundException.getNotFoundInstance();
      }

      AlignmentFinder finder = new AlignmentFinder((BitMatrix)this.primary, left, top, width, height, moduleSize, (ResultPointCallback)this.secondary);
      int finderWidth = finder.width;
      int startX = finder.startX;
      int maxX = finderWidth + startX;
      int finderHeight = finder.height;
      int middleY = finderHeight / 2 + finder.startY;
      int[] stateCount = new int[3];
      AlignmentPattern pattern;

      // scan rows outward from the middle, alternating below and above
      for(int row = 0; row < finderHeight; ++row) {
         // Row offsets from the middle run 0, -1, +1, -2, +2, so rows nearest the estimated centre
         // are tried first.
         int y = ((row & 1) == 0 ? (row + 1) / 2 : -((row + 1) / 2)) + middleY;
         stateCount[0] = 0;
         stateCount[1] = 0;
         stateCount[2] = 0;
         int x = startX;
         BitMatrix image;
         // Skips leading white pixels so that no count starts partway through a white run.
         while (true) {
            image = finder.image;
            if (x >= maxX || image.get(x, y)) {
               break;
            }

            ++x;
         }

         // stateCount holds run lengths for white, black, white; a black pixel seen in state 0
         // moves to state 1 and starts the black count.
         int state = 0;
         for(; x < maxX; ++x) {
            if (image.get(x, y)) {
               if (state == 1) {
                  ++stateCount[1];
               } else if (state == 2) {
                  // A black pixel after the second white run ends a candidate: the three runs are
                  // tested, and if no pattern is confirmed the trailing white becomes the leading
                  // run and this pixel starts a new black run.
                  if (finder.foundPatternCross(stateCount)) {
                     pattern = finder.handlePossibleCenter(y, x, stateCount);
                     if (pattern != null) {
                        return pattern;
                     }
                  }

                  stateCount[0] = stateCount[2];
                  stateCount[1] = 1;
                  stateCount[2] = 0;
                  state = 1;
               } else {
                  ++state;
                  ++stateCount[state];
               }
            } else {
               if (state == 1) {
                  ++state;
               }

               ++stateCount[state];
            }
         }

         // The runs still open at the right edge get one last test, using maxX as the end column.
         if (finder.foundPatternCross(stateCount)) {
            pattern = finder.handlePossibleCenter(y, maxX, stateCount);
            if (pattern != null) {
               return pattern;
            }
         }
      }

      // When no row confirms a pattern, falls back to the first entry the finder collected in
      // possibleCenters, and throws NotFoundException if there is none.
      ArrayList<AlignmentPattern> candidates = finder.possibleCenters;
      if (candidates.isEmpty()) {
         throw NotFoundException.getNotFoundInstance();
      }

      pattern = candidates.get(0);
      return pattern;
   }

   /**
    * Adds mod 929 with the two arrays aligned at their lowest degree. Example: [1, 2, 3] + [5,
    * 928] copies the leading 1, then gives 2 + 5 = 7 and (3 + 928) % 929 = 2, so [1, 7, 2]. A zero
    * operand returns the other operand itself, and leading zeros in the sum are trimmed by the
    * constructor.
    */
   public final VariantHolder addPolynomials(VariantHolder other) {
      if (((ModulusGF)this.primary).equals((ModulusGF)other.primary)) {
         if (this.isZero()) {
            return other;
         } else if (other.isZero()) {
            return this;
         } else {
            int[] larger = (int[])this.secondary;
            int[] smaller = (int[])other.secondary;
            // Equal lengths also swap; this is harmless because lengthDiff is then 0.
            if (larger.length <= smaller.length) {
               int[] swap = larger;
               larger = smaller;
               smaller = swap;
            }

            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);

            for(int i = lengthDiff; i < larger.length; ++i) {
               sum[i] = (smaller[i - lengthDiff] + larger[i]) % 929;
            }

            return new VariantHolder((ModulusGF)this.primary, sum);
         }
      } else {
         throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
      }
   }

   /**
    * The two lists stay parallel: the values and the name added in one call share the same index.
    * This needs the lists made by the kind 16 constructor.
    */
   public final void addEntry(String name, int[] values) {
      ((List)this.primary).add(values);
      ((List)this.secondary).add(name);
   }

   /**
    * Adds over the GenericGF by XOR, so each element is its own negative and adding also
    * subtracts. Example: [1, 6] + [3] gives [1, 6 ^ 3] = [1, 5]. Zero operands return the other
    * polynomial itself, and fields that are not equal throw IllegalArgumentException.
    */
   public final VariantHolder addGenericPolynomials(VariantHolder other) {
      if (((GenericGF)this.primary).equals((GenericGF)other.primary)) {
         if (this.isZero()) {
            return other;
         } else if (other.isZero()) {
            return this;
         } else {
            int[] larger = (int[])this.secondary;
            int[] smaller = (int[])other.secondary;
            if (larger.length <= smaller.length) {
               int[] swap = larger;
               larger = smaller;
               smaller = swap;
            }

            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);

            for(int i = lengthDiff; i < larger.length; ++i) {
               sum[i] = smaller[i - lengthDiff] ^ larger[i];
            }

            return new VariantHolder((GenericGF)this.primary, sum);
         }
      } else {
         throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      }
   }

   /**
    * Measures from each point toward the other and divides the total by 7 per measurement.
    * Example: forward 28 and backward 30 give 58 / 14, about 4.14; if one side is NaN only the
    * other is used, and if both are NaN the result is NaN.
    */
   public final float measureModuleSizeBothWays(FloatPoint first, FloatPoint second) {
      int firstX = (int)first.x;
      int firstY = (int)first.y;
      int secondX = (int)second.x;
      int secondY = (int)second.y;
      float forward = this.measureModuleSize(firstX, firstY, secondX, secondY);
      float backward = this.measureModuleSize(secondX, secondY, firstX, firstY);
      if (Float.isNaN(forward)) {
         return backward / 7.0F;
      } else if (Float.isNaN(backward)) {
         return forward / 7.0F;
      } else {
         return (forward + backward) / 14.0F;
      }
   }

   /**
    * When the fragment has a parent scope, the parent manager's dispatcher receives the same event
    * first, with true passed along, before the callbacks registered in primary are looked at.
    */
   public final void dispatchOnAttach(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnAttach(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   /**
    * Same parent-first order as dispatchOnAttach, applied to the create event.
    */
   public final void dispatchOnCreate(boolean onlyRecursive) {
      HostFragment manager = (HostFragment)this.secondary;
      Context context = manager.host.context;
      ScopeHolder parent = manager.parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnCreate(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnStart(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnStart(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnResume(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnResume(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnPause(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnPause(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnStop(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnStop(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   /**
    * Destroy also reaches the parent manager's dispatcher before the local callback list is read.
    */
   public final void dispatchOnDestroy(boolean onlyRecursive) {
      HostFragment manager = (HostFragment)this.secondary;
      Context context = manager.host.context;
      ScopeHolder parent = manager.parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnDestroy(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnSaveState(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnSaveState(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnViewCreated(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnViewCreated(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnDetach(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnDetach(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnHidden(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnHidden(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnActivityCreated(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnActivityCreated(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnPrimaryNavigation(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnPrimaryNavigation(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   public final void dispatchOnConfigChanged(boolean onlyRecursive) {
      ScopeHolder parent = ((HostFragment)this.secondary).parent;
      if (parent != null) {
         parent.getParentManager().lifecycleDispatcher.dispatchOnConfigChanged(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
      if (iterator.hasNext()) {
         LifecycleOutlines.requireCallback(iterator.next());
         throw null;
      }
   }

   /**
    * Evaluates the polynomial at a point. Point 0 returns the constant term, point 1 sums all
    * coefficients, and any other point uses Horner's rule from the highest coefficient down. Kind
    * 14 combines terms by XOR; the default path adds mod 929.
    */
   public final int evaluateAt(int point) {
      int result;
      switch(this.kind) {
      case 14:
         if (point == 0) {
            result = this.coefficientAt(0);
         } else if (point == 1) {
            int[] coefficients = (int[])this.secondary;
            int length = coefficients.length;
            result = 0;

            // At point 1 every power is 1, so the value is the XOR of all coefficients. Example:
            // [5, 3] gives 6.
            for(int i = 0; i < length; ++i) {
               int coefficient = coefficients[i];
               result ^= coefficient;
            }
         } else {
            int[] coefficients = (int[])this.secondary;
            result = coefficients[0];
            int length = coefficients.length;

            for(int i = 1; i < length; ++i) {
               result = ((GenericGF)this.primary).multiply(point, result) ^ ((int[])this.secondary)[i];
            }
         }

         return result;
      default:
         if (point == 0) {
            result = this.coefficientAt(0);
         } else if (point == 1) {
            int[] coefficients = (int[])this.secondary;
            int length = coefficients.length;
            result = 0;

            // Example at point 1: [2, 3, 928] gives (2 + 3 + 928) % 929 = 4.
            for(int i = 0; i < length; ++i) {
               int coefficient = coefficients[i];
               result = (result + coefficient) % 929;
            }
         } else {
            int[] coefficients = (int[])this.secondary;
            result = coefficients[0];
            int length = coefficients.length;

            for(int i = 1; i < length; ++i) {
               // Each step multiplies the running value by the point in the ModulusGF and adds the
               // next coefficient mod 929.
               result = (((ModulusGF)this.primary).multiply(point, result) + ((int[])this.secondary)[i]) % 929;
            }
         }

         return result;
      }
   }

   @Override
   public final void onFinished() {
      ((ViewfinderController)this.primary).finish();
   }

   /**
    * Copies each point into the viewfinder's list only while that list holds fewer than 20, then
    * passes the full list to the wrapped listener. Example: with 18 stored and 5 new points, only
    * 2 are added.
    */
   @Override
   public final void onPossibleResultPoints(List points) {
      Iterator iterator = points.iterator();

      while(iterator.hasNext()) {
         ResultPoint point = (ResultPoint)iterator.next();
         ViewfinderView viewfinder = ((DecoratedBarcodeView)this.secondary).viewFinder;
         if (viewfinder.possibleResultPoints.size() < 20) {
            viewfinder.possibleResultPoints.add(point);
         }
      }

      ((BarcodeResultListener)this.primary).onPossibleResultPoints(points);
   }

   /**
    * Rebuilds the bottom sheet's padding from the padding captured in ViewPaddings plus the
    * current insets, so applying insets again does not stack them. The top inset is always stored
    * on the behaviour, and the other sides change only when the behaviour's matching flag is set.
    * The insets are returned unchanged.
    */
   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      BottomSheetHolder holder = (BottomSheetHolder)this.primary;
      ViewPaddings initialPadding = (ViewPaddings)this.secondary;
      int start = initialPadding.start;
      int end = initialPadding.end;
      int bottom = initialPadding.bottom;
      WindowInsetsImpl impl = insets.impl;
      InsetsValues systemBarInsets = impl.getInsets(7);
      InsetsValues gestureInsets = impl.getInsets(32);
      BottomSheetBehavior behavior = holder.behavior;
      behavior.insetTop = systemBarInsets.top;
      // Right-to-left layouts swap start and end. Example: left-to-right, start 16 and an inset
      // left of 24 give a left padding of 40.
      boolean rtl = LayoutUtils.isLayoutRtl(view);
      int paddingBottom = view.getPaddingBottom();
      int paddingLeft = view.getPaddingLeft();
      int paddingRight = view.getPaddingRight();
      if (behavior.paddingBottomSystemWindowInsets) {
         behavior.insetBottom = insets.getSystemWindowInsetBottom();
         paddingBottom = behavior.insetBottom + bottom;
      }

      int insetLeft = systemBarInsets.left;
      if (behavior.paddingLeftSystemWindowInsets) {
         paddingLeft = (rtl ? end : start) + insetLeft;
      }

      int insetRight = systemBarInsets.right;
      if (behavior.paddingRightSystemWindowInsets) {
         paddingRight = (!rtl ? end : start) + insetRight;
      }

      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
      boolean marginUpdated = false;
      // A margin changes only when its flag is set and it differs from the inset, and
      // setLayoutParams is called only if some margin changed, which avoids an extra layout pass.
      if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != insetLeft) {
         layoutParams.leftMargin = insetLeft;
         marginUpdated = true;
      }

      if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != insetRight) {
         layoutParams.rightMargin = insetRight;
         marginUpdated = true;
      }

      if (behavior.marginTopSystemWindowInsets && layoutParams.topMargin != systemBarInsets.top) {
         layoutParams.topMargin = systemBarInsets.top;
         view.setLayoutParams(layoutParams);
      } else if (marginUpdated) {
         view.setLayoutParams(layoutParams);
      }

      view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
      boolean handleGestureInsets = holder.gestureInsetsEnabled;
      if (handleGestureInsets) {
         behavior.gestureInsetBottom = gestureInsets.bottom;
      }

      // Peek height is recomputed only when the bottom inset or the gesture inset could have
      // changed it.
      if (behavior.paddingBottomSystemWindowInsets || handleGestureInsets) {
         behavior.updatePeekHeight();
      }

      return insets;
   }

   @Override
   public final void onBarcodeResult(BarcodeResult result) {
      ((BarcodeResultListener)this.primary).onBarcodeResult(result);
   }

   @Override
   public String toString() {
      // Each kind has its own text form; kinds without a case use Object's default.
      switch(this.kind) {
      case 4:
         return "Bounds{lower=" + (InsetsValues)this.primary + " upper=" + (InsetsValues)this.secondary + "}";
      // Building the matrix may throw NotFoundException; that case gives an empty string rather
      // than an exception from toString.
      case 12:
         {
            String text = "";
            try {
               text = this.getBitMatrix().toString();
            } catch (NotFoundException e) {
            }

            return text;
         }
      // Prints from the highest degree down, skipping zero terms. Each coefficient c is shown as a
      // power of a from the field's log table: log 0 prints 1, log 1 prints a, and a coefficient
      // of 1 is omitted on non-constant terms. Example: [1, 0, c] with log c = 3 prints x^2 + a^3.
      case 14:
         {
            String text;
            if (this.isZero()) {
               text = "0";
            } else {
               StringBuilder builder = new StringBuilder(this.highestDegree() * 8);

               for(int degree = this.highestDegree(); degree >= 0; --degree) {
                  int coefficient = this.coefficientAt(degree);
                  if (coefficient != 0) {
                     if (coefficient < 0) {
                        if (degree == this.highestDegree()) {
                           builder.append("-");
                        } else {
                           builder.append(" - ");
                        }

                        coefficient = -coefficient;
                     } else if (builder.length() > 0) {
                        builder.append(" + ");
                     }

                     if (degree == 0 || coefficient != 1) {
                        GenericGF field = (GenericGF)this.primary;
                        if (coefficient == 0) {
                           throw new IllegalArgumentException();
                        }

                        int alphaPower = field.logTable[coefficient];
                        if (alphaPower == 0) {
                           builder.append('1');
                        } else if (alphaPower != 1) {
                           builder.append("a^");
                           builder.append(alphaPower);
                        } else {
                           builder.append('a');
                        }
                     }

                     if (degree != 0) {
                        if (degree == 1) {
                           builder.append('x');
                        } else {
                           builder.append("x^");
                           builder.append(degree);
                        }
                     }
                  }
               }

               text = builder.toString();
            }

            return text;
         }
      // One line per slot, with the row counter matching the array index; empty slots print a
      // blank row number and value. The text is read inside the try because a closed Formatter
      // throws FormatterClosedException.
      case 18:
         {
            String text;
            try (Formatter formatter = new Formatter()) {
               ModuleCell[] cells = (ModuleCell[])this.secondary;
               int row = 0;

               for(int i = 0; i < cells.length; ++i) {
                  ModuleCell cell = cells[i];
                  if (cell == null) {
                     formatter.format("%3d:    |   %n", row);
                     ++row;
                  } else {
                     formatter.format("%3d: %3d|%3d%n", row, cell.rowNumber, cell.value);
                     ++row;
                  }
               }

               text = formatter.toString();
            }

            return text;
         }
      // Prints plain integer coefficients from the highest degree down. Example: [3, 0, 1, 928]
      // prints 3x^3 + x + 928; unlike kind 14, the zero polynomial prints as an empty string.
      case 19:
         {
            StringBuilder builder = new StringBuilder(this.highestDegree() * 8);

            for(int degree = this.highestDegree(); degree >= 0; --degree) {
               int coefficient = this.coefficientAt(degree);
               if (coefficient != 0) {
                  if (coefficient < 0) {
                     builder.append(" - ");
                     coefficient = -coefficient;
                  } else if (builder.length() > 0) {
                     builder.append(" + ");
                  }

                  if (degree == 0 || coefficient != 1) {
                     builder.append(coefficient);
                  }

                  if (degree != 0) {
                     if (degree == 1) {
                        builder.append('x');
                     } else {
                        builder.append("x^");
                        builder.append(degree);
                     }
                  }
               }
            }

            return builder.toString();
         }
      default:
         return super.toString();
      }
   }

   /**
    * Two colours paired with positions 0 and 1; the two arrays are parallel by index.
    */
   public VariantHolder(int startColor, int endColor) {
      this.kind = 2;
      this.primary = new int[]{startColor, endColor};
      this.secondary = new float[]{0.0F, 1.0F};
   }

   /**
    * Three colours paired with positions 0, 0.5 and 1.
    */
   public VariantHolder(int startColor, int centerColor, int endColor) {
      this.kind = 2;
      this.primary = new int[]{startColor, centerColor, endColor};
      this.secondary = new float[]{0.0F, 0.5F, 1.0F};
   }

   public VariantHolder(GraphicsHelper helper) {
      this.kind = 23;
      this.secondary = null;
      this.primary = helper;
   }

   /**
    * Both animation constructors use kind 5; an Animator goes in secondary and an Animation in
    * primary, so the non-null field tells which one is held.
    */
   public VariantHolder(Animator animator) {
      this.kind = 5;
      this.primary = null;
      this.secondary = animator;
   }

   /**
    * Both surface constructors use kind 22; a SurfaceTexture goes in secondary and a SurfaceHolder
    * in primary, with the other left null, and a null argument is rejected.
    */
   public VariantHolder(SurfaceTexture surfaceTexture) {
      this.kind = 22;
      if (surfaceTexture == null) {
         throw new IllegalArgumentException("surfaceTexture may not be null");
      }

      this.secondary = surfaceTexture;
   }

   public VariantHolder(SurfaceHolder surfaceHolder) {
      this.kind = 22;
      if (surfaceHolder == null) {
         throw new IllegalArgumentException("surfaceHolder may not be null");
      }

      this.primary = surfaceHolder;
   }

   public VariantHolder(Animation animation) {
      this.kind = 5;
      this.primary = animation;
      this.secondary = null;
   }

   /**
    * Kind 0 is the only shown role that creates the InputHelperHolder used by wrapKeyListener,
    * applyAttributes and wrapInputConnection.
    */
   public VariantHolder(EditText editText) {
      this.kind = 0;
      this.primary = editText;
      this.secondary = new InputHelperHolder(editText);
   }

   public VariantHolder(TextView textView) {
      this.kind = 1;
      this.primary = textView;
   }

   /**
    * Keeps its own copy of the range and one slot per row, both ends included. Example: rows 5 to
    * 9 give 5 slots, all starting as null.
    */
   public VariantHolder(DegreeRange range) {
      this.kind = 18;
      this.primary = new DegreeRange(range);
      this.secondary = new ModuleCell[range.maxRow - range.minRow + 1];
   }

   /**
    * An empty array is rejected. Leading zeros are stripped so isZero and highestDegree can read
    * the first slot: [0, 0, 3, 4] becomes [3, 4] and [0, 0] becomes [0]. An array with no leading
    * zero is stored as given, shared with the caller.
    */
   public VariantHolder(ModulusGF field, int[] coefficients) {
      this.kind = 19;
      if (coefficients.length == 0) {
         throw new IllegalArgumentException();
      }

      this.primary = field;
      int length = coefficients.length;
      int firstNonZero = 1;
      // strip leading zero coefficients
      if (length > 1 && coefficients[0] == 0) {
         while (firstNonZero < length && coefficients[firstNonZero] == 0) {
            ++firstNonZero;
         }

         if (firstNonZero == length) {
            this.secondary = new int[]{0};
         } else {
            int trimmedLength = length - firstNonZero;
            this.secondary = new int[trimmedLength];
            System.arraycopy(coefficients, firstNonZero, (int[])this.secondary, 0, trimmedLength);
         }
      } else {
         this.secondary = coefficients;
      }
   }

   /**
    * The black matrix is left null here and built on the first getBitMatrix call.
    */
   public VariantHolder(ImageBinarizer binarizer) {
      this.kind = 12;
      if (binarizer == null) {
         throw new IllegalArgumentException("Binarizer must be non-null.");
      }

      this.primary = binarizer;
   }

   /**
    * This constructor and the next differ only in parameter order; both store the objects as
    * given.
    */
   public VariantHolder(Object primary, int kind, Object secondary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   public VariantHolder(Object secondary, Object primary, int kind) {
      this.kind = kind;
      this.secondary = secondary;
      this.primary = primary;
   }

   /**
    * The lists are read in parallel by index, so offsets must be at least as long as colors; a
    * null element fails when it is unboxed.
    */
   public VariantHolder(ArrayList colors, ArrayList offsets) {
      this.kind = 2;
      int size = colors.size();
      this.primary = new int[size];
      this.secondary = new float[size];

      for(int i = 0; i < size; ++i) {
         ((int[])this.primary)[i] = (Integer)colors.get(i);
         ((float[])this.secondary)[i] = (Float)offsets.get(i);
      }
   }

   /**
    * Kind 20 keeps only the image; any other kind also builds a WhiteRectangleDetector, the only
    * statement here that can throw the declared NotFoundException.
    */
   public VariantHolder(BitMatrix image, int kind) throws NotFoundException {
      this.kind = kind;
      if (kind != 20) {
         this.primary = image;
         this.secondary = new WhiteRectangleDetector(image);
         return;
      }

      this.primary = image;
   }

   public VariantHolder(Measure first, Measure second) {
      this.kind = 9;
      this.primary = first;
      this.secondary = second;
   }

   /**
    * Same validation and leading-zero trimming as the ModulusGF constructor, over a GenericGF; an
    * array with no leading zero is shared with the caller.
    */
   public VariantHolder(GenericGF field, int[] coefficients) {
      this.kind = 14;
      if (coefficients.length == 0) {
         throw new IllegalArgumentException();
      }

      this.primary = field;
      int length = coefficients.length;
      int firstNonZero = 1;
      // strip leading zero coefficients
      if (length > 1 && coefficients[0] == 0) {
         while (firstNonZero < length && coefficients[firstNonZero] == 0) {
            ++firstNonZero;
         }

         if (firstNonZero == length) {
            this.secondary = new int[]{0};
         } else {
            int trimmedLength = length - firstNonZero;
            this.secondary = new int[trimmedLength];
            System.arraycopy(coefficients, firstNonZero, (int[])this.secondary, 0, trimmedLength);
         }
      } else {
         this.secondary = coefficients;
      }
   }

   /**
    * The callback list is a CopyOnWriteArrayList, so each dispatch iterates over a snapshot and
    * callbacks can be added or removed during dispatch without a ConcurrentModificationException.
    */
   public VariantHolder(HostFragment manager) {
      this.kind = 6;
      this.primary = new CopyOnWriteArrayList<>();
      this.secondary = manager;
   }
}
