/*
 * Plain activity that only inflates activity_disease_select as its content; it binds no views,
 * reads no extras and returns no result.
 */
package com.lanlanix.duser;

import android.app.Activity;
import android.os.Bundle;

import com.lanlanix.dhome.R;

public class DiseaseSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_select);
    }
}
