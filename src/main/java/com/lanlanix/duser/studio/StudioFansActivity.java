/*
 * Shows the studio fans screen, which only sets its header title after binding. Any exception from
 * setting the title is logged, not thrown, so the screen still opens.
 */
package com.lanlanix.duser.studio;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class StudioFansActivity extends Activity{
    private StudioFansActivity activity;
    @Bind(R.id.hv_fans)
    HeaderView hvFans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_fans);
        ButterKnife.bind(this);
        activity=this;
        // A failure here is logged and swallowed, leaving the screen without a title.
        try {
            initTitle();
        }catch (Exception e){
            Log.e("StudioFansActivity","error: ",e);
        }
    }
    private void initTitle() {
        hvFans.setHtext("工作室的粉丝");
    }
}
