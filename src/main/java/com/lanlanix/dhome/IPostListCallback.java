package com.lanlanix.dhome;

/**
 * 动态列表(PostListComm)取数据的回调: 由页面向服务器请求, 结果交回PostListComm
 */
public interface IPostListCallback {
    /**
     * 下拉刷新: 取比basePostId新的动态
     */
    void getNewPosts(String type, String basePostId, boolean isNew, String beginNum, String endNum, long timestamp);

    /**
     * 首次加载
     */
    void getPosts(String type, String basePostId, boolean isNew, String beginNum, String endNum, long timestamp);

    /**
     * 上拉加载更多: 取比basePostId旧的动态
     */
    void getMorePosts(String type, String basePostId, boolean isNew, String beginNum, String endNum, long timestamp);
}
