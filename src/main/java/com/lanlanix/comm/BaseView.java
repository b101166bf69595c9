package com.lanlanix.comm;

/***
 * mvp 接口视图
 * @param <T>
 */
public interface BaseView<T> {
}
