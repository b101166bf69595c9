/*
 * Holds the counts and the list under a post, and redraws the list when a tab is tapped or a list
 * is set. The setters store lists and update counts, onClick changes the static btnId, and
 * showList reads btnId to mark the chosen count and rebuild the rows. Only the comment tab
 * produces rows; the forward and like tabs clear the list. The like count lives in its TextView's
 * text and changes by one through addLike and minusLike, never from likeList.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.Comment;
import com.lanlanix.entity.CommentInfo;
import com.lanlanix.entity.Forward;
import com.lanlanix.entity.Like;
import com.lanlanix.entity.PostStatis;

import java.util.ArrayList;

/**
 * Under a post: three tabs with the numbers of forwards, comments and likes, and the list of the
 * chosen tab (the comments show their author and words). {@link #btnId} is the chosen tab:
 * 1 forwards, 2 comments, 3 likes; it is static, so a screen picks the tab before it loads.
 */
public class PostDetailViewCommentListLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Being static, the value is shared by every instance. A tap in one layout changes the tab any
     * other instance shows at its next showList. It starts at 2, the comments.
     */
    public static int btnId = 2;

    private TextView tv_transmitCount;
    private TextView tv_commentCoumt;
    private TextView tv_laudCount;
    private LinearLayout listLayout;
    private ArrayList<Forward> forwardList;
    private ArrayList<Comment> commentList;
    private ArrayList<Like> likeList;
    private PostStatis postStatis;

    public PostDetailViewCommentListLayout(Context context) {
        super(context);
        init(context);
    }

    public PostDetailViewCommentListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_post_detail_comment_list, this);
        tv_transmitCount = (TextView) findViewById(R.id.tv_transmitCount);
        tv_commentCoumt = (TextView) findViewById(R.id.tv_commentCoumt);
        tv_laudCount = (TextView) findViewById(R.id.tv_laudCount);
        listLayout = (LinearLayout) findViewById(R.id.ll_post_detail_list);
        findViewById(R.id.ll_tab_transmit).setOnClickListener(this);
        findViewById(R.id.ll_tab_comment).setOnClickListener(this);
        findViewById(R.id.ll_tab_laud).setOnClickListener(this);
        // Counts start as "0" so that count() can parse them before any list arrives.
        tv_transmitCount.setText("0");
        tv_commentCoumt.setText("0");
        tv_laudCount.setText("0");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_tab_transmit) {
            btnId = 1;
        } else if (id == R.id.ll_tab_comment) {
            btnId = 2;
        } else {
            btnId = 3;
        }
        showList();
    }

    public void setForwardList(ArrayList<Forward> forwardList) {
        this.forwardList = forwardList;
        // A null list counts as 0 and is stored as null, so showList then adds no rows.
        tv_transmitCount.setText(String.valueOf(forwardList == null ? 0 : forwardList.size()));
        showList();
    }

    public void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
        tv_commentCoumt.setText(String.valueOf(commentList == null ? 0 : commentList.size()));
        showList();
    }

    public ArrayList<Like> getLikeList() {
        return likeList;
    }

    public void setLikeList(ArrayList<Like> likeList) {
        // Unlike the other setters, this one leaves tv_laudCount untouched.
        this.likeList = likeList;
        showList();
    }

    public void setPostStatis(PostStatis postStatis) {
        this.postStatis = postStatis;
    }

    /** One like more (the user liked the post). */
    public void addLike() {
        // Reads the current number back from the view's text. For example, "4" becomes "5".
        tv_laudCount.setText(String.valueOf(count(tv_laudCount) + 1));
    }

    /** One like fewer (the user took the like back); never below 0. */
    public void minusLike() {
        // For example, "3" becomes "2" and "0" stays "0".
        tv_laudCount.setText(String.valueOf(Math.max(0, count(tv_laudCount) - 1)));
    }

    private static int count(TextView view) {
        try {
            // Text that is not a plain integer, such as "" or "1.2k", counts as 0. addLike on it
            // then shows "1".
            return Integer.parseInt(view.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public TextView getTv_transmitCount() {
        return tv_transmitCount;
    }

    public TextView getTv_commentCoumt() {
        return tv_commentCoumt;
    }

    public TextView getTv_laudCount() {
        return tv_laudCount;
    }

    private void showList() {
        // The selected state marks the count that belongs to the current tab.
        tv_transmitCount.setSelected(btnId == 1);
        tv_commentCoumt.setSelected(btnId == 2);
        tv_laudCount.setSelected(btnId == 3);
        // Rows are rebuilt from scratch, so every setter call or tab tap re-inflates all comment
        // rows.
        listLayout.removeAllViews();
        if (btnId == 2 && commentList != null) {
            for (Comment comment : commentList) {
                CommentInfo info = comment.getCommentInfo();
                // Comments without info are skipped but still counted in tv_commentCoumt, so the
                // count can exceed the rows shown.
                if (info == null) {
                    continue;
                }
                TextView row = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_post_detail_comment, listLayout, false);
                // With a card, the row reads name, then a full-width colon, then the words.
                // Without a card it shows just the words.
                String name = info.getpUserCard() == null ? "" : info.getpUserCard().getUserName() + "：";
                row.setText(name + (info.getContent() == null ? "" : info.getContent()));
                listLayout.addView(row);
            }
        }
    }
}
