/*
 * Binds each UserCard to a reused item_search_member row: the portrait through GlideUtil, then the
 * name, company, title and department through Html.fromHtml, plus a badge from userLevel. Which
 * text lines show depends on userType. The row click picks the detail screen with the same
 * isDoctor test, so the display and the navigation agree.
 */
package com.lanlanix.duser.addressbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;
import com.lanlanix.self.more.DoctorDetailsActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.List;

/**
 * Results of AddFriendActivity's user search. A tapped doctor (user types 2, 3, 7, 8, 9) opens
 * DoctorDetailsActivity, anyone else PatientDetailsActivity, both with the user's id and the
 * caller's "recommendedEntry" extra. Names arrive with the server's highlight markup.
 */
public class SearchUserAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UserCard> userCards;
    private String recommendedEntry;

    public SearchUserAdapter(Context context, List<UserCard> userCards, String recommendedEntry) {
        this.context = context;
        this.userCards = userCards;
        this.recommendedEntry = recommendedEntry;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return userCards.size();
    }

    @Override
    public Object getItem(int position) {
        return userCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_member, null);
            holder = new ViewHolder();
            holder.memberLayout = (RelativeLayout) convertView.findViewById(R.id.rl_member);
            holder.portraitView = (ImageView) convertView.findViewById(R.id.iv_portrait);
            holder.vipView = (ImageView) convertView.findViewById(R.id.iv_vip);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.professionalTitleView = (TextView) convertView.findViewById(R.id.tv_professional_title);
            holder.companyView = (TextView) convertView.findViewById(R.id.tv_company);
            holder.departmentView = (TextView) convertView.findViewById(R.id.tv_department);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so that the click listener, created anew on every bind, captures this
        // row's card. A recycled row therefore gets a fresh listener for its new card.
        final UserCard card = userCards.get(position);
        GlideUtil.getInstance().showRoundedImage(context, holder.portraitView, 8, card.getUserFaceUrl(), R.drawable.ic_xt_portrait);
        holder.nameView.setText(html(card.getUserName()));
        boolean doctor = isDoctor(card.getUserType());
        // Company shows for the doctor types and also for types "1" and "11", while title and
        // department show only for the doctor types. For example, a type "1" card shows company
        // only. Visibility is set on every bind because rows are recycled.
        holder.companyView.setVisibility(doctor || "1".equals(card.getUserType()) || "11".equals(card.getUserType()) ? View.VISIBLE : View.GONE);
        holder.professionalTitleView.setVisibility(doctor ? View.VISIBLE : View.GONE);
        holder.departmentView.setVisibility(doctor ? View.VISIBLE : View.GONE);
        // The texts are set even on hidden views, and html turns null into empty text, so no stale
        // text from a recycled row remains.
        holder.companyView.setText(html(card.getCompanyName()));
        holder.professionalTitleView.setText(html(card.getProfessionalTitle()));
        holder.departmentView.setText(html(card.getDeptName()));

        // Hidden first on every bind, so that a recycled row does not keep the previous card's
        // badge.
        holder.vipView.setVisibility(View.GONE);
        String userLevel = card.getUserLevel();
        // Needs at least two characters, since both charAt(0) and charAt(1) are read; a
        // one-character level shows no badge. The second check runs last and wins: "10" shows
        // yellow, "01" and "11" show blue, and "00" shows none.
        if (userLevel != null && userLevel.length() > 1) {
            if ('1' == userLevel.charAt(0)) {
                holder.vipView.setVisibility(View.VISIBLE);
                holder.vipView.setImageResource(R.drawable.ic_wo_yel_v);
            }
            if ('1' == userLevel.charAt(1)) {
                holder.vipView.setVisibility(View.VISIBLE);
                holder.vipView.setImageResource(R.drawable.ic_v_blue_2x);
            }
        }

        holder.memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, isDoctor(card.getUserType())
                        ? DoctorDetailsActivity.class : PatientDetailsActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, card.getUserSeqId());
                intent.putExtra("recommendedEntry", recommendedEntry);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Null becomes empty text. Otherwise Html.fromHtml parses the markup, and MxgsaTagHandler is
     * called for any tag that Html does not handle itself.
     */
    private CharSequence html(String text) {
        return text == null ? "" : Html.fromHtml(text, null, new MxgsaTagHandler(context));
    }

    /**
     * Uses exact string matches only, so null, "02" or " 2" do not count as a doctor.
     */
    private static boolean isDoctor(String userType) {
        return "2".equals(userType) || "3".equals(userType) || "7".equals(userType)
                || "8".equals(userType) || "9".equals(userType);
    }

    /**
     * Caches the row's views so that a recycled row skips findViewById.
     */
    class ViewHolder {
        RelativeLayout memberLayout;
        ImageView portraitView;
        ImageView vipView;
        TextView nameView;
        TextView professionalTitleView;
        TextView companyView;
        TextView departmentView;
    }
}
