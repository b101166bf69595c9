package com.lanlanix.fire;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form validator: add(view, patterns...) for each input, then test(). Views are tested in the
 * order first added; for each, its StaticPatterns run before its ValuePatterns. The first
 * failure sets its message as the view's error, moves the focus there and is the verdict.
 */
public class FireEye {

    /** The one test mode: stop at the first pattern that fails. */
    static final int MODE_FIRST_FAILURE = 0;

    private final Context context;
    private final Map<TextView, List<PatternTester<?, ?>>> testers = new LinkedHashMap<>();

    public FireEye(Context context) {
        this.context = context;
    }

    public FireEye add(TextView view, StaticPattern... patterns) {
        ((StaticPatternTester) testersOf(view).get(0)).addPatterns(patterns);
        return this;
    }

    public FireEye add(TextView view, ValuePattern... patterns) {
        ((ValuePatternTester) testersOf(view).get(1)).addPatterns(patterns);
        return this;
    }

    private List<PatternTester<?, ?>> testersOf(TextView view) {
        List<PatternTester<?, ?>> list = testers.get(view);
        if (list == null) {
            list = new ArrayList<>();
            list.add(new StaticPatternTester(context, MODE_FIRST_FAILURE, view));
            list.add(new ValuePatternTester(context, MODE_FIRST_FAILURE, view));
            testers.put(view, list);
        }
        return list;
    }

    public Result test() {
        for (Map.Entry<TextView, List<PatternTester<?, ?>>> entry : testers.entrySet()) {
            TextView view = entry.getKey();
            for (PatternTester<?, ?> tester : entry.getValue()) {
                Result result = tester.performTest();
                if (!result.passed) {
                    view.setError(result.message);
                    view.requestFocus();
                    return result;
                }
            }
            view.setError(null);
        }
        return Result.pass();
    }

    /** The views and their patterns, for logging. */
    public String dump() {
        StringBuilder builder = new StringBuilder();
        for (List<PatternTester<?, ?>> list : testers.values()) {
            for (PatternTester<?, ?> tester : list) {
                builder.append(tester.dump());
            }
        }
        return builder.toString();
    }
}
