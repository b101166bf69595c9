/*
 * Lets the user enter a hospital and a department, each in an autocomplete field fed with names
 * from the local hospital and department helpers, and hands both back to the calling activity.
 * onCreate prefills the fields from the "UserHospital" and "UserDept" extras and wires the header
 * back button as the submit action, then adds clear-button listeners and loads suggestions.
 * loadSuggestions reads both name lists on the calling thread and posts them to the handler, which
 * attaches the adapters on a later pass of the main looper. The back button returns "hospital" and
 * "dept" with RESULT_OK only when the department name maps to a non-empty key.
 */
package com.lanlanix.duser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import java.util.Arrays;
import java.util.List;

public class AddHospitalDeptActivity extends BaseActivity {

    @Bind(R.id.hv_add_hospital_dept)
    HeaderView hvAddHospitalDept;
    @Bind(R.id.et_add_hospital)
    AutoCompleteTextView etAddHospital;
    @Bind(R.id.iv_delete_add_hospital)
    ImageView ivDeleteAddHospital;
    @Bind(R.id.ll_delete_add_hospital)
    LinearLayout llDeleteAddHospital;
    @Bind(R.id.et_add_dept)
    AutoCompleteTextView etAddDept;
    @Bind(R.id.iv_delete_add_dept)
    ImageView ivDeleteAddDept;
    @Bind(R.id.ll_delete_add_dept)
    LinearLayout llDeleteAddDept;

    /**
     * Same object as this, kept so the anonymous handler and listeners can pass the activity as a
     * Context. It is set in onCreate before any message is posted.
     */
    private AddHospitalDeptActivity activity;
    /**
     * Holds whichever suggestion array the handler processed last; the department message
     * overwrites the hospital one.
     */
    private String[] names;

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread creating the
     * activity, the main thread. Its messages run there after onCreate returns.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 carries hospital names under "hos" and what 1 carries department names under
            // "dept"; any other value is ignored.
            switch (msg.what) {
                case 0:
                    names = msg.getData().getStringArray("hos");
                    Log.i("tag", Arrays.asList(names).toString());
                    // An empty array leaves the field with no adapter, so it shows no drop-down at
                    // all.
                    if (names.length != 0) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                activity, R.layout.item_textview,
                                names);
                        // 实例化一个ArrayAdapter
                        etAddHospital.setAdapter(adapter);
                    }
                    break;

                case 1:
                    names = msg.getData().getStringArray("dept");
                    Log.i("tag", Arrays.asList(names).toString());
                    if (names.length != 0) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                activity, R.layout.item_textview,
                                names);
                        // 实例化一个ArrayAdapter
                        etAddDept.setAdapter(adapter);
                    }
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hospital_dept);
        activity = this;
        // Must follow setContentView, since the generated binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(activity);
        String hospital = getIntent().getStringExtra("UserHospital");
        String dept = getIntent().getStringExtra("UserDept");
        etAddDept.setText(dept);
        etAddHospital.setText(hospital);
        hvAddHospitalDept.setHtext("曾就诊医院科室");
        hvAddHospitalDept.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both fields are empty there is nothing to return, so the activity closes
                // without calling setResult.
                if ((TextUtils.isEmpty(etAddHospital.getText())) && (TextUtils.isEmpty(etAddDept.getText()))) {

                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("hospital",etAddHospital.getText().toString()) ;
                    // The typed department must resolve to a key. If getKeyFromName gives an empty
                    // string, the screen stays open with an error on the department field and
                    // returns before the keyboard is hidden. Example: hospital filled, unknown
                    // department text → error, no result.
                    if (DepartmentHelpter.getKeyFromName(etAddDept.getText().toString()).equals("")) {
                        etAddDept.setError("请选择正确的科室");
                        return;
                    } else {
                        intent.putExtra("dept",etAddDept.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
                // Also reached after finish() in both closing paths, because finish only schedules
                // the close; it hides the keyboard attached to the back button's window.
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        });
        bindListeners();
        loadSuggestions();
    }

    private void loadSuggestions() {
        // AutoCompleteTextView raises a threshold of 0 to 1, so suggestions start after the first
        // typed character.
        etAddDept.setThreshold(0);
        etAddHospital.setThreshold(0);
        Message msg = new Message();
        msg.what = 0;
        Bundle b = new Bundle();
        // The lists are read synchronously here; only handing them to the adapters goes through
        // the handler.
        List<String> hospitalNames = HostipalHelper.fetchHostipalStringList();
        String[] names = hospitalNames.toArray(new String[hospitalNames.size()]);
        b.putStringArray("hos", names);
        msg.setData(b);
        // Sent before the department message, so the hospital adapter is set first.
        handler.sendMessage(msg);
        Message msg1 = new Message();
        msg1.what = 1;
        Bundle b1 = new Bundle();
        List<String> deptNames = DepartmentHelpter.fetchDeptStringList();
        String[] names1 = deptNames.toArray(new String[deptNames.size()]);
        b1.putStringArray("dept", names1);
        msg1.setData(b1);
        handler.sendMessage(msg1);
    }

    private void bindListeners() {
        etAddDept.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit and puts the cursor at the end of the current text.
                etAddDept.setSelection(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear-button container shows only while the field has text; emptying the
                // field also closes any open suggestion list.
                if (s.length() != 0) {
                    llDeleteAddDept.setVisibility(View.VISIBLE);
                } else {
                    llDeleteAddDept.setVisibility(View.GONE);
                    etAddDept.dismissDropDown();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        llDeleteAddDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which also hides the container and
                // dismisses the drop-down.
                etAddDept.setText("");
                llDeleteAddDept.setVisibility(View.GONE);
            }
        });
        etAddHospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same cursor handling as the department field.
                etAddHospital.setSelection(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same visibility rule as the department field, applied to the hospital clear
                // container.
                if (s.length() != 0) {
                    llDeleteAddHospital.setVisibility(View.VISIBLE);
                } else {
                    llDeleteAddHospital.setVisibility(View.GONE);
                    etAddHospital.dismissDropDown();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        llDeleteAddHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAddHospital.setText("");
                llDeleteAddHospital.setVisibility(View.GONE);
            }
        });

    }
}
