/*
 * Renders the replies under one evaluation as single HTML text lines. Each line is built from the
 * sender name, a fixed reply separator, the receiver name with a colon, and the reply text.
 * SearchEvaluateAdapter creates one instance for each evaluation it binds.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.SearchEvaluateEntity;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchEvaluateReplyItemsAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder holder;
    private List<SearchEvaluateEntity.CommentListBean> replies;
    private int selectedPosition = -1;
    private String parentKey;
    private String orderId;
    public SearchEvaluateReplyItemsAdapter(Context context, List<SearchEvaluateEntity.CommentListBean> replies,String parentKey,String orderId) {
        this.context =  context;
        if(replies != null)
            this.replies = replies;
        else
            this.replies = new ArrayList<>();
        this.parentKey=parentKey;
        this.orderId=orderId;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_replys,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        SearchEvaluateEntity.CommentListBean reply = replies.get(position);
        if(reply != null){
            // The colour is set on every bind so every reused view shows the same text colour.
            holder.tvReply.setTextColor(context.getResources().getColor(R.color.font_cell));
            // Each part is appended only when non-empty; for example, sender S and text T with no
            // receiver give S, then the separator, then T.
            StringBuilder sb = new StringBuilder();
                if(!TextUtils.isEmpty(reply.getSenderName())){
                    sb.append(reply.getSenderName()).append(" 回复 ");
                }

                if(!TextUtils.isEmpty(reply.getFeebackerName())) {
                    sb.append(reply.getFeebackerName()).append(" :");

                }

            if(!TextUtils.isEmpty(reply.getCommentFeeback())) {
                sb.append(reply.getCommentFeeback());

            }

            // The joined string goes through Html.fromHtml, so markup in names or text is rendered
            // rather than shown literally.
            holder.tvReply.setText(Html.fromHtml(sb.toString(),null,new MxgsaTagHandler(context)));

        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_reply)
        TextView tvReply;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
