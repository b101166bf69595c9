/*
 * Shows the symptoms passed in under the "choose" extra, lets the user remove any of them after
 * confirming in a dialog, and returns the remaining keywords to the caller. onCreate resolves the
 * names to TSYMPTOMDEPT records. The list adapter and the click handler share selectedSymptoms.
 * Both the header back button and the system back key send that list back as a "choose" string
 * array with result code 101.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.db.SymptomHelper;
import com.lanlanix.dbDao.TSYMPTOMDEPT;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.UserDiseaseSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectedSymptomActivity extends BaseActivity {
    @Bind(R.id.hv_symptom_selected)
    HeaderView hvSymptomSelected;
    @Bind(R.id.lv_symptom_selected)
    ListView lvSymptomSelected;

    private SelectedSymptomActivity self;
    private List<TSYMPTOMDEPT> selectedSymptoms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list is created first so it exists before anything below fills or reads it.
        selectedSymptoms=new ArrayList<>();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_symptom);
        self = this;
        ButterKnife.bind(self);
        hvSymptomSelected.setHtext("已选症状");
        hvSymptomSelected.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                List<String> data = new ArrayList<>();
                // The result holds each remaining symptom's keyword in list order, and an empty
                // list yields an empty array.
                for (TSYMPTOMDEPT symptomdept : selectedSymptoms) {
                    data.add(symptomdept.getSymptom_key_word());
                }
                intent.putExtra("choose", data.toArray(new String[selectedSymptoms.size()]));
                setResult(101, intent);
                finish();
            }
        });
        String[] selected = getIntent().getStringArrayExtra("choose");
        // Each name is looked up with SymptomHelper.getSymFromName and added in the order
        // received.
        for (String string : selected) {
            TSYMPTOMDEPT symptomdept = SymptomHelper.getSymFromName(string);
            selectedSymptoms.add(symptomdept);
        }
        initSymptomList();

    }

    private void initSymptomList() {
        final SelectedSymptomAdapter adapter = new SelectedSymptomAdapter(selectedSymptoms,self);
        lvSymptomSelected.setAdapter(adapter);
        lvSymptomSelected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                // The dialog shows the tapped symptom's keyword and description. Confirming
                // removes that entry and refreshes the adapter, which reads the same list. pos is
                // final so the callback removes the tapped row.
                UserDiseaseSelectDialog dialog=new UserDiseaseSelectDialog(self, selectedSymptoms.get(pos).getSymptom_key_word(), selectedSymptoms.get(pos).getSymptom_desc(), false, new UserDiseaseSelectDialog.ConfrimCancelListener() {
                    @Override
                    public void confrim() {
                        selectedSymptoms.remove(pos);
                        adapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        List<String> data = new ArrayList<>();
        // Builds the same result as the header back button, so either way out returns the current
        // selection.
        for (TSYMPTOMDEPT symptomdept : selectedSymptoms) {
            data.add(symptomdept.getSymptom_key_word());
        }
        intent.putExtra("choose", data.toArray(new String[selectedSymptoms.size()]));
        setResult(101, intent);
        // the result must be set before the activity is finished, or it is not delivered
        super.onBackPressed();
        finish();
    }
}
