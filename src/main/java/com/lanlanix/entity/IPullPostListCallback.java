/*
 * A single no-argument callback, skipToSelfFragment, returning nothing.
 */
package com.lanlanix.entity;

public interface IPullPostListCallback  {
    void skipToSelfFragment();
}
