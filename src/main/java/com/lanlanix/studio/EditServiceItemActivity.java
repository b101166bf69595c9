/*
 * A screen for creating or editing one studio service item: a name, a fee and three description
 * slots, each holding either an image or a text. onCreate binds the views, then loadServiceItem
 * reads the intent extras, fills the form and snapshots the item into originalItem. Tapping a slot
 * opens AddServiceItemIntroActivity with request code 100 and a "result" string of "101", "102" or
 * "103" naming the slot, and onActivityResult matches result codes 101–103 back to those slots.
 * The header's confirm button runs submitServiceItem, which validates the form, writes it into
 * serviceItem and finishes with result 401 for a new item or 402 for an edited one. serviceItem is
 * the single object every step edits in place.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.StudioServiceItemEntity;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

/**
 * 添加服务项页面
 */
public class EditServiceItemActivity extends Activity {
    /**
     * The activity itself, kept as a field and used wherever a Context or the finishing activity
     * is needed.
     */
    private EditServiceItemActivity activity;
    private InputMethodManager inputMethodManager;
    /**
     * Starts empty for a new item; when editing, loadServiceItem replaces it with the parcel from
     * the "ServiceItem" extra.
     */
    private StudioServiceItemEntity serviceItem = new StudioServiceItemEntity();
    /**
     * Read from the "IsNew" extra, which defaults to true when absent; it selects result 401 or
     * 402 on submit.
     */
    private boolean isNew;
    /**
     * Handed back unchanged as the "position" extra on an edit; never set for a new item.
     */
    private String itemPosition;
    /**
     * Snapshot taken after loading, compared field by field in submitServiceItem to decide whether
     * "Isedit" is sent.
     */
    private StudioServiceItemEntity originalItem;
    /**
     * The bound fields are package-private because the binder class in this package assigns them
     * directly.
     */
    @Bind(R.id.hv_edit_serviceItem)
    HeaderView hvEditServiceItem;
    @Bind(R.id.tv_ServiceItemName)
    EditText tvServiceItemName;
    @Bind(R.id.rl_ServiceItemName)
    RelativeLayout rlServiceItemName;
    @Bind(R.id.et_treat_fee)
    EditText etTreatFee;
    @Bind(R.id.rl_treat_fee)
    RelativeLayout rlTreatFee;
    @Bind(R.id.iv_item1)
    ImageView ivItem1;
    @Bind(R.id.tv_item1)
    TextView tvItem1;
    @Bind(R.id.rly_serviceItem1)
    RelativeLayout rlyServiceItem1;
    @Bind(R.id.iv_item2)
    ImageView ivItem2;
    @Bind(R.id.tv_item2)
    TextView tvItem2;
    @Bind(R.id.rly_serviceItem2)
    RelativeLayout rlyServiceItem2;
    @Bind(R.id.iv_item3)
    ImageView ivItem3;
    @Bind(R.id.tv_item3)
    TextView tvItem3;
    @Bind(R.id.rly_serviceItem3)
    RelativeLayout rlyServiceItem3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which finds these views in it;
        // loadServiceItem comes last because it writes into the bound views.
        setContentView(R.layout.activity_edit_service_item);
        activity = this;
        ButterKnife.bind(activity);
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        loadServiceItem();
    }

    private void loadServiceItem() {
        isNew = getIntent().getBooleanExtra("IsNew", true);
        // Editing requires the caller to pass "ServiceItem"; the branch dereferences it right
        // away.
        if (!isNew) {
            serviceItem = getIntent().getParcelableExtra("ServiceItem");
            itemPosition = getIntent().getStringExtra("ItemPosition");
            tvServiceItemName.setText(serviceItem.getServiceTitle());
            // Puts the cursor after the loaded title.
            tvServiceItemName.setSelection(serviceItem.getServiceTitle().length());
            String fee = ConvertCurrency.displayUI(serviceItem.getServicePrice());
            // Keeps the text before the first '.', so a formatted "120.00" is shown as "120"; the
            // fee field only ever shows whole units.
            String subFee = fee.substring(0, fee.indexOf("."));
            etTreatFee.setText(subFee);
            // A slot of type "image" shows a rounded image (radius 20, loaded from the slot's
            // text) and hides the text view; a slot of type "text" does the reverse. Any other
            // type leaves both views as the layout has them.
            if (serviceItem.getServiceDesc1() != null) {
                if (serviceItem.getServiceDesc1().getServiceType().equals("image")) {
                    ivItem1.setVisibility(View.VISIBLE);
                    tvItem1.setVisibility(View.GONE);
                    GlideUtil.getInstance().showRoundedImage(activity, ivItem1, 20, serviceItem.getServiceDesc1().getServiceText(), R.drawable.ic_bj_addporitrat_g);
                } else if (serviceItem.getServiceDesc1().getServiceType().equals("text")) {
                    ivItem1.setVisibility(View.GONE);
                    tvItem1.setVisibility(View.VISIBLE);
                    tvItem1.setText(serviceItem.getServiceDesc1().getServiceText());
                }
            } else {
                // A missing slot is replaced by an empty ServiceDesc, so onClick and submit can
                // call getServiceDesc1() and the others without null checks.
                StudioServiceItemEntity.ServiceDesc serviceDesc = new StudioServiceItemEntity.ServiceDesc();
                serviceItem.setServiceDesc1(serviceDesc);
            }

            if (serviceItem.getServiceDesc2() != null) {
                if (serviceItem.getServiceDesc2().getServiceType().equals("image")) {
                    ivItem2.setVisibility(View.VISIBLE);
                    tvItem2.setVisibility(View.GONE);
                    GlideUtil.getInstance().showRoundedImage(activity, ivItem2, 20, serviceItem.getServiceDesc2().getServiceText(), R.drawable.ic_bj_addporitrat_g);
                } else if (serviceItem.getServiceDesc2().getServiceType().equals("text")) {
                    ivItem2.setVisibility(View.GONE);
                    tvItem2.setVisibility(View.VISIBLE);
                    tvItem2.setText(serviceItem.getServiceDesc2().getServiceText());
                }
            } else {
                StudioServiceItemEntity.ServiceDesc serviceDesc = new StudioServiceItemEntity.ServiceDesc();
                serviceItem.setServiceDesc2(serviceDesc);
            }

            if (serviceItem.getServiceDesc3() != null) {
                if (serviceItem.getServiceDesc3().getServiceType().equals("image")) {
                    ivItem3.setVisibility(View.VISIBLE);
                    tvItem3.setVisibility(View.GONE);
                    GlideUtil.getInstance().showRoundedImage(activity, ivItem3, 20, serviceItem.getServiceDesc3().getServiceText(), R.drawable.ic_bj_addporitrat_g);
                } else if (serviceItem.getServiceDesc3().getServiceType().equals("text")) {
                    ivItem3.setVisibility(View.GONE);
                    tvItem3.setVisibility(View.VISIBLE);
                    tvItem3.setText(serviceItem.getServiceDesc3().getServiceText());
                }
            } else {
                StudioServiceItemEntity.ServiceDesc serviceDesc = new StudioServiceItemEntity.ServiceDesc();
                serviceItem.setServiceDesc3(serviceDesc);
            }
            // The snapshot is taken after the missing slots are filled in, so both objects have
            // the same non-null slots when submit compares them.
            originalItem = copyItem(serviceItem);
            Log.i("tag", serviceItem.toString());
        } else {
            // A new item gets three empty slots; an empty type makes onClick open the intro screen
            // in "new" mode.
            StudioServiceItemEntity.ServiceDesc serviceDesc1 = new StudioServiceItemEntity.ServiceDesc();
            StudioServiceItemEntity.ServiceDesc serviceDesc2 = new StudioServiceItemEntity.ServiceDesc();
            StudioServiceItemEntity.ServiceDesc serviceDesc3 = new StudioServiceItemEntity.ServiceDesc();
            serviceItem.setServiceDesc1(serviceDesc1);
            serviceItem.setServiceDesc2(serviceDesc2);
            serviceItem.setServiceDesc3(serviceDesc3);
        }

        hvEditServiceItem.setHtext("服务类别");
        hvEditServiceItem.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                submitServiceItem();
            }
        });
        // Blocks leading zeros in the fee. When the text is longer than one character and starts
        // with '0', the whole field is reset to "0"; for example, typing "05" leaves "0". The
        // setText call fires this watcher again with "0", whose length of 1 ends the recursion.
        // The cursor is moved back to the end because setText resets it.
        etTreatFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    if (String.valueOf(s.charAt(0)).equals("0")) {
                        etTreatFee.setText("0");
                        etTreatFee.setSelection(etTreatFee.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Snapshots an item by writing it into a Parcel and reading it back.
     */
    private StudioServiceItemEntity copyItem(StudioServiceItemEntity item) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(item, 0);
            // Writing leaves the parcel's position at the end of the data, so it must be rewound
            // before reading, or the read would start past the item.
            parcel.setDataPosition(0);
            return parcel.readParcelable(StudioServiceItemEntity.class.getClassLoader());
        } finally {
            // The parcel goes back to the pool in finally, whether or not the read succeeds.
            parcel.recycle();
        }
    }

    private void submitServiceItem() {
        // The name and the fee are required; an empty one shows a tip dialog and the screen stays
        // open.
        if (TextUtils.isEmpty(tvServiceItemName.getText())) {
            DialogUtils.showIntimateTipsDialog2(activity, "您尚未输入服务类别名称", null, null);
            return;
        }
        if (TextUtils.isEmpty(etTreatFee.getText())) {
            DialogUtils.showIntimateTipsDialog2(activity, "您尚未输入服务类别购买金额", null, null);
            return;
        }
        serviceItem.setServiceTitle(tvServiceItemName.getText().toString());
        // The entered whole-unit fee is converted by ConvertCurrency.commitData before it is
        // stored as the price.
        serviceItem.setServicePrice(ConvertCurrency.commitData(etTreatFee.getText().toString()));
        serviceItem.setServiceStatus("1");
        if (isNew) {
            Intent intent = new Intent();
            intent.putExtra("ServiceItem", serviceItem);
            Log.i("tag", serviceItem.toString());
            setResult(401, intent);
            activity.finish();
        } else {
            Intent intent = new Intent();
            // Compares the title, the price and the text of each of the three slots (not their
            // types) with the snapshot; "Isedit" is added only when at least one differs, and is
            // otherwise absent from the result.
            if (!originalItem.getServiceTitle().equals(serviceItem.getServiceTitle()) || !originalItem.getServicePrice().equals(serviceItem.getServicePrice()) || !originalItem.getServiceDesc1().getServiceText().equals(serviceItem.getServiceDesc1().getServiceText()) || !originalItem.getServiceDesc2().getServiceText().equals(serviceItem.getServiceDesc2().getServiceText()) || !originalItem.getServiceDesc3().getServiceText().equals(serviceItem.getServiceDesc3().getServiceText())) {
                intent.putExtra("Isedit", true);
            }
            intent.putExtra("ServiceItem", serviceItem);
            intent.putExtra("position", itemPosition);
            Log.i("tag", serviceItem.toString());
            setResult(402, intent);
            activity.finish();
        }
    }

    /**
     * The two row cases focus their field, open the keyboard and move the cursor to the end. The
     * slot cases open the intro screen with request 100.
     */
    @OnClick({R.id.rl_ServiceItemName, R.id.rl_treat_fee, R.id.rly_serviceItem1, R.id.rly_serviceItem2, R.id.rly_serviceItem3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ServiceItemName:
                // The field is made focusable before requestFocus, which would not take effect on
                // a field that cannot receive focus.
                tvServiceItemName.setFocusable(true);
                tvServiceItemName.setFocusableInTouchMode(true);
                tvServiceItemName.requestFocus();
                // toggleSoftInput flips the keyboard's current state rather than always showing
                // it.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                tvServiceItemName.setSelection(tvServiceItemName.getText().length());
                break;
            case R.id.rl_treat_fee:
                etTreatFee.setFocusable(true);
                etTreatFee.setFocusableInTouchMode(true);
                etTreatFee.requestFocus();
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                etTreatFee.setSelection(etTreatFee.getText().length());
                break;
            case R.id.rly_serviceItem1:
                // An empty slot type opens the intro screen with "new" set to true; otherwise the
                // slot's current type and text are passed along for editing. The "result" string
                // tells the intro screen which slot this is.
                if (TextUtils.isEmpty(serviceItem.getServiceDesc1().getServiceType())) {
                    Intent intent = new Intent(activity, AddServiceItemIntroActivity.class);
                    intent.putExtra("new", true);
                    intent.putExtra("result", "101");
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(activity, AddServiceItemIntroActivity.class);
                    intent.putExtra("new", false);
                    intent.putExtra("result", "101");
                    intent.putExtra("type", serviceItem.getServiceDesc1().getServiceType());
                    intent.putExtra("text", serviceItem.getServiceDesc1().getServiceText());
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.rly_serviceItem2:
                if (TextUtils.isEmpty(serviceItem.getServiceDesc2().getServiceType())) {
                    Intent intent = new Intent(activity, AddServiceItemIntroActivity.class);
                    intent.putExtra("new", true);
                    intent.putExtra("result", "102");
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(activity, AddServiceItemIntroActivity.class);
                    intent.putExtra("new", false);
                    intent.putExtra("result", "102");
                    intent.putExtra("type", serviceItem.getServiceDesc2().getServiceType());
                    intent.putExtra("text", serviceItem.getServiceDesc2().getServiceText());
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.rly_serviceItem3:
                if (TextUtils.isEmpty(serviceItem.getServiceDesc3().getServiceType())) {
                    Intent intent = new Intent(activity, AddServiceItemIntroActivity.class);
                    intent.putExtra("new", true);
                    intent.putExtra("result", "103");
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(activity, AddServiceItemIntroActivity.class);
                    intent.putExtra("new", false);
                    intent.putExtra("result", "103");
                    intent.putExtra("type", serviceItem.getServiceDesc3().getServiceType());
                    intent.putExtra("text", serviceItem.getServiceDesc3().getServiceText());
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 is handled, and the result code chooses the slot: 101, 102 or 103. Any
        // other code, such as a cancel, leaves the item and the views unchanged. For these three
        // codes, data must carry a "type" string, because its value is compared right away.
        if (requestCode == 100) {
            switch (resultCode) {
                case 101:
                    // The slot is recreated if it is null, so the setters below always have an
                    // object to write to.
                    if (serviceItem.getServiceDesc1() == null) {
                        StudioServiceItemEntity.ServiceDesc serviceDesc = new StudioServiceItemEntity.ServiceDesc();
                        serviceItem.setServiceDesc1(serviceDesc);
                    }
                    serviceItem.getServiceDesc1().setServiceType(data.getStringExtra("type"));
                    serviceItem.getServiceDesc1().setServiceText(data.getStringExtra("text"));
                    Log.i("tag", serviceItem.getServiceDesc1().toString());
                    // The same image/text display rule as in loadServiceItem applies, except that
                    // any other type, such as one cleared on the intro screen, shows the
                    // placeholder image.
                    if (serviceItem.getServiceDesc1().getServiceType().equals("image")) {
                        ivItem1.setVisibility(View.VISIBLE);
                        tvItem1.setVisibility(View.GONE);
                        GlideUtil.getInstance().showRoundedImage(activity, ivItem1, 20, serviceItem.getServiceDesc1().getServiceText(), R.drawable.ic_bj_addporitrat_g);
                    } else if (serviceItem.getServiceDesc1().getServiceType().equals("text")) {
                        ivItem1.setVisibility(View.GONE);
                        tvItem1.setVisibility(View.VISIBLE);
                        tvItem1.setText(serviceItem.getServiceDesc1().getServiceText());
                    } else {
                        ivItem1.setVisibility(View.VISIBLE);
                        tvItem1.setVisibility(View.GONE);
                        ivItem1.setImageResource(R.drawable.ic_bj_addporitrat_g);
                    }
                    break;
                case 102:
                    if (serviceItem.getServiceDesc2() == null) {
                        StudioServiceItemEntity.ServiceDesc serviceDesc = new StudioServiceItemEntity.ServiceDesc();
                        serviceItem.setServiceDesc2(serviceDesc);
                    }
                    serviceItem.getServiceDesc2().setServiceType(data.getStringExtra("type"));
                    serviceItem.getServiceDesc2().setServiceText(data.getStringExtra("text"));
                    Log.i("tag", serviceItem.getServiceDesc2().toString());
                    if (serviceItem.getServiceDesc2().getServiceType().equals("image")) {
                        ivItem2.setVisibility(View.VISIBLE);
                        tvItem2.setVisibility(View.GONE);
                        GlideUtil.getInstance().showRoundedImage(activity, ivItem2, 20, serviceItem.getServiceDesc2().getServiceText(), R.drawable.ic_bj_addporitrat_g);
                    } else if (serviceItem.getServiceDesc2().getServiceType().equals("text")) {
                        ivItem2.setVisibility(View.GONE);
                        tvItem2.setVisibility(View.VISIBLE);
                        tvItem2.setText(serviceItem.getServiceDesc2().getServiceText());
                    } else {
                        ivItem2.setVisibility(View.VISIBLE);
                        tvItem2.setVisibility(View.GONE);
                        ivItem2.setImageResource(R.drawable.ic_bj_addporitrat_g);
                    }
                    break;
                case 103:
                    if (serviceItem.getServiceDesc3() == null) {
                        StudioServiceItemEntity.ServiceDesc serviceDesc = new StudioServiceItemEntity.ServiceDesc();
                        serviceItem.setServiceDesc3(serviceDesc);
                    }
                    serviceItem.getServiceDesc3().setServiceType(data.getStringExtra("type"));
                    serviceItem.getServiceDesc3().setServiceText(data.getStringExtra("text"));
                    Log.i("tag", serviceItem.getServiceDesc3().toString());
                    if (serviceItem.getServiceDesc3().getServiceType().equals("image")) {
                        ivItem3.setVisibility(View.VISIBLE);
                        tvItem3.setVisibility(View.GONE);
                        GlideUtil.getInstance().showRoundedImage(activity, ivItem3, 20, serviceItem.getServiceDesc3().getServiceText(), R.drawable.ic_bj_addporitrat_g);
                    } else if (serviceItem.getServiceDesc3().getServiceType().equals("text")) {

                        ivItem3.setVisibility(View.GONE);
                        tvItem3.setVisibility(View.VISIBLE);
                        tvItem3.setText(serviceItem.getServiceDesc3().getServiceText());
                    } else {
                        ivItem3.setVisibility(View.VISIBLE);
                        tvItem3.setVisibility(View.GONE);
                        ivItem3.setImageResource(R.drawable.ic_bj_addporitrat_g);
                    }
                    break;
            }
        }
    }
}
