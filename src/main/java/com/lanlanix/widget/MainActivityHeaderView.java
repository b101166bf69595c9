/*
 * Builds the main screen's header bar by inflating one layout into itself and switching among
 * three display modes: a search bar, a plain text title and a pay/free call toggle. Each
 * constructor caches the child views, draws the pay button as selected and the free one as
 * unselected, and routes taps on search and address book to onClick. Callers choose a mode through
 * the set...Visibility methods. Each showing branch hides the other two modes, while a hiding
 * branch hides only its own views. The toggle flags persist across calls, so a mode that is shown
 * again keeps its last selection.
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

import com.lanlanix.addressbook.AddressBookActivity;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.OnCustomClickListner;
import com.lanlanix.search.SearchMainActivity;
import com.lanlanix.util.BusiUtils;
import com.lanlanix.util.DialogUtil;

public class MainActivityHeaderView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout searchLayout;
    private RelativeLayout addressBookLayout;
    private TextView mainTitleView;
    private RelativeLayout headerLayout;
    private View littleLineView;
    private View bigLineView;
    private LinearLayout outCallLayout;
    private TextView payCallView;
    private TextView freeCallView;

    /**
     * Reused for every navigation; each click overwrites it with a new Intent.
     */
    private Intent intent;
    private Context context;
    /**
     * Used only to apply the zoom transition when opening search.
     */
    private MainActivity mainActivity;
    /**
     * Start with pay selected to match the drawables the constructors apply. After any toggle tap
     * exactly one flag is true.
     */
    private boolean payChecked=true;
    private boolean freeChecked=false;

    public MainActivityHeaderView(Context context) {
        super(context);
        this.context=context;
        // The cast throws ClassCastException unless the view is created with a MainActivity as its
        // context.
        mainActivity = (MainActivity) context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children to this view, which is why the
        // findViewById calls below can find them; they must come after this line.
        mInflater.inflate(R.layout.headerview_mainactivity,this);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_headerview_mainactivity);
        addressBookLayout = (RelativeLayout) findViewById(R.id.rl_address_book);
        searchLayout = (LinearLayout) findViewById(R.id.ll_all_search);
        mainTitleView = (TextView) findViewById(R.id.tv_main_title);
        littleLineView=findViewById(R.id.little_line);
        bigLineView=findViewById(R.id.big_line);
        outCallLayout=(LinearLayout)findViewById(R.id.ll_out_call);
        payCallView=(TextView) findViewById(R.id.tv_pay_call);
        freeCallView=(TextView)findViewById(R.id.tv_free_call);

        // Initial look of the toggle; it must agree with payChecked=true and freeChecked=false or
        // the first tap would be misread.
        payCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
        payCallView.setTextColor(context.getResources().getColor(R.color.white));

        freeCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
        freeCallView.setTextColor(context.getResources().getColor(R.color.link_text_color));

        // Only these two views use this class's onClick; the pay and free buttons get their own
        // listeners in setOutCallTitleVisibility.
        searchLayout.setOnClickListener(this);
        addressBookLayout.setOnClickListener(this);
    }

    /**
     * Same setup as the one-argument constructor; any change to the wiring must be repeated in all
     * three constructors.
     */
    public MainActivityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        mainActivity = (MainActivity) context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.headerview_mainactivity,this);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_headerview_mainactivity);
        addressBookLayout = (RelativeLayout) findViewById(R.id.rl_address_book);
        searchLayout = (LinearLayout) findViewById(R.id.ll_all_search);
        mainTitleView = (TextView) findViewById(R.id.tv_main_title);
        littleLineView=findViewById(R.id.little_line);
        bigLineView=findViewById(R.id.big_line);
        outCallLayout=(LinearLayout)findViewById(R.id.ll_out_call);
        payCallView=(TextView) findViewById(R.id.tv_pay_call);
        freeCallView=(TextView)findViewById(R.id.tv_free_call);

        payCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
        payCallView.setTextColor(context.getResources().getColor(R.color.white));

        freeCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
        freeCallView.setTextColor(context.getResources().getColor(R.color.link_text_color));

        searchLayout.setOnClickListener(this);
        addressBookLayout.setOnClickListener(this);
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    public MainActivityHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        mainActivity = (MainActivity) context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.headerview_mainactivity,this);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_headerview_mainactivity);
        addressBookLayout = (RelativeLayout) findViewById(R.id.rl_address_book);
        searchLayout = (LinearLayout) findViewById(R.id.ll_all_search);
        mainTitleView = (TextView) findViewById(R.id.tv_main_title);
        littleLineView=findViewById(R.id.little_line);
        bigLineView=findViewById(R.id.big_line);
        outCallLayout=(LinearLayout)findViewById(R.id.ll_out_call);
        payCallView=(TextView) findViewById(R.id.tv_pay_call);
        freeCallView=(TextView)findViewById(R.id.tv_free_call);

        payCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
        payCallView.setTextColor(context.getResources().getColor(R.color.white));

        freeCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
        freeCallView.setTextColor(context.getResources().getColor(R.color.link_text_color));

        searchLayout.setOnClickListener(this);
        addressBookLayout.setOnClickListener(this);
    }

    /**
     * Shows exactly one of the two divider lines: the little line when true, otherwise the big
     * line.
     */
    public void setLittleLineVisibility(boolean isVisible){
        if(isVisible){
            littleLineView.setVisibility(VISIBLE);
            bigLineView.setVisibility(GONE);
        }else{
            littleLineView.setVisibility(GONE);
            bigLineView.setVisibility(VISIBLE);
        }

    }

    /**
     * Passing false hides only the search bar and leaves the title and call toggle as they were,
     * so the header may show nothing until another mode is shown.
     */
    public void setSearchBarVisibility(boolean isVisible){
        if(isVisible){
            searchLayout.setVisibility(VISIBLE);
            // Clearing the text as well as hiding it means a later setMainTitleVisibility or
            // setMainTitle must supply the text again.
            mainTitleView.setText("");
            mainTitleView.setVisibility(GONE);
            outCallLayout.setVisibility(GONE);
        }else{
            searchLayout.setVisibility(GONE);
        }
    }

    /**
     * Showing puts mainTitle into the title view and hides search and the call toggle; hiding
     * clears the text.
     */
    public void setMainTitleVisibility(boolean isVisible,String mainTitle){
        if(isVisible){
            mainTitleView.setVisibility(VISIBLE);
            mainTitleView.setText(mainTitle);
            searchLayout.setVisibility(GONE);
            outCallLayout.setVisibility(GONE);
        }else{
            mainTitleView.setText("");
            mainTitleView.setVisibility(GONE);
        }
    }

    /**
     * Each call with true attaches new listeners that replace earlier ones, so the latest listener
     * receives the callbacks. Hiding leaves the listeners attached.
     */
    public void setOutCallTitleVisibility(boolean isVisible, final OnCustomClickListner listener){
        if(isVisible){
            outCallLayout.setVisibility(VISIBLE);
            mainTitleView.setText("");
            mainTitleView.setVisibility(GONE);
            searchLayout.setVisibility(GONE);

            payCallView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps only act on a real change. With pay already selected a pay tap does
                    // nothing; a free tap swaps both drawables and colours, sets freeChecked=true
                    // and payChecked=false, and calls onCustomFreeClick once; a second free tap is
                    // then ignored.
                    if(!payChecked){
                        payCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_checked));
                        payCallView.setTextColor(context.getResources().getColor(R.color.white));

                        freeCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_unchecked));
                        freeCallView.setTextColor(context.getResources().getColor(R.color.link_text_color));


                    // Flags are updated inside the if before the callback, so the listener runs
                    // once per switch and sees the new state.
                    payChecked=true;
                    freeChecked=false;
                    listener.onCustomPayClick();

                    }
                }
            });

            freeCallView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the pay handler: it only runs when free is not already selected.
                    if(!freeChecked){
                        payCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_call_unchecked));
                        payCallView.setTextColor(context.getResources().getColor(R.color.link_text_color));

                        freeCallView.setBackground(context.getResources().getDrawable(R.drawable.btn_free_call_checked));
                        freeCallView.setTextColor(context.getResources().getColor(R.color.white));

                    freeChecked=true;
                    payChecked=false;
                    listener.onCustomFreeClick();

                    }
                }
            });

        }else{

            outCallLayout.setVisibility(GONE);
        }
    }

    /**
     * Changes only the text; it appears only while the title mode is visible.
     */
    public void setMainTitle(String mainTitle){

       mainTitleView.setText(mainTitle);

    }

    /**
     * Sets the container and each mode's views to GONE; none of the other methods here sets
     * headerLayout back to VISIBLE.
     */
    public void setAllGone(){
        headerLayout.setVisibility(GONE);
        littleLineView.setVisibility(GONE);
        searchLayout.setVisibility(GONE);
        mainTitleView.setVisibility(GONE);
        outCallLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these two fall through the switch with no action.
        switch (v.getId()){
            case R.id.rl_address_book:

                // Guest users get a dialog instead of the address book.
                if (BusiUtils.isguest(context)) {
                    DialogUtil.showGuestDialog(context);
                } else {
                    intent=new Intent(context, AddressBookActivity.class);
                    context.startActivity(intent);
                }

                break;
            case R.id.ll_all_search:

                // Search uses the same guest check as the address book.
                if (BusiUtils.isguest(context)) {
                    DialogUtil.showGuestDialog(context);
                } else {
                    intent = new Intent(context, SearchMainActivity.class);
                    context.startActivity(intent);
                    // Called right after startActivity so the zoom animation replaces the default
                    // transition; opening the address book keeps the default.
                    mainActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
                break;

        }
    }
}
