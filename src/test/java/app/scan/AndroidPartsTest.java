/*
 * Robolectric tests that wrap the app's Android-facing parts in VariantHolder, chosen by
 * constructor arguments, and assert only on effects the collaborators show: listener calls, view
 * paddings and margins, edited text, activity state and the order of queued results. Each test
 * builds its collaborators directly, with no layout pass or real device input.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Handler;
import android.os.Looper;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import barcode.ResultPoint;
import fragments.FragmentHost;
import fragments.HostFragment;
import fragments.ScopeHolder;
import graphics.InsetsValues;
import handlers.BottomSheetHolder;
import handlers.ResultHandler;
import insets.WindowInsetsCompat;
import results.ResultEvent;
import scanner.BarcodeResult;
import scanner.BarcodeResultListener;
import shared.ViewPaddings;
import viewfinder.ViewfinderController;

@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest {
   private final Context context = RuntimeEnvironment.getApplication();

   @Test
   public void scannerCallbacks() {
      List<Object> heard = new ArrayList<>();
      BarcodeResultListener listener = new BarcodeResultListener() {
         @Override
         public void onBarcodeResult(BarcodeResult result) {
            heard.add(result);
         }

         @Override
         public void onPossibleResultPoints(List points) {
            heard.addAll(points);
         }
      };
      DecoratedBarcodeView barcodeView = new DecoratedBarcodeView();
      // The listener and the barcode view are both handed to the wrapper, so the asserts can see
      // what each one received.
      VariantHolder wrapper = new VariantHolder(listener, 7, barcodeView);
      BarcodeResult result = new BarcodeResult("12345");
      wrapper.onBarcodeResult(result);
      List<ResultPoint> points = new ArrayList<>();
      for (int i = 0; i < 25; ++i) {
         points.add(new ResultPoint(i, i));
      }
      wrapper.onPossibleResultPoints(points);
      assertSame(result, heard.get(0));
      // One result plus all 25 points: the listener hears every point.
      assertEquals(26, heard.size());
      // The barcode view's viewfinder keeps only the first 20 points, in their given order.
      assertEquals(points.subList(0, 20), barcodeView.viewFinder.possibleResultPoints);

      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      // Finishing through the wrapper must reach the activity, which then reports isFinishing.
      new VariantHolder(new ViewfinderController(activity), 8, null).onFinished();
      assertTrue(activity.isFinishing());
   }

   @Test
   public void resultsArriveOnTheHandlersThread() {
      List<Object> heard = new ArrayList<>();
      ResultHandler resultHandler = new ResultHandler() {
         @Override
         public void onResult(Object value) {
            heard.add(value);
         }

         @Override
         public void onError(int code) {
            heard.add("error " + code);
         }
      };
      VariantHolder dispatcher = new VariantHolder(resultHandler, 3, new Handler(Looper.getMainLooper()));
      dispatcher.dispatchResult(new ResultEvent(0, "decoded"));
      dispatcher.dispatchResult(new ResultEvent(7, "ignored"));
      // Nothing is delivered during the dispatch calls: both events wait on the main looper until
      // it is idled.
      assertEquals(List.of(), heard);
      shadowOf(Looper.getMainLooper()).idle();
      // Code 0 delivers the value and a nonzero code delivers only the code, so "ignored" never
      // arrives; posting order is kept.
      assertEquals(List.of("decoded", "error 7"), heard);
   }

   private static WindowInsetsCompat insets() {
      // System bars get left 1, top 2, right 3, bottom 4; mandatory system gestures get only a
      // bottom of 9.
      return new WindowInsetsCompat(new WindowInsets.Builder()
            .setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4))
            .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 9))
            .build());
   }

   @Test
   public void bottomSheetInsets() {
      BottomSheetBehavior behavior = new BottomSheetBehavior();
      behavior.paddingBottomSystemWindowInsets = behavior.paddingLeftSystemWindowInsets = behavior.paddingRightSystemWindowInsets = true;
      behavior.marginLeftSystemWindowInsets = behavior.marginRightSystemWindowInsets = behavior.marginTopSystemWindowInsets = true;
      behavior.peekHeight = 5;
      // Initial paddings are start 5, end 6, bottom 7, and gesture insets are enabled for this
      // sheet.
      VariantHolder listener = new VariantHolder(new BottomSheetHolder(behavior, true), 4, new ViewPaddings(5, 6, 7));
      FrameLayout sheet = new FrameLayout(context);
      sheet.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
      listener.onApplyWindowInsets(sheet, insets());
      // Applying twice must not add the insets twice, so paddings come from the initial ones each
      // time.
      listener.onApplyWindowInsets(sheet, insets());
      // Left to right: 5 + 1 = 6 on the left, 6 + 3 = 9 on the right, 7 + 4 = 11 at the bottom.
      assertEquals(List.of(6, 9, 11), List.of(sheet.getPaddingLeft(), sheet.getPaddingRight(), sheet.getPaddingBottom()));
      ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
      // Margins take the system-bar insets left 1, top 2, right 3 as they are.
      assertEquals(List.of(1, 2, 3), List.of(margins.leftMargin, margins.topMargin, margins.rightMargin));
      // The behavior keeps the system-bar top 2 and bottom 4 and the gesture bottom of 9; the peek
      // height of 5 comes out as 13.
      assertEquals(List.of(2, 4, 9, 13), List.of(behavior.insetTop, behavior.insetBottom, behavior.gestureInsetBottom, behavior.calculatedPeekHeight));

      sheet.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      listener.onApplyWindowInsets(sheet, insets());
      // Right to left swaps start and end: left is end 6 + 1 = 7, right is start 5 + 3 = 8.
      assertEquals(List.of(7, 8), List.of(sheet.getPaddingLeft(), sheet.getPaddingRight()));

      // Two InsetsValues in one holder print as lower and upper bounds, each in InsetsValues' own
      // format.
      assertEquals("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=0, top=0, right=0, bottom=9}}",
            new VariantHolder(new InsetsValues(1, 2, 3, 4), 4, new InsetsValues(0, 0, 0, 9)).toString());
   }

   private static EditText emojiText(Context context, AttributeSet attributes) {
      EditText editText = new EditText(context, attributes);
      // The text is "a" followed by one surrogate pair, three chars in all, and the cursor sits
      // after the pair.
      editText.setText("a\uD83D\uDE00");
      editText.setSelection(3);
      return editText;
   }

   @Test
   public void editTextKeepsEmojiWhole() {
      EditorInfo info = new EditorInfo();
      EditText enabledText = emojiText(context, null);
      VariantHolder enabled = new VariantHolder(enabledText);
      enabled.applyAttributes(null, 0);
      // A one-char backward delete through the wrapped connection removes both halves of the pair.
      enabled.wrapInputConnection(enabledText.onCreateInputConnection(info), info).deleteSurroundingText(1, 0);
      assertEquals("a", enabledText.getText().toString());

      // The attribute set to false must turn the pair handling off.
      AttributeSet off = Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, "false").build();
      EditText disabledText = emojiText(context, off);
      VariantHolder disabled = new VariantHolder(disabledText);
      disabled.applyAttributes(off, 0);
      disabled.wrapInputConnection(disabledText.onCreateInputConnection(info), info).deleteSurroundingText(1, 0);
      EditText plainText = emojiText(context, null);
      plainText.onCreateInputConnection(info).deleteSurroundingText(1, 0);
      // With it off, the wrapped connection deletes exactly as an unwrapped EditText's connection
      // does.
      assertEquals(plainText.getText().toString(), disabledText.getText().toString());

      // A null connection comes back as null rather than wrapped.
      assertNull(enabled.wrapInputConnection(null, info));
   }

   @Test
   public void editTextKeyListeners() {
      KeyListener digits = DigitsKeyListener.getInstance("0123456789");
      EditText editText = new EditText(context);
      VariantHolder helper = new VariantHolder(editText);
      // A digits-only listener is returned as it is.
      assertSame(digits, helper.wrapKeyListener(digits));
      KeyListener text = TextKeyListener.getInstance();
      KeyListener wrapped = helper.wrapKeyListener(text);
      assertNotSame(text, wrapped);
      editText.setText("ab");
      editText.setSelection(2);
      // The char before the cursor is not part of a pair, so the key reaches TextKeyListener,
      // which deletes the "b".
      wrapped.onKeyDown(editText, editText.getText(), KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
      assertEquals("a", editText.getText().toString());
   }

   @Test
   public void fragmentLifecycleReachesAncestorsFirst() {
      FragmentHost host = new FragmentHost(context);
      // Three managers chained through ScopeHolder: the grandchild's parent fragment belongs to
      // child, and child's to top.
      HostFragment top = new HostFragment(host, null);
      HostFragment child = new HostFragment(host, new ScopeHolder(top));
      HostFragment grandchild = new HostFragment(host, new ScopeHolder(child));
      VariantHolder dispatcher = grandchild.lifecycleDispatcher;
      // With empty callback lists at every level, each dispatch must finish without throwing.
      dispatcher.dispatchOnAttach(false);
      dispatcher.dispatchOnCreate(false);
      dispatcher.dispatchOnActivityCreated(false);
      dispatcher.dispatchOnViewCreated(false);
      dispatcher.dispatchOnStart(false);
      dispatcher.dispatchOnResume(false);
      dispatcher.dispatchOnPrimaryNavigation(false);
      dispatcher.dispatchOnConfigChanged(false);
      dispatcher.dispatchOnHidden(false);
      dispatcher.dispatchOnPause(false);
      dispatcher.dispatchOnSaveState(false);
      dispatcher.dispatchOnStop(false);
      dispatcher.dispatchOnDestroy(false);
      dispatcher.dispatchOnDetach(false);

      ((CopyOnWriteArrayList) top.lifecycleDispatcher.primary).add(new Object());
      // The entry added to the top manager's list is reached from the grandchild and makes the
      // dispatch throw, so the dispatch climbs to the top ancestor.
      assertThrows(NullPointerException.class, () -> dispatcher.dispatchOnStart(false));
      // A separate top manager has its own empty list, so the same dispatch passes.
      new HostFragment(host, null).lifecycleDispatcher.dispatchOnStart(false);
   }
}
