package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.ICallback;
import com.lanlanix.entity.Like;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The bar under a post with its like button. A tap on the button turns the like on or off and
 * tells the screen through the callback (keys "islike" and "likeList"). No like service is named
 * by the app, so the list handed back is empty.
 */
public class PostDetailBottomOperLayout extends LinearLayout {

    private TextView likeView;
    private boolean islike;
    private ICallback callback;

    public PostDetailBottomOperLayout(Context context) {
        super(context);
        init(context);
    }

    public PostDetailBottomOperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_post_detail_bottom_oper, this);
        likeView = (TextView) findViewById(R.id.tv_post_like);
        likeView.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                islike = !islike;
                showLike();
                if (callback != null) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("islike", islike);
                    map.put("likeList", new ArrayList<Like>());
                    callback.doCallback(map);
                }
            }
        });
        showLike();
    }

    /**
     * The post and its poster (the shared content, face, name, level and type are what a forward
     * of it would carry), the like callback, whether the user likes it already, the level of the
     * first abstract and the id of the last.
     */
    public void initData(String postId, String userSeqId, String content, String faceUrl, String postName,
                         String postFormLevel, String postType, ICallback callback, boolean isMineLike,
                         String postLevel, String lastPostId, int position) {
        this.callback = callback;
        this.islike = isMineLike;
        showLike();
    }

    public boolean isIslike() {
        return islike;
    }

    private void showLike() {
        likeView.setText(islike ? "已赞" : "赞");
        likeView.setSelected(islike);
    }
}
