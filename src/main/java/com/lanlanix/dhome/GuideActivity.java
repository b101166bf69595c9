/*
 * Shows a three-page introduction in a ViewPager. While the user swipes, the image on each page
 * slides vertically in step with the swipe offset, and the pager background cross-fades between
 * three colors. The page size is read in a runnable posted after layout. Scroll handling waits
 * until that size is known, because the background bitmap is built at that size. The three text
 * views each store an account type in preferences, open a login screen and finish this screen.
 * Resume and pause are reported to Umeng analytics.
 */
package com.lanlanix.dhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.ViewPagerAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.util.SharePerferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends FragmentActivity {


    /**
     * Self-reference used as the Context for injection, preference lookup, inflation and intents.
     */
    private GuideActivity activity;
    @ViewInject(R.id.vp_viewpager)
    private ViewPager viewPager;


    @ViewInject(R.id.iv_indicator)
    private ImageView indicator;

    @ViewInject(R.id.tv_doctor)
    private TextView doctorText;

    @ViewInject(R.id.tv_user)
    private TextView userText;

    @ViewInject(R.id.tv_user_start)
    private TextView userStartText;

    /**
     * Image views inside the three pages whose translationY the scroll listener drives; they are
     * found in setupViews before any scroll callback can arrive.
     */
    private ImageView guideImage1;
    private ImageView guideImage2;
    private ImageView guideImage3;

    private SharePerferenceUtil preferenceUtil;

    /**
     * Both stay 0 until the runnable posted in setupViews runs; onPageScrolled does nothing while
     * viewWidth is 0.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * One color per page, indexed by page position, so it must hold as many entries as there are
     * pages.
     */
    private int[] pageColors;

    private String canonicalName = getClass().getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Fills the @ViewInject fields and sets the @ContentView layout, so it must run before
        // setupViews dereferences viewPager or the text views.
        ViewUtils.inject(activity);
        setupViews();
    }

    private void setupViews() {
        // Insertion order fixes page order, which also indexes pageColors and picks the indicator
        // image.
        final ArrayList<View> views = new ArrayList<View>();
        pageColors = new int[]{Color.parseColor("#6c2da2"), Color.parseColor("#1fb7dc"), Color.parseColor("#ff9000")};
        preferenceUtil = SharePerferenceUtil.getInstance(activity, Constant.USER_INFO);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.item_guide_layout1, null);
        guideImage1 = (ImageView) view1.findViewById(R.id.iv_imageView1);
        View view2 = inflater.inflate(R.layout.item_guide_layout2, null);
        guideImage2 = (ImageView) view2.findViewById(R.id.iv_imageView3);
        View view3 = inflater.inflate(R.layout.item_guide_layout3, null);
        guideImage3 = (ImageView) view3.findViewById(R.id.iv_imageView5);
        views.add(view1);
        views.add(view2);
        views.add(view3);

        // 所有引导页都保留在内存中
        viewPager.setOffscreenPageLimit(views.size());

        viewPager.setAdapter(new ViewPagerAdapter(views));
        // Runs after the pager has been laid out, when getWidth and getHeight return real sizes
        // instead of 0.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = viewPager.getWidth();
                viewHeight = viewPager.getHeight();
            }
        });
        viewPager.setBackgroundColor(pageColors[0]);
        setupListeners();
    }

    private void setupListeners() {
        doctorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLoginActivity();
            }
        });
        userText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserLoginActivity();
            }
        });
        userStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserLoginActivity();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Per-swipe state: the offset seen on the previous callback for each transition,
            // whether that transition has started, and the accumulated translation of each image.
            private float lastOffsetPage1;
            public boolean firstPageMoved;
            private float lastOffsetPage2;
            public boolean secondPageMoved;
            private float translateY1 = 0f;
            private float translateY2 = 0f;
            private float translateY3 = 0f;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A 0 width would make Bitmap.createBitmap in getDrawable throw.
                if (viewWidth == 0) return;

                /**
                 * 1是第二页,2是第三页
                 */
                if (0 < positionOffset) {
                    if (position == 0) {
                        // Adds the change in offset scaled by the image height; with height 400,
                        // an offset going from 0.2 to 0.5 adds 120. The result is clamped to
                        // between 0 and the height.
                        translateY1 += (positionOffset - lastOffsetPage1) * guideImage1.getHeight();
                        if (translateY1 < 0) {
                            translateY1 = 0;
                        }
                        if (translateY1 > guideImage1.getHeight()) {
                            translateY1 = guideImage1.getHeight();
                        }
                        guideImage1.setTranslationY(translateY1);

                        // Mirrors image1: the change is subtracted and clamped to between minus
                        // the height and 0, so image2 reaches minus its height when the first
                        // swipe completes.
                        translateY2 -= (positionOffset - lastOffsetPage1) * guideImage2.getHeight();
                        if (translateY2 > 0) {
                            translateY2 = 0;
                        }
                        if (translateY2 < -guideImage2.getHeight()) {
                            translateY2 = -guideImage2.getHeight();
                        }
                        guideImage2.setTranslationY(translateY2);

                        firstPageMoved = true;
                    }
                    if (position == 1) {
                        translateY2 += (positionOffset - lastOffsetPage2) * guideImage2.getHeight();
                        if (translateY2 < 0) {
                            translateY2 = 0;
                        }
                        if (translateY2 > guideImage2.getHeight()) {
                            translateY2 = guideImage2.getHeight();
                        }
                        // translateY2 restarts at 0 after the idle reset, so subtracting the
                        // height starts image2 at minus its height, where the first transition
                        // left it, and brings it back toward 0.
                        guideImage2.setTranslationY(translateY2 - guideImage2.getHeight());

                        translateY3 -= (positionOffset - lastOffsetPage2) * guideImage3.getHeight();
                        if (translateY3 > 0) {
                            translateY3 = 0;
                        }
                        if (translateY3 < -guideImage3.getHeight()) {
                            translateY3 = -guideImage3.getHeight();
                        }
                        guideImage3.setTranslationY(translateY3);

                        secondPageMoved = true;
                    }
                }
                // The previous offset is recorded only once that transition has moved, so its
                // first delta is measured from 0.
                if (firstPageMoved) {
                    lastOffsetPage1 = positionOffset;
                }
                if (secondPageMoved) {
                    lastOffsetPage2 = positionOffset;
                }
                // The background is rebuilt on every scroll callback from the current position and
                // offset.
                viewPager.setBackground(getDrawable(position, positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    indicator.setImageResource(R.drawable.ic_ydy_dots_01);
                } else if (position == 1) {
                    indicator.setImageResource(R.drawable.ic_ydy_dots_02);
                } else if (position == 2) {
                    indicator.setImageResource(R.drawable.ic_ydy_dots_03);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is ViewPager's idle state. The counters are reset so the next swipe
                // accumulates from zero, while the views keep the translationY they already have.
                if (0 == state) {
                    firstPageMoved = false;
                    secondPageMoved = false;

                    lastOffsetPage1 = 0;
                    lastOffsetPage2 = 0;

                    translateY1 = 0;
                    translateY2 = 0;
                    translateY3 = 0;
                }
            }
        });
    }

    /**
     * Fills a page-sized bitmap with the next page's color at alpha offset×255, then paints the
     * current page's color over it at (1−offset)×255. For example, at position 0 and offset 0.25,
     * ceil gives index 1 at alpha 63, covered by color 0 at alpha 191. At offset 0, both paints
     * use the same index.
     */
    protected Drawable getDrawable(int position, float positionOffset) {
        Bitmap bm = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint p = new Paint();
        p.setColor(pageColors[(int) Math.ceil(position + positionOffset)]);
        p.setAlpha((int) (255 * (positionOffset)));
        canvas.drawPaint(p);
        p.setColor(pageColors[position]);
        p.setAlpha((int) (255 * (1 - positionOffset)));
        canvas.drawPaint(p);
        return new BitmapDrawable(getResources(), bm);
    }

    private void openLoginActivity() {
        // Writes to the USER_INFO preferences before navigating. This path stores accountType 11;
        // openUserLoginActivity stores 12.
        preferenceUtil.setBooleanValue("dbVersion08", true);
        preferenceUtil.setIntValue("accountType", 11);
        Intent intent = new Intent();
        intent.setClass(activity, NewLoginActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

    /**
     * Shared by both user text views; it differs from openLoginActivity only in the account type
     * and the target activity.
     */
    private void openUserLoginActivity() {
        preferenceUtil.setBooleanValue("dbVersion08", true);
        preferenceUtil.setIntValue("accountType", 12);
        Intent intent = new Intent();
        intent.setClass(activity, NewUserLoginActivity.class);
        startActivity(intent);
        finish();
    }


    /* 页面统计分析---开始页面 */
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng needs matching onResume and onPause calls to measure time spent on this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
