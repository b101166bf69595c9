/*
 * Callback receiving a list of ImageItem objects and a String array.
 */
package com.lanlanix.entity;

import com.lanlanix.util.ImageItem;

import java.util.List;

/**
 * 选择图片后执行
 */
public interface ISelectImgCallback {

    void selectImgCallback(List<ImageItem> imageItems, String[] strings);

}
