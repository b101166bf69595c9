/*
 * Click handler receiving an index, a String path array and a Context.
 */
package com.lanlanix.entity;

import android.content.Context;

/**
 * 点击方法接口
 */
public interface IContextClickOper {

    void clickoper(int pos, String[] paths, Context context);

}
