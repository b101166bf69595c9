/*
 * Feeds a ListView with rows of user cards, each showing a rounded face image and the user name. A
 * letter header appears only at the start of each run of equal first letters. getView reuses
 * recycled rows through a ViewHolder stored in the view's tag, fills them from the card at that
 * position, and asks selectTime whether to show the header. Tapping a row opens
 * PatientDetailsActivity for that user, and updateListView swaps in a new list and redraws.
 */
package com.lanlanix.studio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

public class RoomUserAdapter extends BaseAdapter {
    private Context context;
    private List<UserCard> userCards;
    private LayoutInflater inflater;

    public RoomUserAdapter(Context con, List<UserCard> list) {
        this.context = con;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (list == null) {
            this.userCards = new ArrayList<>();
        } else {
            this.userCards = list;
        }
        inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        return userCards.size();
    }

    @Override
    public Object getItem(int i) {
        return userCards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and bound; a recycled row brings its holder back through
        // getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_room_user, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserCard userCard = userCards.get(i);
        GlideUtil.getInstance().showRoundedImage(context,holder.ivFace,5,userCard.getUserFaceUrl(),R.drawable.ic_xt_portrait);
        holder.tvName.setText(""+userCard.getUserName());
        // Both branches set the header's visibility, so a recycled row never keeps a stale header
        // from its earlier position.
        if (selectTime(i)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText("" + userCard.getFirstLetter());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent =new Intent(context, PatientDetailsActivity.class);
                // The user's seq id is passed under Constant.USER_SEQ_ID so the details screen
                // knows which user to show.
                intent.putExtra(Constant.USER_SEQ_ID,userCards.get(i).getUserSeqId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * The new list replaces the old reference, and notifyDataSetChanged makes the ListView call
     * getCount and getView again.
     */
    public void updateListView(List<UserCard> cardList) {
        this.userCards = cardList;
        notifyDataSetChanged();
    }


    /**
     * Shows a header when position is the first row or when its first letter differs from the row
     * above. For letters A, A, B it returns true, false, true. A header marks every change, so a
     * list sorted by letter gets exactly one header per group.
     */
    public boolean selectTime(int position) {
        if (position == 0) {
            return true;
        } else {
            if (userCards.get(position - 1).getFirstLetter().equals(userCards.get(position).getFirstLetter())) {
                return false;
            } else {
                return true;
            }
        }
    }


    static class ViewHolder {
        @Bind(R.id.tv_letter)
        TextView tvLetter;
        @Bind(R.id.iv_face)
        ImageView ivFace;
        @Bind(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
