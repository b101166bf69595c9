/*
 * Full-screen swipeable viewer for the entries in the imgs extra, starting at the given position,
 * with a fixed caption below. Glide loads each page as the ViewPager creates it, and the header
 * shows a page counter as the user swipes.
 */
package com.lanlanix.dhome;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.widget.HeaderView;

/**
 * 查看图片: imgs中的图片从position开始左右翻看, contextText为图片说明
 */
@ContentView(R.layout.activity_index_gallery)
public class IndexGalleryActivity extends BaseActivity {
    @ViewInject(R.id.hv_index_gallery)
    private HeaderView headerView;
    @ViewInject(R.id.vp_gallery)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_context)
    private TextView contextText;

    private String[] imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        imgs = getIntent().getStringArrayExtra("imgs");
        if (imgs == null) {
            imgs = new String[0];
        }
        int position = getIntent().getIntExtra("position", 0);
        String title = getIntent().getStringExtra("title");
        // A supplied title replaces the counter only until the first swipe; without one, position
        // 0 of 3 images shows 1/3.
        headerView.setHtext(title != null ? title : (position + 1) + "/" + imgs.length);
        String text = getIntent().getStringExtra("contextText");
        contextText.setText(text == null ? "" : text);
        viewPager.setAdapter(new GalleryAdapter());
        // Set before the listener is added, so the opening page does not run onPageSelected and
        // the title stays.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                headerView.setHtext((position + 1) + "/" + imgs.length);
            }
        });
    }

    class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This check holds because instantiateItem returns the ImageView itself as the page
            // key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(IndexGalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page gets a new ImageView, and Glide is bound to this activity, so loads follow
            // its lifecycle.
            Glide.with(IndexGalleryActivity.this).load(imgs[position]).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the pager drop pages far from the current one instead of
            // leaving them in the container.
            container.removeView((View) object);
        }
    }
}
