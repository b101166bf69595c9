package com.lanlanix.dynamic;

/**
 * Detail screen of an ordinary post. Every post type is loaded by post_id through queryPostDetailById and
 * answers the same detail (abstract list, statistics, comment, forward and like lists), so this
 * screen is PostDetailFowardActivity2 under the name its callers open; it takes the same extras
 * ("post_id", Constant.USER_SEQ_ID, "position", "flag").
 */
public class PostDetailActivity extends PostDetailFowardActivity2 {
}
