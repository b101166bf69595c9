/*
 * Runs one TextView's StaticPatterns against its current text, holding each in a
 * StaticPatternHolder whose message is resolved when the pattern is added.
 */
package com.lanlanix.fire;

import android.content.Context;
import android.widget.TextView;

/**
 * Checks one TextView's text with its StaticPatterns, in the order added; the first failure
 * gives the verdict.
 */
class StaticPatternTester extends PatternTester<StaticPatternHolder, StaticPattern> {

    StaticPatternTester(Context context, int mode, TextView textView) {
        super(context, mode, textView);
    }

    @Override
    protected StaticPatternHolder createPattern(StaticPattern pattern) {
        StaticPatternHolder holder = StaticPatternHolder.fromPattern(pattern);
        // The message is resolved against the context once, at add time, so performTest can report
        // it directly.
        holder.resolveMessage(context);
        return holder;
    }

    @Override
    protected boolean isDuplicate(StaticPatternHolder holder, StaticPattern pattern) {
        // Compares enum constants by identity, so a pattern already held for this view counts as a
        // duplicate whatever its message.
        for (StaticPatternHolder added : patterns) {
            if (added.value == pattern) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Result performTest() {
        // The text is read when the test runs, not when patterns are added.
        String text = textView.getText().toString();
        for (StaticPatternHolder holder : patterns) {
            if (!holder.value.test(text)) {
                return new Result(false, holder.message);
            }
        }
        return Result.pass();
    }
}
