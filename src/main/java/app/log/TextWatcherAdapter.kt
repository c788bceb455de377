/*
 * Gives TextWatcher empty before-change and on-change callbacks, so subclasses need to implement
 * only afterTextChanged.
 */
package app.log

import android.text.TextWatcher

abstract class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
}
