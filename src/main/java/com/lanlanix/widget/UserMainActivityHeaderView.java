/*
 * Builds the header bar of the user main screen from an inflated layout and switches it between
 * exclusive modes: a search bar with a city label, a plain title, or a two-option segmented toggle
 * that is reused for two different label sets. Each set*Visibility call that shows a mode hides
 * the competing views, so callers pick one mode at a time. The toggle keeps a separate pair of
 * selection flags for each label set. Its click handlers update those flags, restyle both texts
 * and notify the caller's listener only when the selection changes. Clicks on the city, search and
 * address-book views start other activities, and guests see a dialog instead for search and the
 * address book.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.duser.ChooseCityActivity;
import com.lanlanix.duser.addressbook.UserAddressBookActivity;
import com.lanlanix.entity.OnCustomClickListner;
import com.lanlanix.search.SearchMainActivity;
import com.lanlanix.util.BusiUtils;
import com.lanlanix.util.DialogUtil;

public class UserMainActivityHeaderView extends RelativeLayout implements View.OnClickListener{
    private RelativeLayout headerContainer;
    private LinearLayout searchBar;
    private TextView mainTitle;
    private View littleLine;
    private View bigLine;
    private LinearLayout outCallLayout;
    private RelativeLayout addressBookEntry;
    private Context context;
    private TextView payCallText;
    private TextView freeCallText;
    private TextView cityText;
    /**
     * Reused for each search or address-book launch; it only holds the last intent started.
     */
    private Intent navIntent;
    /**
     * Selection for the out-call label set. The click handlers keep exactly one of this pair true,
     * and it starts on the pay side to match the styling the constructors apply.
     */
    private boolean payCallChecked = true;
    private boolean freeCallChecked = false;
    /**
     * Separate selection pair for the circle label set, so switching between the two sets restores
     * each set's own choice instead of sharing one toggle state.
     */
    private boolean circlePayChecked = true;
    private boolean circleFreeChecked = false;
    /**
     * Same object as context, cast once so onClick can call overridePendingTransition; the
     * constructors throw ClassCastException if the view is created with any other kind of context.
     */
    private UserMainActivity mainActivity;
    private LinearLayout searchLayout;

    /**
     * Programmatic constructor. It inflates the user header layout, hides the address-book entry
     * until setAddressBookEntryVisibility(true) is called, styles the pay text as selected to
     * agree with payCallChecked, and routes city, search and address-book clicks to onClick.
     */
    public UserMainActivityHeaderView(Context context){
        super(context);
        this.context = context;
        mainActivity = (UserMainActivity)context;
        LayoutInflater.from(context).inflate(R.layout.headerview_usermainactivity,this);
        headerContainer = (RelativeLayout)findViewById(R.id.rl_headerview_mainactivity);
        addressBookEntry = (RelativeLayout)findViewById(R.id.rl_address_book);
        searchBar = (LinearLayout)findViewById(R.id.ll_all_search);
        mainTitle = (TextView)findViewById(R.id.tv_main_title);
        littleLine = findViewById(R.id.little_line);
        bigLine = findViewById(R.id.big_line);
        outCallLayout = (LinearLayout)findViewById(R.id.ll_out_call);
        payCallText = (TextView)findViewById(R.id.tv_pay_call);
        freeCallText = (TextView)findViewById(R.id.tv_free_call);
        searchLayout = (LinearLayout)findViewById(R.id.ll_search);
        cityText = (TextView)findViewById(R.id.tv_city);
        addressBookEntry.setVisibility(View.GONE);
        payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
        payCallText.setTextColor(context.getResources().getColor(R.color.white));
        freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
        freeCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));

        searchLayout.setOnClickListener(this);
        cityText.setOnClickListener(this);
        addressBookEntry.setOnClickListener(this);
    }

    /**
     * Inflates headerview_mainactivity instead and never looks up ll_search or tv_city, so
     * searchLayout and cityText stay null; search clicks arrive through ll_all_search.
     */
    public UserMainActivityHeaderView(Context context, AttributeSet attrs, int  defStyle){
        super(context,attrs,defStyle);
        this.context = context;
        mainActivity = (UserMainActivity)context;
        LayoutInflater.from(context).inflate(R.layout.headerview_mainactivity,this);
        headerContainer = (RelativeLayout)findViewById(R.id.rl_headerview_mainactivity);
        addressBookEntry = (RelativeLayout)findViewById(R.id.rl_address_book);
        searchBar = (LinearLayout)findViewById(R.id.ll_all_search);
        mainTitle = (TextView)findViewById(R.id.tv_main_title);
        littleLine = findViewById(R.id.little_line);
        bigLine = findViewById(R.id.big_line);
        outCallLayout = (LinearLayout)findViewById(R.id.ll_out_call);
        payCallText = (TextView)findViewById(R.id.tv_pay_call);
        freeCallText = (TextView)findViewById(R.id.tv_free_call);
        addressBookEntry.setVisibility(View.GONE);
        payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
        payCallText.setTextColor(context.getResources().getColor(R.color.white));
        freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
        freeCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
        searchBar.setOnClickListener(this);
        addressBookEntry.setOnClickListener(this);

    }

    /**
     * XML constructor; it does the same work as the one-argument constructor, but looks up
     * ll_search and tv_city after the initial styling.
     */
    public UserMainActivityHeaderView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        mainActivity = (UserMainActivity)context;
        LayoutInflater.from(context).inflate(R.layout.headerview_usermainactivity,this);
        headerContainer = (RelativeLayout)findViewById(R.id.rl_headerview_mainactivity);
        addressBookEntry = (RelativeLayout)findViewById(R.id.rl_address_book);
        searchBar = (LinearLayout)findViewById(R.id.ll_all_search);
        mainTitle = (TextView)findViewById(R.id.tv_main_title);
        littleLine = findViewById(R.id.little_line);
        bigLine = findViewById(R.id.big_line);
        outCallLayout = (LinearLayout)findViewById(R.id.ll_out_call);
        payCallText = (TextView)findViewById(R.id.tv_pay_call);
        freeCallText = (TextView)findViewById(R.id.tv_free_call);
        addressBookEntry.setVisibility(View.GONE);
        payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
        payCallText.setTextColor(context.getResources().getColor(R.color.white));
        freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
        freeCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
        searchLayout = (LinearLayout)findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);
        cityText = (TextView)findViewById(R.id.tv_city);
        cityText.setOnClickListener(this);
        addressBookEntry.setOnClickListener(this);
    }

    /**
     * Shows exactly one of the two divider lines: true shows the little line and false shows the
     * big one.
     */
    public void setLittleLineVisibility(boolean visibility){
        if(visibility) {
            littleLine.setVisibility(VISIBLE);
            bigLine.setVisibility(GONE);
        }else {
            littleLine.setVisibility(GONE);
            bigLine.setVisibility(VISIBLE);
        }
    }

    /**
     * Showing the search bar also clears and hides the title and hides the toggle layout. Hiding
     * it touches nothing else, so the caller must show another mode if the header should not be
     * empty.
     */
    public void setSearchBarVisibility(boolean visibility, String cityName){
        if(visibility){
            searchBar.setVisibility(VISIBLE);
            // cityText is null when the three-argument constructor built the view, so the city
            // name is then dropped.
            if (cityText != null) {
                cityText.setText(cityName);
            }
            mainTitle.setText("");
            mainTitle.setVisibility(GONE);
            outCallLayout.setVisibility(GONE);
        }else{
            searchBar.setVisibility(GONE);
        }
    }

    /**
     * 设置标题可见及标题文字
     * @param visibility
     * @param title
     */
    public void setMainTitleVisibility(boolean visibility,String title){
        // Showing the title hides the search bar and the toggle; hiding it also blanks the text.
        if(visibility){
            mainTitle.setVisibility(VISIBLE);
            mainTitle.setText(title);
            searchBar.setVisibility(GONE);
            outCallLayout.setVisibility(GONE);
        }else{
            mainTitle.setText("");
            mainTitle.setVisibility(GONE);
        }
    }

    /**
     * 设置标题可见及标题文字
     * @param visibility
     * @param listener
     */
    public void setOutCallTitleVisibility(boolean visibility, final OnCustomClickListner listener){
        // Both label sets share payCallText and freeCallText. This call relabels them and replaces
        // the click listeners installed by setCircleTitleVisibility, so only the listener from the
        // most recent call receives clicks.
        if(visibility){
            outCallLayout.setVisibility(VISIBLE);
            mainTitle.setText("");
            mainTitle.setVisibility(GONE);
            searchBar.setVisibility(GONE);
            payCallText.setText("候诊大厅");
            freeCallText.setText("今日义诊");
            // Restyles from the saved flags so returning to this set shows its last selection. For
            // example, if freeCallChecked was left true by an earlier tap, the free text stays
            // highlighted.
            if(payCallChecked) {
                payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
                payCallText.setTextColor(context.getResources().getColor(R.color.white));
                freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
                freeCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
            }
            else{
                payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_unchecked));
                payCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
                freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_checked));
                freeCallText.setTextColor(context.getResources().getColor(R.color.white));
            }
            payCallText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the already selected text does nothing, so the listener fires only
                    // when the selection actually moves. The flags are flipped before the
                    // callback, so the callback sees the new state.
                    if(!payCallChecked) {
                        payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
                        payCallText.setTextColor(context.getResources().getColor(R.color.white));
                        freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
                        freeCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
                        payCallChecked = true;
                        freeCallChecked = false;
                        listener.onCustomPayClick();
                    }
                }
            });
            freeCallText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!freeCallChecked){
                        payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_unchecked));
                        payCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
                        freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_checked));
                        freeCallText.setTextColor(context.getResources().getColor(R.color.white));
                        freeCallChecked = true;
                        payCallChecked = false;
                        listener.onCustomFreeClick();
                    }
                }
            });
        }else{
            // Hiding clears both labels, but the flags and click listeners stay, so showing again
            // restores the same selection.
            payCallText.setText("");
            freeCallText.setText("");
            outCallLayout.setVisibility(GONE);
        }
    }


    /**
     * 设置标题可见及标题文字
     * @param visibility
     * @param listener
     */
    public void setCircleTitleVisibility(boolean visibility, final OnCustomClickListner listener){
        // Same flow as setOutCallTitleVisibility but with its own circlePayChecked and
        // circleFreeChecked, so a choice made here does not change the out-call selection.
        if(visibility){
            outCallLayout.setVisibility(VISIBLE);
            mainTitle.setText("");
            mainTitle.setVisibility(GONE);
            searchBar.setVisibility(GONE);
            payCallText.setText("动态");
            freeCallText.setText("圈子");
            if(circlePayChecked) {
                payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
                payCallText.setTextColor(context.getResources().getColor(R.color.white));
                freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
                freeCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
            }
            else{
                payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_unchecked));
                payCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
                freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_checked));
                freeCallText.setTextColor(context.getResources().getColor(R.color.white));
            }
            payCallText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guarded the same way: repeated taps on the selected text neither restyle nor
                    // call the listener.
                    if(!circlePayChecked) {
                        payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
                        payCallText.setTextColor(context.getResources().getColor(R.color.white));
                        freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
                        freeCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
                        circlePayChecked = true;
                        circleFreeChecked = false;
                        listener.onCustomPayClick();
                    }
                }
            });
            freeCallText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!circleFreeChecked){
                        payCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_unchecked));
                        payCallText.setTextColor(context.getResources().getColor(R.color.link_text_color));
                        freeCallText.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_checked));
                        freeCallText.setTextColor(context.getResources().getColor(R.color.white));
                        circleFreeChecked = true;
                        circlePayChecked = false;
                        listener.onCustomFreeClick();
                    }
                }
            });
        }else{
            payCallText.setText("");
            freeCallText.setText("");
            outCallLayout.setVisibility(GONE);
        }
    }

    public void setAddressBookEntryVisibility(boolean visibility){
        if(visibility){
            addressBookEntry.setVisibility(VISIBLE);
        }else{
            addressBookEntry.setVisibility(GONE);
        }
    }

    /**
     * Changes only the text; visibility is left to setMainTitleVisibility.
     */
    public void setMainTitle(String title){
        mainTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only views registered with this listener reach here: tv_city, ll_search and
        // rl_address_book, or ll_all_search in the three-argument constructor.
        switch (v.getId()){
            case R.id.tv_city:
                // The city chooser opens for every user; only search and the address book are
                // gated for guests below.
                Intent chooseIntent = new Intent(context, ChooseCityActivity.class);
                context.startActivity(chooseIntent);
                break;
            case R.id.ll_all_search:
            case R.id.ll_search:

                // Guests get a dialog instead of the search screen.
                if (BusiUtils.isguest(context)) {
                    DialogUtil.showGuestDialog(context);
                } else {
                    navIntent = new Intent(context, SearchMainActivity.class);
                    context.startActivity(navIntent);
                    // overridePendingTransition applies to the activity start just made, so it has
                    // to come after startActivity.
                    mainActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            case R.id.rl_address_book:
                // Same guest gate as search; the address book opens with the default transition.
                if (BusiUtils.isguest(context)) {
                    DialogUtil.showGuestDialog(context);
                } else {
                    navIntent = new Intent(context, UserAddressBookActivity.class);
                    context.startActivity(navIntent);
                }
                break;
        }
    }

}
