package com.lanlanix.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lanlanix.dhome.R;

import org.xml.sax.XMLReader;

/**
 * For Html.fromHtml on search results: the text inside the server's &lt;mxgsa&gt; tag (the
 * matched keyword) is drawn in the link colour. Other unknown tags are ignored.
 */
public class MxgsaTagHandler implements Html.TagHandler {

    private static final String TAG = "mxgsa";

    private final Context context;
    private int start = -1;

    public MxgsaTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (start >= 0 && start < output.length()) {
            output.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.link_text_color)),
                    start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = -1;
        }
    }
}
