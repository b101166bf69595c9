/*
 * Shows the original post inside a forward. setPostDetail fills the title and text from the
 * entry's PostInfo, and setUserCard fills the author line. A null at any step yields empty text
 * instead of an exception.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.PostAbstractList;
import com.lanlanix.entity.PostInfo;
import com.lanlanix.entity.UserCard;

/** The original post inside a forward: its author's name, its title and its text. */
public class PostContentForwardLayout extends LinearLayout {

    private TextView authorView;
    private TextView titleView;
    private TextView contentView;

    public PostContentForwardLayout(Context context) {
        super(context);
        init(context);
    }

    public PostContentForwardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_post_content_forward, this);
        authorView = (TextView) findViewById(R.id.tv_forward_author);
        titleView = (TextView) findViewById(R.id.tv_forward_title);
        contentView = (TextView) findViewById(R.id.tv_forward_content);
    }

    public void setPostDetail(PostAbstractList post) {
        PostInfo info = post == null ? null : post.getPostAbstract();
        String title = info == null ? null : info.getPostTitle();
        String content = info == null ? null : info.getContent();
        titleView.setText(title == null ? "" : title);
        // A null or empty title hides the title view, so an untitled post shows only its text. A
        // later call with a title makes it visible again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        // Content is set on every call, even to "", so the previous post's text never lingers.
        contentView.setText(content == null ? "" : content);
    }

    /** The original author; null when the original is not known. */
    public void setUserCard(UserCard userCard) {
        // The author line reads "@name". A null card or null name clears the line rather than
        // showing "@null".
        authorView.setText(userCard == null || userCard.getUserName() == null ? "" : "@" + userCard.getUserName());
    }
}
