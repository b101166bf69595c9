/*
 * Shows which kinds of service a studio may create, based on the studio "type" extra, and opens
 * the creation screen for the one tapped. Every enabled button starts NewAddStudioServiceActivity
 * with a service "type" and the incoming "studio" id, then finishes this screen. Type "3" wires
 * consult to "3" and nursing to "2". Type "2" greys out consult and wires nursing to "2". Type "1"
 * greys out both. The care button, sent as "1", is wired for every type.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

/**
 * 工作室创建服务类型选择
 */
public class StudioServiceTypeSelectActivity extends BaseActivity {


    @Bind(R.id.btn_create_consult)
    Button btnCreateConsult;
    @Bind(R.id.btn_create_nursing)
    Button btnCreateNursing;
    @Bind(R.id.btn_create_care)
    Button btnCreateCare;
    @Bind(R.id.tv_service_know)
    TextView tvServiceKnow;



    @Bind(R.id.hv_select_Service)
    HeaderView hvSelectService;
    private String serviceType;

    /**
     * Self-reference used as the Context for intents and for finish inside the listeners.
     */
    public  StudioServiceTypeSelectActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_service_type_select);
        instance=this;
        ButterKnife.bind(instance);
        hvSelectService.setHtext("服务项目");
        setupServiceButtons();



    }

    /**
     * 根据工作室类型决定能看到什么样的类型
     * 1  陪诊
     * 2  陪诊+护理
     * 3 陪诊+护理+医疗
     */

    private void setupServiceButtons() {

        // The "type" extra must be present, since equals is called on it directly.
        serviceType=getIntent().getStringExtra("type");
        final String studioId=getIntent().getStringExtra("studio");
        if(serviceType.equals("3")){
            tvServiceKnow.setText("医疗类的工作室，可以创建医疗类、护理类、陪诊类的服务");
            btnCreateConsult.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent it = new Intent(instance, NewAddStudioServiceActivity.class);
                    it.putExtra("type","3");
                    it.putExtra("studio",studioId);
                    startActivity(it);
                    // Finishing here means pressing back from the creation screen does not return
                    // to this chooser.
                    instance.finish();
                }
            });

            btnCreateNursing.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent it = new Intent(instance, NewAddStudioServiceActivity.class);
                    it.putExtra("type","2");
                    it.putExtra("studio",studioId);
                    startActivity(it);
                    instance.finish();
                }
            });
        }else if(serviceType.equals("2")){
            tvServiceKnow.setText("护理类的工作室，只能创建护理类、陪诊类的服务");
            // Greyed out and made unclickable, and no listener is attached in this branch, so a
            // tap does nothing.
            btnCreateConsult.setBackground(getResources().getDrawable(R.drawable.btn_unclick_shape));
            btnCreateConsult.setClickable(false);
            btnCreateNursing.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent it = new Intent(instance, NewAddStudioServiceActivity.class);
                    it.putExtra("type","2");
                    it.putExtra("studio", studioId);
                    startActivity(it);
                    instance.finish();
                }
            });

        }else if(serviceType.equals("1")){
            tvServiceKnow.setText("陪诊类的工作室，可以创建陪诊类的服务");
                // Both consult and nursing are disabled for this type; only care remains usable.
                btnCreateConsult.setClickable(false);
            btnCreateNursing.setClickable(false);
            btnCreateNursing.setBackground(getResources().getDrawable(R.drawable.btn_unclick_shape));
            btnCreateConsult.setBackground(getResources().getDrawable(R.drawable.btn_unclick_shape));
        }

        // Set outside the branches, so care works for types "1" to "3" and for any unrecognised
        // type string.
        btnCreateCare.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent it = new Intent(instance, NewAddStudioServiceActivity.class);
                it.putExtra("type","1");
                it.putExtra("studio", studioId);
                startActivity(it);
                instance.finish();
            }
        });

    }
}
