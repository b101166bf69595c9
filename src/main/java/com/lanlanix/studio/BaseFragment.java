/*
 * Turns setUserVisibleHint calls into an isVisible flag and the onVisible and onInvisible hooks.
 * Each time the hint becomes true, delayLoad runs again, so subclasses must tolerate repeated
 * calls and calls before their view exists.
 */
package com.lanlanix.studio;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment的父类: 可见时才加载数据(子类在delayLoad中判断isVisible)
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Fragment当前是否可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见时加载数据
     */
    protected void onVisible() {
        delayLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 延迟加载: 子类在视图创建且可见时加载数据
     */
    protected abstract void delayLoad();
}
