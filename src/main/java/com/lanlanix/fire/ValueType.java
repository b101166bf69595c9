package com.lanlanix.fire;

/**
 * The kind of value a ValuePattern was given.
 */
public enum ValueType {
    String, Int, Float
}
