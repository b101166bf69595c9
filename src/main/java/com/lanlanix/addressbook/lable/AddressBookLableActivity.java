package com.lanlanix.addressbook.lable;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.addressbook.lable.UAddressBookLableActivity;

/**
 * The doctor's tag groups: the patient side's screen, creating tags from the doctor's contacts
 * (SelectContactsActivity) and editing them in EditLableActivity.
 */
@ContentView(R.layout.activity_addressbooklable)
public class AddressBookLableActivity extends UAddressBookLableActivity {

    @Override
    protected Class<?> selectContactsClass() {
        return SelectContactsActivity.class;
    }

    @Override
    protected Class<?> editLableClass() {
        return EditLableActivity.class;
    }
}
