/*
 * Activity that only inflates the address-list settings layout, with no other setup or behaviour.
 */
package com.lanlanix.duser;

import android.app.Activity;
import android.os.Bundle;

import com.lanlanix.dhome.R;

public class UserAddressListSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address_list_setting);
    }

}
