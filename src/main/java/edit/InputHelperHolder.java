package edit;

import android.widget.EditText;

import text.InputEditorHelper;

/**
 * Holds the input helper of one EditText.
 */
public final class InputHelperHolder {
   public final InputEditorHelper helper;

   public InputHelperHolder(EditText editText) {
      // Each holder makes its own helper, so the enabled flag is per EditText.
      this.helper = new InputEditorHelper(editText);
   }
}
