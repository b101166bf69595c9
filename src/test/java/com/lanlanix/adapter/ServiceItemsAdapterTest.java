/*
 * Renders service items through ServiceItemsAdapter and ServiceItemsPreviewAdapter and checks the
 * price, state and type text of each row. Prices arrive as strings of cents. A row shows a single
 * yuan amount when min and max are equal and a min-max range otherwise, with two decimals and a 元
 * suffix.
 */
package com.lanlanix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.ServiceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The studio's service list shows each item's price in yuan (the server sends cents) and its state.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceItemsAdapterTest {

    /**
     * Every item gets the same name and type "2"; only the min price, max price (both in cents)
     * and status vary.
     */
    private static ServiceItem item(String min, String max, String status) {
        ServiceItem item = new ServiceItem();
        item.setOfficeServiceName("上门护理");
        item.setOfficeServiceType("2");
        item.setOfficeServiceAttrMinprice(min);
        item.setOfficeServiceAttrMaxprice(max);
        item.setOfficeServiceStatus(status);
        return item;
    }

    @Test
    public void listShowsPricesInYuanAndTheState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ServiceItem> items = new ArrayList<>();
        // Equal bounds of 12345 cents: 12345 / 100 = 123.45, shown once as 123.45元.
        items.add(item("12345", "12345", "2"));
        // Different bounds: 5000 gives 50.00 and 20050 gives 200.50, shown as the range
        // 50.00-200.50元.
        items.add(item("5000", "20050", "1"));
        ServiceItemsAdapter adapter = new ServiceItemsAdapter(activity, items);

        // A real parent view is given to getView so the row layout is inflated against it.
        View single = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("123.45元", ((TextView) single.findViewById(R.id.tv_price)).getText().toString());
        // Status "2" is expected to show 已上线, while status "1" on the second row shows 待上线.
        assertEquals("已上线", ((TextView) single.findViewById(R.id.tv_state)).getText().toString());
        // Type "2" is shown as the single character 护.
        assertEquals("护", ((TextView) single.findViewById(R.id.tv_service_type)).getText().toString());

        View range = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("50.00-200.50元", ((TextView) range.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("待上线", ((TextView) range.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void previewListFormatsPricesTheSameWay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ServiceItem> items = new ArrayList<>();
        // 100 and 900 cents give 1.00 and 9.00, formatted by the preview adapter the same way.
        items.add(item("100", "900", "2"));
        ServiceItemsPreviewAdapter adapter = new ServiceItemsPreviewAdapter(activity, items);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("1.00-9.00元", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }
}
