/*
 * A single no-argument callback, doClear, returning nothing.
 */
package com.lanlanix.entity;

public interface IMessageSetClear {
    void doClear();
}
