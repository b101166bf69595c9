/*
 * Binds a list of user cards to rows that each pair a card view with a checkbox, and tries to keep
 * only one checkbox checked at a time. The selection lives in two static fields, so every instance
 * of the adapter shares it. A click records the clicked checkbox and its card, and
 * getSelectUserCard reads that card back. Callers can replace or forget the remembered checkbox
 * through the two static helpers.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;
import com.lanlanix.widget.UserCardLayout;

import java.util.List;

public class SelectContactsAdapter extends BaseAdapter {
    private String className = getClass().getCanonicalName();

    private Context context;
    private LayoutInflater inflater;
    private List<UserCard> userCards;

    /**
     * Static, so the remembered checkbox and the selected card outlive any one adapter and are
     * seen by all instances.
     */
    private static CheckBox lastCheckBox;
    private static UserCard selectedUserCard;

    /**
     * Unchecks the previously remembered checkbox before storing the new one, so at most one box
     * stays checked through this path.
     */
    public static void setLastCheckBox(CheckBox checkBox) {
        if (lastCheckBox != null) {
            lastCheckBox.setChecked(false);
            lastCheckBox = null;
        }
        lastCheckBox = checkBox;
    }

    /**
     * Only drops the reference: the box is not unchecked and selectedUserCard keeps its value.
     */
    public static void destoryLastCheckBox() {
        lastCheckBox = null;
    }

    public SelectContactsAdapter(Context context, List<UserCard> userCards) {
        this.context = context;
        this.userCards = userCards;
        inflater = LayoutInflater.from(context);
    }

    public UserCard getSelectUserCard() {
        return selectedUserCard;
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
        ContactViewHolder contactViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_contacts, null);

            contactViewHolder = new ContactViewHolder();

            contactViewHolder.cardLayout = (UserCardLayout) convertView.findViewById(R.id.ucl_userCard);
            contactViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);

            convertView.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ContactViewHolder) convertView.getTag();
        }

        final UserCard userCard = userCards.get(position);
        contactViewHolder.cardLayout.setContext(context);
        contactViewHolder.cardLayout.setUser(userCard);
        contactViewHolder.cardLayout.closeClick();
        // Tagging the checkbox with the user's sequence id lets the click handler tell whether two
        // checkboxes belong to the same user.
        contactViewHolder.checkBox.setTag(userCard.getUserSeqId());
        contactViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous box is unchecked and replaced only when it belongs to a different
                // user. A repeated click on the same user keeps the stored box, and the card is
                // recorded in every case.
                if (lastCheckBox != null) {
                    if (!lastCheckBox.getTag().equals(v.getTag())) {
                        lastCheckBox.setChecked(false);
                        lastCheckBox = (CheckBox) v;
                    }
                } else {
                    lastCheckBox = (CheckBox) v;
                }
                selectedUserCard = userCard;
            }
        });

        return convertView;
    }

    class ContactViewHolder {
        UserCardLayout cardLayout;
        CheckBox checkBox;
    }
}
