/*
 * Turns a list of studio search results into list rows. Each row shows the studio's portrait, a
 * verification badge, one to five hearts for its star rating, an HTML description, service and
 * expert counts and its name. A "more" icon opens a StudioScorePopup with the studio's three score
 * values. Row views are recycled by keeping a ViewHolder in each view's tag. The list is held by
 * reference, so the owner adds or clears entries itself and then calls notifyDataSetChanged.
 */
package com.lanlanix.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.SearchStudioEntity;
import com.lanlanix.util.ImageLoaderUtil;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioScorePopup;

import java.util.List;

public class SearchStudioAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list object the caller passed in is stored here, so changes the caller makes appear
     * in getCount and getView.
     */
    private List<SearchStudioEntity> studios;
    private LayoutInflater inflater;

    public SearchStudioAdapter(Context context, List<SearchStudioEntity> studios) {
        super();
        this.context = context;
        this.studios = studios;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return studios.size();
    }

    @Override
    public Object getItem(int position) {
        return studios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow an item when the list is cleared
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder finalHolder;
        // A new row is inflated and its holder stored as the tag only when nothing can be
        // recycled; a recycled row gets its holder back from the tag. Every field below is
        // therefore reset on each call, because the row may still show another studio's data.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_userstudiolist, null);
            finalHolder = new ViewHolder(convertView);
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }
        final SearchStudioEntity entity = studios.get(position);

        finalHolder.ivPortrait.setCornerRadiiDP(8,8,8,8);
        new ImageLoaderUtil(context, entity.getOFFICE_FACE_URL(),
                finalHolder.ivPortrait, R.drawable.ic_gzs_home, R.drawable.ic_gzs_home).showImage();

        // The badge needs three things: a non-null licence URL, a non-empty one, and a status of
        // exactly "1". The status getter is only called once the URL check passes, so the status
        // must be non-null whenever the URL is non-empty.
        if (entity.getOFFICE_BUSINESSLICENCE_URLS() != null && !entity.getOFFICE_BUSINESSLICENCE_URLS().equals("") && entity.getOFFICE_BUSINESSLICENCE_URLS_STATUS().equals("1")) {
            finalHolder.ivAuthentication.setVisibility(View.VISIBLE);
        } else {
            finalHolder.ivAuthentication.setVisibility(View.GONE);
        }

        // The array index i stands for heart i+1, so the loop below can compare each index
        // directly against the star count.
        ImageView[] hearts = {finalHolder.ivHeart1, finalHolder.ivHeart2, finalHolder.ivHeart3, finalHolder.ivHeart4, finalHolder.ivHeart5};

        // A non-empty star value must parse as a decimal integer, or Integer.valueOf throws. For
        // "3", hearts 1–3 are shown and 4–5 are hidden. For 0, null or empty all are hidden; for
        // 5 or more all are shown.
        int stars = TextUtils.isEmpty(entity.getOFFICE_COMMENT_STAR()) ? 0 : Integer.valueOf(entity.getOFFICE_COMMENT_STAR());
        for (int i = 0; i < hearts.length; i++) {
            hearts[i].setVisibility(i < stars ? View.VISIBLE : View.GONE);
        }

        // A null description clears the text, because a recycled row would otherwise keep the
        // previous studio's description.
        if (entity.getOFFICE_DESC() != null) {
            finalHolder.tvStudioContent.setText(Html.fromHtml(entity.getOFFICE_DESC()));
        } else {
            finalHolder.tvStudioContent.setText("");
        }

        finalHolder.tvServiceNum.setText(entity.getOFFICE_SERVICES_COUNT());
        Log.i("tag", entity.toString());

        // A null expert count and an empty one both display "0"; any other string is shown as it
        // is.
        if (entity.getOFFICE_PROFICIENTCOUNT() != null) {
            if (entity.getOFFICE_PROFICIENTCOUNT().equals("")) {
                finalHolder.tvExpertNum.setText("0");
            } else {
                finalHolder.tvExpertNum.setText(entity.getOFFICE_PROFICIENTCOUNT());
            }
        } else {
            finalHolder.tvExpertNum.setText("0");
        }

        finalHolder.tvStudioname.setText(Html.fromHtml(entity.getOFFICE_NAME()));

        // A new listener replaces the recycled row's old one on every bind, so a click uses the
        // entity for the current position. The popup receives the entity's three score values and
        // this row's v_showpopup view.
        finalHolder.ivMore.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                StudioScorePopup window= new StudioScorePopup(context,entity.getOFFICE_SERVICE_ATTITUDE(),entity.getOFFICE_SERVICE_QUALITY(),entity.getOFFICE_RESPONSE_SPEED(), finalHolder.v_showpopup);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_portrait)
        SelectableRoundedImageView ivPortrait;
        @Bind(R.id.iv_authentication)
        ImageView ivAuthentication;
        @Bind(R.id.tv_studioname)
        TextView tvStudioname;
        @Bind(R.id.iv_heart1)
        ImageView ivHeart1;
        @Bind(R.id.iv_heart2)
        ImageView ivHeart2;
        @Bind(R.id.iv_heart3)
        ImageView ivHeart3;
        @Bind(R.id.iv_heart4)
        ImageView ivHeart4;
        @Bind(R.id.iv_heart5)
        ImageView ivHeart5;
        @Bind(R.id.tv_studioContent)
        TextView tvStudioContent;
        @Bind(R.id.tv_serviceNum)
        TextView tvServiceNum;
        @Bind(R.id.lly_serviceNum)
        LinearLayout llyServiceNum;
        @Bind(R.id.tv_expertNum)
        TextView tvExpertNum;
        @Bind(R.id.lly_expertNum)
        LinearLayout llyExpertNum;
        @Bind(R.id.iv_more)
        ImageView ivMore;
        @Bind(R.id.v_showpopup)
        View v_showpopup;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
