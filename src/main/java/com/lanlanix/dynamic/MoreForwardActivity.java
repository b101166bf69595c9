package com.lanlanix.dynamic;

import android.os.Bundle;

import com.lanlanix.widget.PostDetailViewCommentListLayout;

/**
 * The forwards of one post ("post_id"). The post's detail (queryPostDetailById) carries its
 * comment, forward and like lists (their first page), shown in tabs by PostDetailViewCommentListLayout, so this is
 * the detail screen opened on the forward tab.
 */
public class MoreForwardActivity extends PostDetailFowardActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // after super: initData sets the comment tab; the lists arrive later and show this tab
        PostDetailViewCommentListLayout.btnId = 1;
    }
}
