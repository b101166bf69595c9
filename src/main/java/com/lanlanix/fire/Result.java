package com.lanlanix.fire;

/**
 * FireEye's verdict: passed, or the message of the first pattern that failed.
 */
public class Result {

    public final boolean passed;
    public final String message;

    public Result(boolean passed, String message) {
        this.passed = passed;
        this.message = message;
    }

    static Result pass() {
        return new Result(true, null);
    }
}
