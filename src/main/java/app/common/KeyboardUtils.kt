/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package app.common

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {
    fun showKeyboard(context: Context, editText: EditText) {
        // The EditText takes focus first, because showSoftInput acts on the focused view.
        editText.requestFocus()
        inputMethodManager(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(context: Context, editText: EditText) {
        inputMethodManager(context).hideSoftInputFromWindow(editText.windowToken, 0)
    }

    private fun inputMethodManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
