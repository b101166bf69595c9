package com.lanlanix.fire.testers;

import java.util.regex.Pattern;

/** Passes a name of Chinese characters, optionally mixed with Latin letters and "·". */
public class ChineseOrMixTester extends Tester {
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·]*[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5A-Za-z·]*$");

    @Override
    public boolean test(String content) {
        return content != null && NAME.matcher(content.trim()).matches();
    }
}
