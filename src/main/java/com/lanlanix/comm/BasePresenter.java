/*
 * Declares the presenter contract: one start call that receives an untyped parameter map.
 */
package com.lanlanix.comm;

import java.util.Map;

/**
 * @Description: 基础展示者接口
 */
public interface BasePresenter {
    void start(Map param);
}
