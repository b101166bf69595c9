package unnamed;

import android.content.Context;

import com.lanlanix.entity.PopupItem;

import java.util.List;

/**
 * The rows of a studio popup list: the same rows as PopupItemAdapter, which it is under the name
 * that its popup uses.
 */
public class NormalPopupItemAdapter extends PopupItemAdapter {

    public NormalPopupItemAdapter(Context context, List<PopupItem> items, int selectedIndex, boolean highlightEnabled) {
        super(context, items, selectedIndex, highlightEnabled);
    }
}
