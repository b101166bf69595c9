/*
 * Two callbacks, each taking a String parameter named pos.
 */
package com.lanlanix.entity;

/**
 * 显示大图
 *
 */
public interface IImgUrlCallback {
    void operImgUrl(String pos);

    void operImgPic(String pos);
}
