/*
 * Renders the forwarder's card and the forward chain's added words. setUserCard passes the user on
 * to a UserCardLayout. setPostDetail walks the post's abstract list in order and joins its texts
 * into one string for a TextView. The two setters are independent, so either may be called first.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.PostAbstractList;
import com.lanlanix.entity.PostDetail;
import com.lanlanix.entity.UserCard;

import java.util.List;

/**
 * The forwarding post: who forwarded it, and the words added along the forward chain (every
 * abstract but the original, level "0"), each later one as "//@name:words".
 */
public class NormalForwardPostContent2Layout extends LinearLayout {

    private UserCardLayout userCardLayout;
    private TextView contentView;

    public NormalForwardPostContent2Layout(Context context) {
        super(context);
        init(context);
    }

    public NormalForwardPostContent2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_normal_forward_post_content2, this);
        userCardLayout = (UserCardLayout) findViewById(R.id.ucl_forward_user);
        contentView = (TextView) findViewById(R.id.tv_forward_words);
    }

    public void setPostDetail(PostDetail postDetail) {
        StringBuilder sb = new StringBuilder();
        // A null post or null list yields empty text rather than keeping the old text.
        List<PostAbstractList> chain = postDetail == null ? null : postDetail.getPostAbstractList();
        if (chain != null) {
            for (PostAbstractList post : chain) {
                // Skipped entries also don't count as the first entry, so the first kept entry is
                // the one shown bare.
                if ("0".equals(post.getPostLevel()) || post.getPostAbstract() == null) {
                    continue;
                }
                String words = post.getPostAbstract().getContent() == null ? "" : post.getPostAbstract().getContent();
                // The first kept entry adds only its words; every later one gets a "//@name:"
                // prefix. Example: words "hi" by A, then "ok" by B, give "hi//@B:ok". Null content
                // adds just the prefix.
                if (sb.length() == 0) {
                    sb.append(words);
                } else {
                    // A missing user card gives an empty name, for example "//@:ok".
                    String name = post.getUserCard() == null ? "" : post.getUserCard().getUserName();
                    sb.append("//@").append(name).append(":").append(words);
                }
            }
        }
        contentView.setText(sb.toString());
    }

    public void setUserCard(UserCard userCard) {
        userCardLayout.setUser(userCard);
    }
}
