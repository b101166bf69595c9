package com.lanlanix.widget;

import android.content.Context;

import com.lanlanix.entity.DialogItem;

import java.util.List;

/** The list of banks to choose from: a {@link CustomListDialog} that scrolls when long. */
public class BankListDialog extends CustomListDialog {

    public BankListDialog(Context context, List<DialogItem> items, boolean hasCancelBtn) {
        super(context, items, hasCancelBtn);
    }
}
