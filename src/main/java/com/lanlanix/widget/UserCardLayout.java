/*
 * Inflates a card layout and fills its portrait, name, title line and company views from the
 * UserCard passed to setUser. The title line joins professional title and department; a part that
 * is empty, and a company that is empty, leave their text views hidden. The portrait is loaded
 * with Glide through the stored context, which setContext can replace, and a default portrait
 * drawable stands in when there is no address.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;

/**
 * A user's card in a list row: portrait, name, professional title and department, and company.
 * The rows take the tap themselves ({@link #closeClick()}).
 */
public class UserCardLayout extends LinearLayout {

    private Context context;
    private UserCard user;
    private ImageView portraitView;
    private TextView nameView;
    private TextView titleView;
    private TextView companyView;

    public UserCardLayout(Context context) {
        super(context);
        init(context);
    }

    public UserCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Kept for the Glide load in setUser; setContext may swap it later.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_user_card, this);
        portraitView = (ImageView) findViewById(R.id.iv_user_card_portrait);
        nameView = (TextView) findViewById(R.id.tv_user_card_name);
        titleView = (TextView) findViewById(R.id.tv_user_card_title);
        companyView = (TextView) findViewById(R.id.tv_user_card_company);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public UserCard getUser() {
        return user;
    }

    public void setUser(UserCard user) {
        this.user = user;
        // A null user is stored, but the views keep whatever they showed before.
        if (user == null) {
            return;
        }
        nameView.setText(user.getUserName());
        // Title "A" with an empty department gives "A"; both present give "A  B" with two spaces;
        // both empty give "", which hides the view.
        String title = join(user.getProfessionalTitle(), user.getDeptName());
        titleView.setText(title);
        titleView.setVisibility(title.length() == 0 ? GONE : VISIBLE);
        // A null company is shown as empty text, and the next line hides the view.
        companyView.setText(user.getCompanyName() == null ? "" : user.getCompanyName());
        companyView.setVisibility(TextUtils.isEmpty(user.getCompanyName()) ? GONE : VISIBLE);
        if (TextUtils.isEmpty(user.getUserFaceUrl())) {
            portraitView.setImageResource(R.drawable.ic_xt_portrait);
        } else {
            // The default portrait shows until the loaded picture arrives.
            Glide.with(context).load(user.getUserFaceUrl()).placeholder(R.drawable.ic_xt_portrait)
                    .into(portraitView);
        }
    }

    /**
     * Null or empty parts are skipped, and the two-space separator goes in only when both parts
     * are present.
     */
    private static String join(String a, String b) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(a)) {
            sb.append(a);
        }
        if (!TextUtils.isEmpty(b)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(b);
        }
        return sb.toString();
    }

    /** The card takes no taps, so that a tap reaches the list row holding it. */
    public void closeClick() {
        setClickable(false);
        setFocusable(false);
    }
}
