/*
 * Intercepts both ways a backward delete reaches an EditText: hardware key events through the
 * listener returned by getKeyListener, and soft-keyboard deletes through the connection returned
 * by onCreateInputConnection. Each way first tries deleteSurrogatePairBeforeCursor, which reads
 * the held EditText's live text and selection, and falls back to the wrapped object only when that
 * returns false. setEnabled flips a flag that is read at each delete, so it takes effect without
 * wrapping again.
 */
package text;

import android.text.Editable;
import android.text.Selection;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * Wraps an EditText's key listener and input connection so that, while enabled, deleting the
 * character before the cursor removes a whole emoji (both halves of a surrogate pair).
 */
public final class InputEditorHelper {
   private final EditText editText;
   private boolean enabled = true;

   public InputEditorHelper(EditText editText) {
      this.editText = editText;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public KeyListener getKeyListener(KeyListener listener) {
      return new KeyListener() {
         @Override
         public int getInputType() {
            return listener.getInputType();
         }

         @Override
         public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
            // Only KEYCODE_DEL tries the pair delete; when that consumes the key the wrapped
            // listener never sees it, otherwise every key passes through unchanged.
            return keyCode == KeyEvent.KEYCODE_DEL && deleteSurrogatePairBeforeCursor()
                  || listener.onKeyDown(view, text, keyCode, event);
         }

         @Override
         public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
            return listener.onKeyUp(view, text, keyCode, event);
         }

         @Override
         public boolean onKeyOther(View view, Editable text, KeyEvent event) {
            return listener.onKeyOther(view, text, event);
         }

         @Override
         public void clearMetaKeyState(View view, Editable content, int states) {
            listener.clearMetaKeyState(view, content, states);
         }
      };
   }

   public InputConnection onCreateInputConnection(InputConnection connection, EditorInfo info) {
      return new InputConnectionWrapper(connection, false) {
         @Override
         public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a single-char backward delete qualifies: (1, 0) with the cursor after a pair
            // removes two chars, while (2, 0) or (1, 1) goes straight to the wrapped connection.
            return beforeLength == 1 && afterLength == 0 && deleteSurrogatePairBeforeCursor()
                  || super.deleteSurroundingText(beforeLength, afterLength);
         }
      };
   }

   /**
    * While enabled, deletes the surrogate pair just before a collapsed cursor and says whether it
    * did.
    */
   private boolean deleteSurrogatePairBeforeCursor() {
      Editable text = editText.getText();
      int cursor = Selection.getSelectionStart(text);
      // cursor < 2 guards charAt(cursor - 2), and a selection that spans text is left to the
      // default handling.
      if (!enabled || cursor < 2 || cursor != Selection.getSelectionEnd(text)
            || !Character.isSurrogatePair(text.charAt(cursor - 2), text.charAt(cursor - 1))) {
         return false;
      }

      text.delete(cursor - 2, cursor);
      return true;
   }
}
