/*
 * Base for checks that run a list of patterns against one TextView. Subclasses turn each meta
 * value into a pattern and decide what counts as a duplicate. addPatterns fills the shared list,
 * performTest is left to subclasses, and dump renders the view's hint, its text and every stored
 * pattern as text.
 */
package com.lanlanix.fire;

import android.content.Context;
import android.widget.TextView;

import com.lanlanix.fire.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PatternTester<Patt, Meta> {
    protected final List<Patt> patterns = new ArrayList<>();

    protected final Context context;
    public final TextView textView;
    public final int mode;

    protected PatternTester(Context context, int mode, TextView textView) {
        this.context = context;
        this.textView = textView;
        this.mode = mode;
    }

    protected abstract Patt createPattern(Meta meta);

    protected abstract boolean isDuplicate(Patt patt, Meta meta);

    public abstract Result performTest();

    public final void addPatterns(Meta[] metas) {
        for (Meta meta : Arrays.asList(metas)) {
            Patt patt = createPattern(meta);
            // The pattern is built before isDuplicate is asked, so a pattern judged a duplicate is
            // still created but then dropped.
            if (!isDuplicate(patt, meta))
                this.patterns.add(patt);
        }

    }

    public final String dump() {
        StringBuilder builder = new StringBuilder(this.textView.toString());
        builder.append('@').append(this.textView.getHint()).append(':').append(this.textView.getText());
        builder.append("\n -> patterns:\n");
        for (Patt patt : patterns) {
            // Each pattern is written on its own tab-indented line ending in a comma.
            builder.append("\t").append(patt.toString()).append(" ,\n");
        }
        return builder.toString();
    }
}
