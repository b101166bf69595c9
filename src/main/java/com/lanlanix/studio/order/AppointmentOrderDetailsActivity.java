package com.lanlanix.studio.order;

import android.os.Bundle;

/**
 * Details of an appointment order (order types 104 to 106). Same extras, query and fields as
 * OrderDetailsActivity; only the title differs.
 */
public class AppointmentOrderDetailsActivity extends OrderDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (headerView != null) {
            headerView.setHtext("预约详情");
        }
    }
}
