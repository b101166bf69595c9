package com.lanlanix.fire.testers;

/** Passes any text that is not empty or blank. */
public class RequiredTester extends Tester {
    @Override
    public boolean test(String content) {
        return content != null && content.trim().length() > 0;
    }
}
