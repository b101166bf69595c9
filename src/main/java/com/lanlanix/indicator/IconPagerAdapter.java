package com.lanlanix.indicator;

/**
 * Adapter for indicators that draw one icon per page. getCount gives the number of pages.
 */
public interface IconPagerAdapter {
    
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);
    
    int getCount();
}
