/*
 * Edits a single value, either a name or a phone number as chosen by the intent's type extra, and
 * hands the entered text back to the caller. onCreate prefills the field from the intent's value
 * and sets the header title, hint, input type and confirm button for that type. It also keeps the
 * clear area visible only while the field holds text. Confirm validates the text, then returnName
 * or returnPhone sets a result and finishes, and the clear area's onClick empties the field.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.fire.FireEye;
import com.lanlanix.fire.StaticPattern;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

public class UserchangeSingleTextActivity extends BaseActivity {

    @Bind(R.id.hv_user_change_single)
    HeaderView hvUserChangeSingle;
    @Bind(R.id.et_user_change_single)
    EditText etUserChangeSingle;
    @Bind(R.id.iv_user_change_single)
    ImageView ivUserChangeSingle;
    @Bind(R.id.ll_user_change_single)
    LinearLayout llUserChangeSingle;
    @Bind(R.id.tv_user_change_single)
    TextView tvUserChangeSingle;
    private UserchangeSingleTextActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userchange_single_text);
        activity=this;
        ButterKnife.bind(activity);
        String type = getIntent().getStringExtra("type");
        String value=getIntent().getStringExtra("value");
        // The prefill happens before the text watcher is attached, so the watcher never sees it
        // and the clear area has to be shown here instead.
        if(!value.equals("")){
            etUserChangeSingle.setText(value);
            llUserChangeSingle.setVisibility(View.VISIBLE);
        }
        etUserChangeSingle.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the cursor to the end of the current text before each change.
                etUserChangeSingle.setSelection(s.length()); //将光标移至文字末尾
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear area tracks the text length: it is shown for any non-empty text and
                // hidden once the text becomes empty.
                int length=charSequence.length();
                if(length!=0){
                    llUserChangeSingle.setVisibility(View.VISIBLE);
                }else{
                    llUserChangeSingle.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
       // Only name and phone are handled. Any other type leaves the header without a title or
       // confirm button.
       if (type.equals("name")) {
            hvUserChangeSingle.setHtext("姓名");
            etUserChangeSingle.setHint("请输入姓名");
            etUserChangeSingle.setInputType(InputType.TYPE_CLASS_TEXT);
            tvUserChangeSingle.setText("请输入真实姓名");
            hvUserChangeSingle.showTextBtn("确认", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // An empty name only shows an error on the field and keeps the screen open.
                    if(etUserChangeSingle.equals("")||etUserChangeSingle.getText().length()==0){
                        etUserChangeSingle.setError("请输入姓名");
                     }else{
                        returnName();

                    }
                }
            });

        } else if(type.equals("phone")){
            hvUserChangeSingle.setHtext("手机号码");
            etUserChangeSingle.setHint("请输入手机号");
            tvUserChangeSingle.setText("请输入真实手机号");


           etUserChangeSingle.setInputType(InputType.TYPE_CLASS_NUMBER);
           hvUserChangeSingle.showTextBtn("确认", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // A new validator is built on each tap. The field must be non-empty (otherwise
                    // the given message is shown) and must match the mobile pattern before
                    // returnPhone runs.
                    FireEye eye = new FireEye(activity);
                    eye.add(etUserChangeSingle,StaticPattern.Required.setMessage("手机号码不可为空"),StaticPattern.Mobile);
                    if(eye.test().passed){
                        returnPhone();
                    }
                }
            });
        }

    }

    /**
     * Returns the phone text under the key phone with result code 411. This differs from the 410
     * used for names, so the caller can tell the two results apart.
     */
    private void returnPhone() {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("phone",etUserChangeSingle.getText().toString());
        intent.putExtras(bundle);
        setResult(411,intent);
        activity.finish();

    }

    /**
     * Returns the name text under the key name with result code 410.
     */
    private void returnName() {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("name",etUserChangeSingle.getText().toString());
        intent.putExtras(bundle);
        setResult(410,intent);
        activity.finish();

    }

    /**
     * Clears the field and hides the clear area immediately. The watcher would hide it as well,
     * since the text becomes empty.
     */
    @OnClick(R.id.ll_user_change_single)
    public void onClick() {
        etUserChangeSingle.setText("");
        llUserChangeSingle.setVisibility(View.GONE);
    }

}
