/*
 * Lets the user pick a disease by name and returns its key to the caller under "UserDisease".
 * Disease names load on a background thread. A Handler carries them to the main thread, where they
 * fill the auto-complete suggestions. A key passed in at start is shown as its name. The header
 * back button returns a key only for a name that DiseaseHelper can map to one. The system back
 * button always returns the key lookup for the current text.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.dbDao.TDEPTDISEASE;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class AddDiseaseActivity extends BaseActivity{

    @Bind(R.id.hv_user_change_hospital)
    HeaderView hvUserChangeHospital;
    @Bind(R.id.et_user_change_hospital)
    AutoCompleteTextView etUserChangeHospital;
    @Bind(R.id.iv_delete_user_change_hospital)
    ImageView ivDeleteUserChangeHospital;
    @Bind(R.id.ll_delete_user_change_hospital)
    LinearLayout llDeleteUserChangeHospital;
    private AddDiseaseActivity activity;
    /**
     * Created in loadDiseases before the fetch thread starts, so the thread always finds it set
     * when it sends its message.
     */
    private MessageHandler handler;
    /**
     * Set only in handleMessage once loading finishes; until then the input has no suggestions.
     */
    private String[] diseaseNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_disease);
        activity = this;
        // Views must be bound before loadDiseases and the listener setup below touch the fields.
        ButterKnife.bind(activity);
        loadDiseases();
        Intent intent = getIntent();
        final String userHospital= intent.getStringExtra("UserDisease");
        hvUserChangeHospital.setHtext("疾病名称");
        hvUserChangeHospital.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Empty input finishes without setResult, so the caller gets the default
                // RESULT_CANCELED.
                if (TextUtils.isEmpty(etUserChangeHospital.getText().toString())) {
                    finish();
                } else {
                    // A name that maps to an empty key shows an error and keeps the screen open;
                    // the early return also skips hiding the keyboard.
                    if (DiseaseHelper.getKeyFromName(etUserChangeHospital.getText().toString()).equals(""))
                    {
                        etUserChangeHospital.setError("请选择正确的疾病");
                        return;
                    }
                    intent.putExtra("UserDisease", DiseaseHelper.getKeyFromName(etUserChangeHospital.getText().toString()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // finish() does not end this method, so the keyboard is hidden after either of the
                // paths above has already called finish.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // Only a non-empty incoming key is looked up, and its name is shown as the starting text.
        if (userHospital != null && !userHospital.equals("")) {
            TDEPTDISEASE tdeptdisease = DiseaseHelper.getNameFromKey(userHospital);
            etUserChangeHospital.setText(tdeptdisease.getDisease_name());
        }
        etUserChangeHospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the cursor to the end of the text as it stood before each edit.
                etUserChangeHospital.setSelection(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the input has at least one character.
                if (s.length() != 0) {
                    llDeleteUserChangeHospital.setVisibility(View.VISIBLE);
                } else {
                    llDeleteUserChangeHospital.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llDeleteUserChangeHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etUserChangeHospital.setText("");
                llDeleteUserChangeHospital.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Unlike the header back button, this always reports RESULT_OK with whatever key lookup
        // the current text gives, even for empty or unmatched text.
        Intent intent = new Intent();
        intent.putExtra("UserDisease", DiseaseHelper.getKeyFromName(etUserChangeHospital.getText().toString()));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    private void loadDiseases() {
        handler = new MessageHandler();
        FetchDiseasesThread thread = new FetchDiseasesThread();
        thread.start();
    }

    /**
     * Runs the disease query off the main thread. A null list sends nothing, which leaves the
     * suggestions empty.
     */
    class FetchDiseasesThread extends Thread {
        @Override
        public void run() {
            List<TDEPTDISEASE> disease = DiseaseHelper.fetchDiseaseList();
            if (disease != null) {
                List<String> names = new ArrayList<>();
                for (TDEPTDISEASE temp : disease) {
                    names.add(temp.getDisease_name());
                }
                // The array has exactly as many slots as the list has names, so toArray fills it
                // in place; three diseases give a three-slot array.
                String[] nameArray = new String[disease.size()];
                Message message = new Message();
                // What value 0 is the only case the handler acts on.
                message.what = 0;
                message.obj = names.toArray(nameArray);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * The Handler is created on the main thread in onCreate, so it is tied to that thread's
     * looper, and handleMessage can safely update the views.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Fill the auto-complete suggestions with the disease names
                    diseaseNames = (String[]) msg.obj;
                    // Each suggestion row uses the item_textview layout, and the adapter filters
                    // these names as the user types.
                    ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.item_textview, diseaseNames);
                    etUserChangeHospital.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    }

}
