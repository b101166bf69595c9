/*
 * Lets a studio choose what it is good at across three groups: consultation (department and
 * disease), nursing (department and institution) and care (institution). The required "type" extra
 * "3", "2" or "1" decides which groups are shown and which extras are read in and returned.
 * Tapping a row starts a picker with request code 100 and the current value. The picker's result
 * code tells onActivityResult which field to replace. The header's submit button returns the
 * chosen strings with RESULT_OK and closes the screen. Values pass through as opaque strings; only
 * their emptiness is checked.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

public class StudioGoodatActivity extends Activity {
    /**
     * Alias for this, used as the Intent context and for finish.
     */
    private StudioGoodatActivity activity;
    @Bind(R.id.hv_studioGoodat) HeaderView hvStudioGoodat;
    @Bind(R.id.tv_dept) TextView tvDept;
    @Bind(R.id.rl_dept) RelativeLayout rlDept;
    @Bind(R.id.tv_discase) TextView tvDiscase;
    @Bind(R.id.rl_discase) RelativeLayout rlDiscase;
    @Bind(R.id.lly_goodat_consult) LinearLayout llyGoodatConsult;

    @Bind(R.id.tv_nursing) TextView tvNursing;
    @Bind(R.id.rl_nursing) RelativeLayout rlNursing;
    @Bind(R.id.tv_nursingHos) TextView tvNursingHos;
    @Bind(R.id.rl_nursingHos) RelativeLayout rlNursingHos;
    @Bind(R.id.lly_goodat_nursing) LinearLayout llyGoodatNursing;

    @Bind(R.id.tv_careHos) TextView tvCareHos;
    @Bind(R.id.rl_careHos) RelativeLayout rlCareHos;
    @Bind(R.id.lly_goodat_care) LinearLayout llyGoodatCare;

    /**
     * Each field defaults to "" and holds whatever string the picker or caller supplied. The label
     * shows as chosen only when the value is non-empty.
     */
    private String disease = "";//疾病
    private String dept = "";//科室
    private String nursingDept = "";
    private String nursingHos = "";
    private String careHos = "";//看护机构
    /**
     * Read from the intent in restoreSelections. The caller must supply it, since a missing extra
     * leaves null and the equals calls would then throw.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind so that every required view is
        // found.
        setContentView(R.layout.activity_studio_goodat);
        activity = this;
        ButterKnife.bind(activity);
        // Init both installs the submit button and restores the prior choices, so it must run
        // after binding.
        Init();
    }

    private void Init() {
        hvStudioGoodat.setHtext("工作室擅长");
        hvStudioGoodat.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                submitSelections();
            }
        });
        restoreSelections();
    }

    private void restoreSelections() {
        type = getIntent().getStringExtra("type");
        // Type "3" shows every group and reads all five extras. A missing extra gives null, which
        // the checks below treat like empty.
        if (type.equals("3")) {
            dept = getIntent().getStringExtra("Dept");
            disease = getIntent().getStringExtra("disease");
            nursingDept = getIntent().getStringExtra("Nursingdept");
            nursingHos = getIntent().getStringExtra("NursingHos");
            careHos = getIntent().getStringExtra("CareHos");
        } else if (type.equals("2")) {
            // Type "2" hides the consultation group, so dept and disease stay at "". Type "1"
            // hides consultation and nursing and reads only CareHos. Any other type hides nothing
            // and reads nothing.
            llyGoodatConsult.setVisibility(View.GONE);
            nursingDept = getIntent().getStringExtra("Nursingdept");
            nursingHos = getIntent().getStringExtra("NursingHos");
            careHos = getIntent().getStringExtra("CareHos");
        } else if (type.equals("1")) {
            llyGoodatConsult.setVisibility(View.GONE);
            llyGoodatNursing.setVisibility(View.GONE);
            careHos = getIntent().getStringExtra("CareHos");
        }

        // Marks each row as chosen when its value is non-empty. For example, type "1" with CareHos
        // "a" labels only the care row.
        if (dept != null && !dept.equals("")) {
            tvDept.setText("已选择");
        }
        if (disease != null && !disease.equals("")) {
            tvDiscase.setText("已选择");
        }
        if (nursingDept != null && !nursingDept.equals("")) {
            tvNursing.setText("已选择");
        }
        if (nursingHos != null && !nursingHos.equals("")) {
            tvNursingHos.setText("已选择");
        }
        if (careHos != null && !careHos.equals("")) {
            tvCareHos.setText("已选择");
        }
    }

    /**
     * Returns exactly the keys that restoreSelections read for the same type, so the caller gets
     * back the same set it passed in. For example, type "2" returns Nursingdept, NursingHos and
     * CareHos. For any other type nothing is returned and the screen stays open.
     */
    private void submitSelections() {
        if (type.equals("3")) {
            Intent data = new Intent();
            data.putExtra("Dept", dept);
            data.putExtra("disease", disease);
            data.putExtra("Nursingdept", nursingDept);
            data.putExtra("NursingHos", nursingHos);
            data.putExtra("CareHos", careHos);
            setResult(RESULT_OK, data);
            activity.finish();

        } else if (type.equals("2")) {
            Intent data = new Intent();
            data.putExtra("Nursingdept", nursingDept);
            data.putExtra("NursingHos", nursingHos);
            data.putExtra("CareHos", careHos);
            setResult(RESULT_OK, data);
            activity.finish();
        } else if (type.equals("1")) {
            Intent data = new Intent();
            data.putExtra("CareHos", careHos);
            setResult(RESULT_OK, data);
            activity.finish();
        }

    }

    /**
     * Every row starts its picker with request code 100 and passes the current value so the picker
     * can start from it. The four department or institution rows share StudioSelectGoodAtActivity,
     * told apart by the type strings 101, 201, 202 and 301. The disease row uses its own picker
     * with a "disease" extra.
     */
    @OnClick({R.id.rl_dept, R.id.rl_discase, R.id.rl_nursing, R.id.rl_nursingHos, R.id.rl_careHos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dept:
                Intent i1 = new Intent(activity, StudioSelectGoodAtActivity.class);
                i1.putExtra("type", "101");
                i1.putExtra("list", dept);
                startActivityForResult(i1, 100);
                break;
            case R.id.rl_discase:
                Intent i2 = new Intent(activity, StudioSelectGoodAtDiseaceActivity.class);
                i2.putExtra("disease", disease);
                startActivityForResult(i2, 100);
                break;
            case R.id.rl_nursing:
                Intent i3 = new Intent(activity, StudioSelectGoodAtActivity.class);
                i3.putExtra("type", "201");
                i3.putExtra("list", nursingDept);
                startActivityForResult(i3, 100);
                break;
            case R.id.rl_nursingHos:
                Intent i4 = new Intent(activity, StudioSelectGoodAtActivity.class);
                i4.putExtra("type", "202");
                i4.putExtra("list", nursingHos);
                startActivityForResult(i4, 100);
                break;
            case R.id.rl_careHos:
                Intent i5 = new Intent(activity, StudioSelectGoodAtActivity.class);
                i5.putExtra("type", "301");
                i5.putExtra("list", careHos);
                startActivityForResult(i5, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All pickers share request code 100, so the result code alone selects the field.
        // RESULT_OK (-1) and RESULT_CANCELED (0) match no case, so a cancelled pick leaves every
        // value unchanged.
        if (requestCode == 100) {
            switch (resultCode) {
                case 101:
                    // The department-style pickers return their value under "goodat", while the
                    // disease picker uses "disease". The label switches to chosen whatever string
                    // comes back.
                    dept = data.getStringExtra("goodat");
                    tvDept.setText("已选择");
                    break;
                case 102:
                    disease = data.getStringExtra("disease");
                    tvDiscase.setText("已选择");
                    break;
                case 201:
                    nursingDept = data.getStringExtra("goodat");
                    tvNursing.setText("已选择");
                    break;
                case 202:
                    nursingHos = data.getStringExtra("goodat");
                    tvNursingHos.setText("已选择");
                    break;
                // Result code 301 updates the care institution, the only field kept for every
                // type, including "1".
                case 301:
                    careHos = data.getStringExtra("goodat");
                    tvCareHos.setText("已选择");
                    break;
            }
        }
    }

    
}
