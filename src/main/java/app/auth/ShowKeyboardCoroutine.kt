/*
 * Shows the soft keyboard for an EditText after a 100 ms delay. It then either selects all of the
 * text or puts the cursor at its end.
 */
package app.auth

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import kotlinx.coroutines.delay

class ShowKeyboardCoroutine(private val editText: EditText, private val selectAll: Boolean) {

    suspend operator fun invoke() {
        delay(100)

        val inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        editText.requestFocus()
        inputManager.showSoftInput(editText, 0)

        if (selectAll) {
            editText.selectAll()
        } else {
            // The text length puts the cursor after the last character. For empty text that
            // position is 0.
            editText.setSelection(editText.text.length)
        }
    }

}
