/*
 * Lets a user pick "good at" selections for one of three service types and returns them to the
 * caller. The "type" extra ("3", "2" or "1") decides which section becomes visible and which
 * earlier selections setupViews reads back. Each row click opens a picker with request code 100.
 * onActivityResult stores the returned string according to the picker's result code and labels the
 * row "已选择". The header's submit button calls submitSelection, which returns the stored strings
 * with result code 101, 201 or 301 and finishes.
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

public class ServiceGoodAtSelectActivity extends Activity {

    private ServiceGoodAtSelectActivity hostActivity;
    /**
     * Value of the "type" extra; any value other than "1", "2" or "3" shows no section, and submit
     * then does nothing.
     */
    private String selectType;
    /**
     * These start as "", but setupViews overwrites the ones for the chosen type with intent
     * extras, which are null when absent; hence the null checks there.
     */
    private String diseaseSelection="";
    private String deptSelection="";
    private String nursingDeptSelection="";
    private String nursingHosSelection="";
    private String careHosSelection="";

    @Bind(R.id.tv_careHos)
    TextView tvCareHos;
    @Bind(R.id.rl_careHos)
    RelativeLayout rlCareHos;
    @Bind(R.id.lly_goodat_care)
    LinearLayout llyGoodatCare;
    @Bind(R.id.tv_dept)
    TextView tvDept;
    @Bind(R.id.rl_dept)
    RelativeLayout rlDept;
    @Bind(R.id.tv_discase)
    TextView tvDiscase;
    @Bind(R.id.rl_discase)
    RelativeLayout rlDiscase;
    @Bind(R.id.lly_goodat_consult)
    LinearLayout llyGoodatConsult;
    @Bind(R.id.tv_nursing)
    TextView tvNursing;
    @Bind(R.id.rl_nursing)
    RelativeLayout rlNursing;
    @Bind(R.id.tv_nursingHos)
    TextView tvNursingHos;
    @Bind(R.id.rl_nursingHos)
    RelativeLayout rlNursingHos;
    @Bind(R.id.lly_goodat_nursing)
    LinearLayout llyGoodatNursing;


    @Bind(R.id.hv_ServiceGoodat)
    HeaderView hvServiceGoodat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_good_at_select);
        hostActivity = this;
        // Binding must precede setupViews, which uses the bound header and sections.
        ButterKnife.bind(hostActivity);

        setupViews();
    }



    private void setupViews() {

        hvServiceGoodat.setHtext("服务擅长");
        // The header's text button "提交" sends the current selections back to the caller.
        hvServiceGoodat.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                submitSelection();
            }
        });
        selectType = getIntent().getStringExtra("type");
        // Type "3" is the consult section: department plus disease.
        if(selectType.equals("3")) {
            llyGoodatConsult.setVisibility(View.VISIBLE);
            deptSelection = getIntent().getStringExtra("Dept");
            diseaseSelection = getIntent().getStringExtra("disease");
            // A row is relabelled "已选择" only for a non-null, non-empty value; otherwise it keeps
            // its layout text.
            if(deptSelection!=null&&!deptSelection.equals("")) {
                tvDept.setText("已选择");
            }
            if(diseaseSelection!=null&&!diseaseSelection.equals("")) {
                tvDiscase.setText("已选择");
            }
        }
        else if(selectType.equals("2")){
            // Type "2" is the nursing section: nursing department plus nursing hospital.
            llyGoodatNursing.setVisibility(View.VISIBLE);
            nursingDeptSelection = getIntent().getStringExtra("Nursingdept");
            nursingHosSelection = getIntent().getStringExtra("NursingHos");
            if(nursingDeptSelection!=null&&!nursingDeptSelection.equals(""))
                tvNursing.setText("已选择");
            if(nursingHosSelection!=null&&!nursingHosSelection.equals(""))
                tvNursingHos.setText("已选择");
        }
        else if(selectType.equals("1")){
            // Type "1" is the care section with a single care-hospital choice.
            llyGoodatCare.setVisibility(View.VISIBLE);
            careHosSelection = getIntent().getStringExtra("CareHos");
            if(careHosSelection!=null&&!careHosSelection.equals(""))
                tvCareHos.setText("已选择");
        }

    }


    /**
     * Extra keys match those setupViews reads, so a caller can feed the result back in next time.
     * Example: type "2" returns Nursingdept and NursingHos with result code 201.
     */
    private void submitSelection() {
        if(selectType.equals("3")) {
            Intent goodatdata = new Intent();
            goodatdata.putExtra("Dept", deptSelection);
            goodatdata.putExtra("disease", diseaseSelection);
            hostActivity.setResult(101, goodatdata);
            hostActivity.finish();
        }
        else if(selectType.equals("2")){
            Intent goodatdata = new Intent();
            goodatdata.putExtra("Nursingdept", nursingDeptSelection);
            goodatdata.putExtra("NursingHos", nursingHosSelection);
            hostActivity.setResult(201, goodatdata);
            hostActivity.finish();
        }
        else if(selectType.equals("1")){
            Intent goodatdata = new Intent();
            goodatdata.putExtra("CareHos", careHosSelection);
            hostActivity.setResult(301, goodatdata);
            hostActivity.finish();
        }

    }

    /**
     * Every picker is started with request code 100. The list picker gets a "type" of 101, 201,
     * 202 or 301 and the current selection under "list", and onActivityResult checks result codes
     * with the same numbers. The disease picker gets its selection under "disease".
     */
    @OnClick({R.id.rl_careHos, R.id.rl_dept, R.id.rl_discase, R.id.rl_nursing, R.id.rl_nursingHos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dept:
                Intent goodatintent=new Intent(hostActivity,StudioSelectGoodAtActivity.class);
                goodatintent.putExtra("type","101");
                goodatintent.putExtra("list",deptSelection);
                startActivityForResult(goodatintent, 100);
                break;
            case R.id.rl_discase:
                Intent goodatDiscaseintent=new Intent(hostActivity,StudioSelectGoodAtDiseaceActivity.class);
                goodatDiscaseintent.putExtra("disease",diseaseSelection);
                startActivityForResult(goodatDiscaseintent, 100);
                break;
            case R.id.rl_nursing:
                Intent goodatNursingDeptintent=new Intent(hostActivity,StudioSelectGoodAtActivity.class);
                goodatNursingDeptintent.putExtra("type","201");
                goodatNursingDeptintent.putExtra("list",nursingDeptSelection);
                startActivityForResult(goodatNursingDeptintent, 100);
                break;
            case R.id.rl_nursingHos:
                Intent goodatNursingHosintent=new Intent(hostActivity,StudioSelectGoodAtActivity.class);
                goodatNursingHosintent.putExtra("type","202");
                goodatNursingHosintent.putExtra("list",nursingHosSelection);
                startActivityForResult(goodatNursingHosintent, 100);
                break;
            case R.id.rl_careHos:
                Intent goodatCareHosintent=new Intent(hostActivity,StudioSelectGoodAtActivity.class);
                goodatCareHosintent.putExtra("type","301");
                goodatCareHosintent.putExtra("list",careHosSelection);
                startActivityForResult(goodatCareHosintent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled. A result code outside the five cases, such as a
        // cancelled picker, leaves the stored selection and label unchanged.
        if(requestCode==100) {
            switch (resultCode) {
                case 101:
                    // List pickers return their value under "goodat"; only the disease case (102)
                    // reads "disease".
                    deptSelection=data.getStringExtra("goodat");
                    tvDept.setText("已选择");
                    break;
                case 102:
                    diseaseSelection=data.getStringExtra("disease");
                    tvDiscase.setText("已选择");
                    break;
                case 201:
                    nursingDeptSelection=data.getStringExtra("goodat");
                    tvNursing.setText("已选择");
                    break;
                case 202:
                    nursingHosSelection=data.getStringExtra("goodat");
                    tvNursingHos.setText("已选择");
                    break;
                case 301:
                    careHosSelection=data.getStringExtra("goodat");
                    tvCareHos.setText("已选择");
                    break;
            }
        }
    }

}
