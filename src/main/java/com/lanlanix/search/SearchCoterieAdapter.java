/*
 * Binds coterie search results to list rows: each row shows the poster's portrait and name,
 * professional details for certain user types, a reformatted update time and HTML post content,
 * and opens the post's detail screen when tapped. Rows are recycled through a ViewHolder kept in
 * the view tag, and the list passed in is read directly, so the owner's changes appear after
 * notifyDataSetChanged.
 */
package com.lanlanix.search;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dynamic.PostDetailActivity;
import com.lanlanix.entity.SearchEntity;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchCoterieAdapter extends BaseAdapter {

    /**
     * Log tag used when date formatting or row binding fails.
     */
    private String logTag = getClass().getCanonicalName();
    private Context context;
    private List<SearchEntity> entries;
    private LayoutInflater inflater;

    public SearchCoterieAdapter(Context context, List<SearchEntity> entries) {
        this.context = context;
        // The list is kept by reference, so the caller's later adds and clears are what getCount
        // and getView see.
        this.entries = entries;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            // A new row is inflated and its views looked up once; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_search_coterie, null);
                holder.coterieLayout = (RelativeLayout) convertView.findViewById(R.id.rl_coterie);
                holder.posterPortrait = (ImageView) convertView.findViewById(R.id.iv_poster_portrait);
                holder.posterName = (TextView) convertView.findViewById(R.id.tv_poster_name);
                holder.professionalTitle = (TextView) convertView.findViewById(R.id.tv_professional_title);
                holder.company = (TextView) convertView.findViewById(R.id.tv_company);
                holder.department = (TextView) convertView.findViewById(R.id.tv_department);
                holder.postTime = (TextView) convertView.findViewById(R.id.tv_post_time);
                holder.postContent = (TextView) convertView.findViewById(R.id.tv_post_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SearchEntity entry = entries.get(position);
            String posterPortrait = entry.getUser_face_url();
            GlideUtil.getInstance().showNormalImage(context, holder.posterPortrait, posterPortrait, R.drawable.ic_xt_portrait);
            String type = entry.getUser_type();
            // User type 10 shows only the name; types 2, 3, 7, 8 and 9 also show title, company
            // and department. Visibility is set both ways because a recycled row may carry the
            // other state.
            if("10".equals(type)) {
                holder.professionalTitle.setVisibility(View.GONE);
                holder.company.setVisibility(View.GONE);
                holder.department.setVisibility(View.GONE);

                String posterName = entry.getUser_name();
                holder.posterName.setText(posterName);
            }
            if("2".equals(type) || "3".equals(type) || "7".equals(type) || "8".equals(type) || "9".equals(type)) {
                holder.professionalTitle.setVisibility(View.VISIBLE);
                holder.company.setVisibility(View.VISIBLE);
                holder.department.setVisibility(View.VISIBLE);

                String posterName = entry.getUser_name();
                holder.posterName.setText(posterName);

                String proFessionalTitle = entry.getProfessional_title();
                holder.professionalTitle.setText(proFessionalTitle);

                String company = entry.getCompany_name();
                holder.company.setText(company);

                String department = entry.getDept_name();
                holder.department.setText(department);
            }
            String updateTime = entry.getUpdateTime();
            // A time that fails to parse is logged and leaves the row's previous time text in
            // place.
            try{
                updateTime= DDateUtils.dformatOldstrToNewstr(updateTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss");
                holder.postTime.setText(updateTime);
            } catch(Exception ex) {
                Log.e(logTag, "", ex);
            }
            ArrayList<String> postContentList = entry.getPostContent();
            // List.toString gives "[a, b]", and cutting the first and last characters leaves the
            // parts joined by ", ", e.g. [x, y] becomes "x, y" and an empty list becomes "".
            String postContent = postContentList.toString().substring(1, postContentList.toString().length() - 1);
            // Renders the content as HTML, with MxgsaTagHandler receiving the tags Html itself
            // does not handle.
            holder.postContent.setText(Html.fromHtml(postContent, null, new MxgsaTagHandler(context)));
            final String recordId = entry.getRecordId();
            final String userSeqId = entry.getUser_seq_id();
            // The listener is replaced on every bind so a recycled row opens the post it currently
            // shows.
            holder.coterieLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, PostDetailActivity.class);
                    intent.putExtra(Constant.USER_SEQ_ID, userSeqId);
                    intent.putExtra("post_id", recordId);
                    context.startActivity(intent);
                }
            });
        } catch(Exception ex) {
            // Any failure while binding is logged and the row is still returned as far as it was
            // filled.
            Log.e(logTag, "", ex);
        }
        return convertView;
    }

    class ViewHolder {
        private RelativeLayout coterieLayout;
        private ImageView posterPortrait;
        private TextView posterName;
        private TextView professionalTitle;
        private TextView company;
        private TextView department;
        private TextView postTime;
        private TextView postContent;
    }
}
