package com.lanlanix.dhome;

import android.support.v4.app.Fragment;

/**
 * 动态列表: 从动态详情返回时, 详情页把被查看动态的最新统计放在这里, 列表据此刷新该条
 */
public class DynamicFragment extends Fragment {
    /**
     * 动态在列表中的位置
     */
    public static int POSITION = -1;
    /**
     * 转发数
     */
    public static int FORWARD_NUM;
    /**
     * 评论数
     */
    public static int COMMEND_NUM;
    /**
     * 点赞数
     */
    public static int LIKE_NUM;
    /**
     * 阅读数
     */
    public static int READ_NUM;
    /**
     * 是否已点赞
     */
    public static boolean ISLIKE;
    /**
     * 是否已删除
     */
    public static boolean ISDELETE;
}
