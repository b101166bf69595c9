package com.lanlanix.fire;

import android.content.Context;
import android.widget.TextView;

/**
 * Checks one TextView's text with its ValuePatterns. Each pattern's value is copied when it is
 * added (the enum may be given another value for the next field), and loaded again from its
 * LazyLoader, if any, when the test runs.
 */
class ValuePatternTester extends PatternTester<MessagePattern, ValuePattern> {

    ValuePatternTester(Context context, int mode, TextView textView) {
        super(context, mode, textView);
    }

    @Override
    protected MessagePattern createPattern(ValuePattern pattern) {
        MessagePattern messagePattern = MessagePattern.fromPattern(pattern);
        messagePattern.resolveMessage(context);
        return messagePattern;
    }

    @Override
    protected boolean isDuplicate(MessagePattern messagePattern, ValuePattern pattern) {
        for (MessagePattern added : patterns) {
            if (added.value == pattern) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Result performTest() {
        String text = textView.getText().toString();
        for (MessagePattern pattern : patterns) {
            pattern.loadLazyValue();
            if (!pattern.value.test(text, pattern.value2)) {
                return new Result(false, pattern.formatMessage());
            }
        }
        return Result.pass();
    }
}
