/*
 * Replaces io.rong.imkit.widget.provider.TextInputProvider of the RongCloud IM kit. Plain stand-in
 * (part of the local IM stand-in): the conversation screen's text box.
 */
package io.rong.imkit.widget.provider;

import android.widget.EditText;

import io.rong.imkit.RongContext;

public class TextInputProvider extends InputProvider.MainInputProvider {

    private EditText editText;

    public TextInputProvider(RongContext context) {
        super(context);
    }

    /** Called by the conversation screen with its text box. */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setEditTextContent(CharSequence content) {
        if (editText != null) {
            editText.setText(content);
            editText.setSelection(editText.getText().length());
        }
    }
}
