/*
 * Binds a list of DynamicItemEntity notifications to rows of item_postdynamic, and wires taps on
 * each row to detail screens. Each row gets an icon, a count, a time, summary text and an avatar
 * strip, all chosen by the item's view type code. getView reuses rows through an ItemHolder kept
 * in the view's tag and fills them in one try block per known type code. If filling throws, it
 * falls back to clearRow, and showUserAvatars rebuilds the avatar strip on every bind.
 * bindClickListeners then runs for every row, so a reused row always carries listeners for its
 * current item. newItemData and moreItemData change the backing list without calling
 * notifyDataSetChanged, so the list refreshes only when the caller does so.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dynamic.CaseDetailActivity;
import com.lanlanix.dynamic.MoreCommentActivity;
import com.lanlanix.dynamic.MoreForwardActivity;
import com.lanlanix.dynamic.MoreLikeActivity;
import com.lanlanix.dynamic.PostDetailActivity;
import com.lanlanix.dynamic.PostDetailFowardActivity;
import com.lanlanix.dynamic.PostDetailFowardActivity2;
import com.lanlanix.entity.DynamicItemEntity;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态界面的列表数据适配器，显示对应的type样式
 */
public class DynamicAdapter extends BaseAdapter {

    /**
     * Tag for every Log.i call made by the click listeners.
     */
    final String logTag = "动态适配器";
    private Context context;
    /**
     * Backing list, never null after construction; a non-null list passed in is kept by reference
     * rather than copied.
     */
    private List<DynamicItemEntity> items;
    /**
     * One loader shared by the post thumbnail and every avatar image.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Turns each item's time string into the text shown in the time view.
     */
    private DisplayTimeUtil timeUtil = new DisplayTimeUtil();

    /**
     * A null list is replaced by an empty ArrayList, so getCount, getHeader and getFoot never see
     * null.
     */
    public DynamicAdapter(Context context, List<DynamicItemEntity> list) {
        this.context = context;
        if (list == null) {
            this.items = new ArrayList<DynamicItemEntity>();
        } else {
            this.items = list;
        }
        bitmapUtils = new BitmapUtils(context);
    }

    //添加新的数据
    public void newItemData(List<DynamicItemEntity> list) {
        // Prepends by appending the old items to the incoming list and adopting it, so the
        // argument is changed in place; e.g. 3 new plus 10 old gives 13 items with the new ones at
        // positions 0 to 2.
        list.addAll(items);
        items = list;
    }

    //加载更多数据
    public void moreItemData(List<DynamicItemEntity> list) {
        // Appends after the current items, keeping existing positions unchanged.
        items.addAll(list);
    }

    public DynamicItemEntity getHeader() {
        // First item, or null when the list is empty.
        return items.size() != 0 ? items.get(0) : null;
    }

    public DynamicItemEntity getFoot() {
        // Last item, or null when the list is empty.
        return items.size() != 0 ? items.get(items.size() - 1) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so after newItemData shifts items the same id refers to
        // a different item.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder holder;
        // A new row inflates the layout once and caches its child views in a holder stored as the
        // tag; a recycled row just reads the holder back.
        if (view == null) {
            holder = new ItemHolder();
            view = View.inflate(context, R.layout.item_postdynamic, null);
            //左上角的图标（评论，点赞，转发）
            holder.typeView = (TextView) view.findViewById(R.id.tv_type);
            holder.countView = (TextView) view.findViewById(R.id.tv_number);
            //时间
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            //标题
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            //描述
            holder.descView = (TextView) view.findViewById(R.id.tv_desc);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            //原帖图片
            holder.detailImage = (ImageView) view.findViewById(R.id.iv_detail);
            //用户头像列表
            holder.faceLayout = (LinearLayout) view.findViewById(R.id.ll_face);
            //点击跳转到原帖子
            holder.detailLayout = (RelativeLayout) view.findViewById(R.id.rl_post_detail);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        // Final so the click listeners created below capture this row's item and type.
        final DynamicItemEntity bean = items.get(i);
        final int viewType = bean.getViewItemType();
        // Every known code sets the icon, count, time, avatars, summary and title; a code not
        // listed here writes nothing into the row.
        switch (viewType) {
            case 2010://评论
                // Any failure, such as a null avatar list, is printed and the row is cleared so it
                // does not show the previous item's data.
                try {
                    // The avatar list size drives the count label, the avatar strip and singular
                    // versus plural text; e.g. 3 users gives "<first>等3人评论了你的帖子".
                    int userCount = bean.getUserimgList().size();
                    holder.typeView.setBackgroundResource(R.drawable.ic_fx_xcomment_2x);
                    holder.countView.setText("" + userCount);
                    holder.timeView.setText("" + timeUtil.displayTimeString(bean.getTimestr()));
                    showUserAvatars(holder, bean);
                    // One user gets a sentence naming only that user; more users get
                    // "<first>等N人…".
                    if (userCount == 1) {
                        holder.descView.setText(bean.getFirstUser() + "评论了你的帖子");
                    } else {
                        holder.descView.setText(bean.getFirstUser() + "等" + userCount + "人评论了你的帖子");
                    }
                    holder.titleView.setText("" + bean.getTitletext());
                    bitmapUtils.display(holder.detailImage, bean.getPostUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                    clearRow(holder);
                }
                break;
            // Same filling as 2010 but with the reply icon; a single user's text also includes the
            // comment content.
            case 2011:
                try {
                    int userCount = bean.getUserimgList().size();
                    holder.typeView.setBackgroundResource(R.drawable.ic_fx_xreplaycomment_2x);
                    holder.countView.setText("" + userCount);
                    holder.timeView.setText("" + timeUtil.displayTimeString(bean.getTimestr()));
                    showUserAvatars(holder, bean);
                    if (userCount == 1) {
                        holder.descView.setText(bean.getFirstUser() + "回复了你： " + bean.getCommentContent());
                    } else {
                        holder.descView.setText(bean.getFirstUser() + "等" + userCount + "人回复了你");
                    }
                    holder.titleView.setText("" + bean.getTitletext());
                    bitmapUtils.display(holder.detailImage, bean.getPostUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                    clearRow(holder);
                }
                break;
            case 2030://点赞
                try {
                    int userCount = bean.getUserimgList().size();
                    holder.typeView.setBackgroundResource(R.drawable.ic_fx_xlaud_2x);
                    holder.countView.setText("" + userCount);
                    holder.timeView.setText("" + timeUtil.displayTimeString(bean.getTimestr()));
                    showUserAvatars(holder, bean);
                    if (userCount == 1) {
                        holder.descView.setText(bean.getFirstUser() + "赞了你的帖子");
                    } else {
                        holder.descView.setText(bean.getFirstUser() + "等" + userCount + "人赞了你的帖子");
                    }
                    holder.titleView.setText("" + bean.getTitletext());
                    bitmapUtils.display(holder.detailImage, bean.getPostUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                    clearRow(holder);
                }
                break;
            // 2040 and 2041 fill the row identically, using the same icon and wording.
            case 2040://转发
                try {
                    int userCount = bean.getUserimgList().size();
                    holder.typeView.setBackgroundResource(R.drawable.ic_fx_xtransimit_2x);
                    holder.countView.setText("" + userCount);
                    holder.timeView.setText("" + timeUtil.displayTimeString(bean.getTimestr()));
                    showUserAvatars(holder, bean);
                    if (userCount == 1) {
                        holder.descView.setText(bean.getFirstUser() + "转发了你的帖子");
                    } else {
                        holder.descView.setText(bean.getFirstUser() + "等" + userCount + "人转发了你的帖子");
                    }
                    holder.titleView.setText("" + bean.getTitletext());
                    bitmapUtils.display(holder.detailImage, bean.getPostUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                    clearRow(holder);
                }
                break;
            case 2041:
                try {
                    int userCount = bean.getUserimgList().size();
                    holder.typeView.setBackgroundResource(R.drawable.ic_fx_xtransimit_2x);
                    holder.countView.setText("" + userCount);
                    holder.timeView.setText("" + timeUtil.displayTimeString(bean.getTimestr()));
                    showUserAvatars(holder, bean);
                    if (userCount == 1) {
                        holder.descView.setText(bean.getFirstUser() + "转发了你的帖子");
                    } else {
                        holder.descView.setText(bean.getFirstUser() + "等" + userCount + "人转发了你的帖子");
                    }
                    holder.titleView.setText("" + bean.getTitletext());
                    bitmapUtils.display(holder.detailImage, bean.getPostUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                    clearRow(holder);
                }
                break;
            default:
                break;
        }
        // Bound after the switch for every type, including unknown ones, so listeners from a
        // recycled row are always replaced.
        bindClickListeners(holder, bean, viewType);
        return view;
    }

    /**
     * Replaces both listeners on each bind; each one reads only the item and type captured for
     * this row.
     */
    private void bindClickListeners(ItemHolder holder, final DynamicItemEntity bean, final int viewType) {
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(logTag, "点击原帖");
                // Nothing happens when the post id or the source post type is missing; both cases
                // are only logged.
                if (bean.getPostId() == null) {
                    Log.i(logTag, "onClick: getPostId == null");
                } else {
                    String s = bean.getSrcPostType();
                    Log.i(logTag, "类型: " + s);
                    if (s == null) {
                        Log.i(logTag, "onClick:s == null ");
                    } else {
                        // The source type string is parsed to an int: 101 and 104 open
                        // PostDetailActivity, 102 and 103 open CaseDetailActivity, 202 opens
                        // PostDetailFowardActivity and 204 opens PostDetailFowardActivity2, while
                        // other codes do nothing. Every opened screen receives post_id and the
                        // source user id.
                        switch (Integer.valueOf(s)) {
                            case 101:
                                Intent intent101 = new Intent(context, PostDetailActivity.class);
                                intent101.putExtra("post_id", bean.getPostId());
                                intent101.putExtra(Constant.USER_SEQ_ID, bean.getSrcUserId());
                                context.startActivity(intent101);
                                break;
                            case 102:
                            case 103:
                                Intent intent1 = new Intent(context, CaseDetailActivity.class);
                                intent1.putExtra("post_id", bean.getPostId());
                                intent1.putExtra(Constant.USER_SEQ_ID, bean.getSrcUserId());
                                context.startActivity(intent1);
                                break;
                            case 104:
                                Intent intent104 = new Intent(context, PostDetailActivity.class);
                                intent104.putExtra("post_id", bean.getPostId());
                                intent104.putExtra(Constant.USER_SEQ_ID, bean.getSrcUserId());
                                context.startActivity(intent104);
                                break;
                            case 202:
                                Intent intent2 = new Intent(context, PostDetailFowardActivity.class);
                                intent2.putExtra("post_id", bean.getPostId());
                                intent2.putExtra(Constant.USER_SEQ_ID, bean.getSrcUserId());
                                context.startActivity(intent2);
                                break;
                            case 204:
                                Intent intent22 = new Intent(context, PostDetailFowardActivity2.class);
                                intent22.putExtra("post_id", bean.getPostId());
                                intent22.putExtra(Constant.USER_SEQ_ID, bean.getSrcUserId());
                                context.startActivity(intent22);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        //查看更多
        holder.descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(logTag, "描述");
                // Proceeds unless both ids are null, but only the post id is sent on.
                if ((bean.getPostId() == null) && ((bean.getCurrentpid() == null))) {
                    Log.i(logTag, "onClick: getPostId == null  or getCurrentpid == null");
                } else {
                    // 2010 and 2011 open the comment user list, 2030 the like list, and 2040 and
                    // 2041 the forward list, each keyed by post_id.
                    switch (viewType) {
                        //查看更多评论用户
                        case 2010:
                        case 2011:
                            Intent intent = new Intent(context, MoreCommentActivity.class);
                            intent.putExtra("post_id", bean.getPostId());
                            context.startActivity(intent);
                            break;
                        //查看更多点赞用户
                        case 2030:
                            Intent intent2 = new Intent(context, MoreLikeActivity.class);
                            intent2.putExtra("post_id", bean.getPostId());
                            context.startActivity(intent2);
                            break;
                        //查看更多转发用户
                        case 2040:
                        case 2041:
                            Intent intent3 = new Intent(context, MoreForwardActivity.class);
                            intent3.putExtra("post_id", bean.getPostId());
                            context.startActivity(intent3);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Resets every view the switch fills, including removing all avatars, so a row whose filling
     * failed shows nothing left over from its previous item.
     */
    private void clearRow(ItemHolder holder) {
        holder.typeView.setBackgroundResource(0);
        holder.countView.setText("");
        holder.timeView.setText("");
        holder.descView.setText("");
        holder.titleView.setText("");
        holder.detailImage.setImageDrawable(null);
        holder.faceLayout.removeAllViews();
    }

    /**
     * Empties the strip, then adds one square ImageView for each of the first 8 avatar URLs, with
     * a 7px right margin. Above 8 users it adds one "······" cell of the same size; e.g. 11 users
     * give 8 avatars plus the ellipsis cell.
     */
    private void showUserAvatars(ItemHolder holder, DynamicItemEntity bean) {
        holder.faceLayout.removeAllViews();
        // Converts 24dp to pixels for the screen's density, so avatar size stays constant across
        // devices.
        int size = DisplaySizeUtil.dip2px(context, 24.0F);
        // A single LayoutParams instance is shared by every cell added in this call.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, 7, 0);
        int userCount = bean.getUserimgList().size();
        int showCount = userCount > 8 ? 8 : userCount;
        for (int i = 0; i < showCount; i++) {
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(params);
            String url = bean.getUserimgList().get(i);
            bitmapUtils.display(iv, url);
            holder.faceLayout.addView(iv);
        }
        if (bean.getUserimgList().size() > 8) {
            TextView view = new TextView(context);
            view.setText("······");
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(params);
            holder.faceLayout.addView(view);
        }

    }


    /**
     * Caches the child views found at inflation so recycled rows skip findViewById.
     */
    class ItemHolder {
        //左上角的图标（评论，点赞，转发）
        TextView typeView;
        TextView countView;
        //时间
        TextView timeView;
        //标题
        TextView titleView;
        //描述
        TextView descView;
        TextView contentView;
        //原帖图片
        ImageView detailImage;
        //用户头像列表
        LinearLayout faceLayout;
        //点击跳转到原帖子
        RelativeLayout detailLayout;
    }

}
