/*
 * Replaces XBanner's transformers.Transformer (com.stx.xhb.xbanner, not served by Maven Central).
 * Working replacement, written from the app's calls: the page effects that
 * XBanner.setPageTransformer takes. Stack: the page that comes next stays in place under the
 * current one, which slides away over it.
 */
package com.stx.xhb.xbanner.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

public enum Transformer {
    Stack(new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            // position 0 is the page in view, 1 the next one on the right: it is held at the
            // left edge, so it lies under the page sliding off to the left.
            page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
        }
    });

    private final ViewPager.PageTransformer pageTransformer;

    Transformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }

    public ViewPager.PageTransformer getPageTransformer() {
        return pageTransformer;
    }
}
