package com.lanlanix.fire;

/**
 * Supplies a ValuePattern's value when the test runs rather than when the pattern is added.
 * Return null from the kinds that do not apply.
 */
public interface LazyLoader {
    String loadString();

    Long loadInt();

    Double loadFloat();
}
