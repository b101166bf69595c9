/*
 * One method taking a Context, UserCard, PostInfo and post text.
 */
package com.lanlanix.entity;

import android.content.Context;

/**
 * 加载贴子名片接口
 */
public interface InitSrcPostInterface {
    void initSrcPost(Context context, UserCard srcUserCard, PostInfo srcPostInfo, String postContent);
}
