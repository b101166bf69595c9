package com.lanlanix.fire.testers;

/**
 * Checks one text.
 */
public abstract class Tester {
    public abstract boolean test(String content);
}
