/*
 * Serializable click handler receiving an index and a Context.
 */
package com.lanlanix.entity;

import android.content.Context;

import java.io.Serializable;

/**
 * 图片点击方法接口
 */
public interface IPhotoClickOper  extends Serializable{

    void clickoper(int pos, Context context);

}
