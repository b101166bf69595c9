/*
 * Declares one callback that receives a raw, untyped Map.
 */
package com.lanlanix.entity;

import java.util.Map;

public interface ICallback {
    void doCallback(Map map);
}
