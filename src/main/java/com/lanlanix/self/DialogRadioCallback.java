/*
 * Base callback whose empty DialogRadioClick receives the chosen dialog item.
 */
package com.lanlanix.self;

import com.lanlanix.entity.RadioListDialogItem;

public class DialogRadioCallback {

    public void DialogRadioClick(RadioListDialogItem dialogItem) {
    }
}
