/*
 * Lets the user pick symptoms from two side-by-side lists: the left list shows body parts from
 * SymptomHelper, and the right list shows the symptoms of the highlighted part, with a check mark
 * on those already chosen. Tapping a symptom opens a dialog to add it or remove it. Adding is
 * refused once five are chosen. One shared selectedSymptoms list drives both the counter text and
 * the check marks. The header's confirm button either forwards the chosen ids to
 * UserCheckSelfResultActivity or returns them to the caller, depending on the fromIndex extra. A
 * review screen can replace the selection with the keywords it returns.
 */
package com.lanlanix.duser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.lanlanix.adapter.StudioDeptFilterGuideAdapter;
import com.lanlanix.db.SymptomHelper;
import com.lanlanix.dbDao.TSYMPTOMDEPT;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDiseaseSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class SymptomSelectActivity extends BaseActivity {

    @Bind(R.id.hv_dept_filter)
    HeaderView hvDeptFilter;
    @Bind(R.id.tv_choose)
    TextView tvChoose;
    @Bind(R.id.rly_choose)
    RelativeLayout rlyChoose;
    @Bind(R.id.lv_sym_filter_guide)
    ListView lvSymFilterGuide;
    @Bind(R.id.lv_sym_filter_child)
    ListView lvSymFilterChild;


    /**
     * Holds this instance so the anonymous listeners below can pass it as a Context.
     */
    private SymptomSelectActivity activity;
    /**
     * Body-part names shown in the left list, filled by SymptomHelper.getParts() in initData;
     * selectedPart indexes into it.
     */
    private List<String> partNames = new ArrayList<>();
    /**
     * Symptoms of the highlighted part. It is reassigned on each part click, so the child adapter
     * is rebuilt with the new list rather than notified.
     */
    private List<TSYMPTOMDEPT> childSymptoms = new ArrayList<>();
    /**
     * The single selection list, kept in insertion order. The same instance is handed to every
     * DeptFilterChildAdapter, so adding, removing or clearing in place shows in the check marks
     * after notifyDataSetChanged.
     */
    private List<TSYMPTOMDEPT> selectedSymptoms = new ArrayList<>();
    /**
     * Index of the highlighted part. It starts at 0 to match the first part that initData loads.
     */
    private int selectedPart = 0;
    private StudioDeptFilterGuideAdapter guideAdapter;
    private DeptFilterChildAdapter childAdapter;
    /**
     * True when the launching intent set fromIndex; it decides whether the selection is forwarded
     * or returned as a result.
     */
    private boolean fromIndex = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symptom_select);
        // Views must be bound here, before the header, lists and text views are used below.
        ButterKnife.bind(this);
        activity = this;
        ViewUtils.inject(activity);

        // The listener reads fromIndex and selectedSymptoms at click time, so assigning fromIndex
        // after this call still takes effect.
        hvDeptFilter.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (fromIndex) {

                    Intent intent =
                            new Intent(activity, UserCheckSelfResultActivity.class);
                    // Joins the ids with commas. For example, ids 3 and 7 give "3,7," and the cut
                    // below leaves "3,7"; an empty selection sends an empty string.
                    StringBuffer buffer = new StringBuffer();
                    for (TSYMPTOMDEPT item : selectedSymptoms) {
                        buffer.append(item.getSymptom_id() + ",");
                    }
                    // drop the trailing comma
                    intent.putExtra("sysptom", buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "");
                    // This activity is not finished here, so going back returns to the selection.
                    startActivity(intent);
                } else {
                    // Returns the ids to the caller under "choose" with RESULT_OK and closes. This
                    // uses the same key and format as the "choose" extra read when the screen
                    // opens.
                    Intent intent = new Intent();
                    List<String> ids = new ArrayList<>();
                    for (TSYMPTOMDEPT item : selectedSymptoms) {
                        ids.add(item.getSymptom_id());
                    }
                    intent.putExtra("choose", ids.toArray(new String[selectedSymptoms.size()]));
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });
        fromIndex = getIntent().getBooleanExtra("fromIndex", false);
        if (!fromIndex) {
            hvDeptFilter.setHtext("症状列表");
            // When the screen is not opened from the index, the caller passes the ids already
            // chosen. Each id is turned back into a symptom through SymptomHelper, so the
            // selection starts pre-filled.
            String[] current = getIntent().getStringArrayExtra("choose");
            for (String id : current) {
                TSYMPTOMDEPT symKeyFromId = SymptomHelper.getSymKeyFromId(id);
                selectedSymptoms.add(symKeyFromId);
                Log.i("tag", selectedSymptoms.toString());
            }

        }else
            hvDeptFilter.setHtext("症状自检");
        // Runs after the selection is pre-filled so the counter shows its size. Listeners are
        // attached only after the adapters and data exist.
        initData();
        setListeners();
    }

    private void setListeners() {
        rlyChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review screen receives keywords, not ids. Its result is mapped back by name
                // in onActivityResult, which checks for request code 11.
                if (selectedSymptoms.size() != 0) {
                    Intent intent = new Intent(activity, SelectedSymptomActivity.class);
                    List<String> keys = new ArrayList<String>();
                    for (TSYMPTOMDEPT item : selectedSymptoms)
                        keys.add(item.getSymptom_key_word());
                    intent.putExtra("choose", keys.toArray(new String[selectedSymptoms.size()]));
                    startActivityForResult(intent, 11);
                } else {
                    ToastUtils.getInstance().showMessage(activity, "您还未选择任何条目");
                }
            }
        });

        lvSymFilterGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The guide adapter takes the highlighted index only in its constructor, so a new
                // adapter is built to move the highlight, and setSelection scrolls to the tapped
                // row.
                selectedPart = position;

                guideAdapter = new StudioDeptFilterGuideAdapter(activity, partNames, selectedPart);
                lvSymFilterGuide.setAdapter(guideAdapter);
                lvSymFilterGuide.setSelection(selectedPart);

                // Loads the tapped part's symptoms and builds a new child adapter from them and
                // the shared selection, so check marks stay correct when switching parts.
                childSymptoms = SymptomHelper.getsymptomsByPart(partNames.get((position)));
                Log.i("tag",childSymptoms.toString());
                childAdapter = new DeptFilterChildAdapter(activity, childSymptoms, selectedSymptoms);
                lvSymFilterChild.setAdapter(childAdapter);

            }
        });
        lvSymFilterChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                boolean isContain = false;

                //先判断点击位置是否包含在已选择集合，如果包含则需要删除提示
                for (int index = 0; index < selectedSymptoms.size(); index++) {
                    // Matches by symptom id rather than object identity, because selected entries
                    // may come from separate SymptomHelper lookups.
                    if (selectedSymptoms.get(index).getSymptom_id().equals(childSymptoms.get(position).getSymptom_id())) {
                        isContain = true;
                        // The index is captured when the dialog opens and is used later when its
                        // confirm callback runs.
                        final int selectedIndex = index;
                        // The boolean is false for this removal dialog and true for the add dialog
                        // below; the selection changes only on confirm.
                        UserDiseaseSelectDialog dialog = new UserDiseaseSelectDialog(activity, childSymptoms.get(position).getSymptom_key_word(),childSymptoms.get(position).getSymptom_desc(),false, new UserDiseaseSelectDialog.ConfrimCancelListener() {
                            @Override
                            public void confrim() {
                                selectedSymptoms.remove(selectedIndex);
                                tvChoose.setText("已选择" + selectedSymptoms.size() + "个症状");
                                childAdapter.notifyDataSetChanged();
                            }
                        });
                        dialog.show();
                        Log.i("tag", "remove" + index);
                        // Stops at the first match, so only the first equal entry is offered for
                        // removal.
                        break;
                    }
                }
                //如果不属于已选择集合，则加入
                if (!isContain) {
                    UserDiseaseSelectDialog dialog = new UserDiseaseSelectDialog(activity, childSymptoms.get(position).getSymptom_key_word(), childSymptoms.get(position).getSymptom_desc(), true,new UserDiseaseSelectDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim() {
                            // Adds only while fewer than five are selected. At exactly five, a
                            // toast says at most five symptoms can be chosen; above five, nothing
                            // happens.
                            if (selectedSymptoms.size() < 5) {
                                selectedSymptoms.add(childSymptoms.get(position));
                                tvChoose.setText("已选择" + selectedSymptoms.size() + "个症状");
                                Log.i("tag", "添加成功");
                                childAdapter.notifyDataSetChanged();
                            } else if (selectedSymptoms.size() == 5) {
                                ToastUtils.getInstance().showMessage(activity, "最多只能选择5个症状");
                            }

                        }
                    });
                    dialog.show();

                }


                Log.i("tag", selectedSymptoms.toString());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from the review screen started with request code 11, and only
        // result code 101 changes anything.
        if (requestCode == 11) {
            switch (resultCode) {
                case 101:
                    String[] current = data.getStringArrayExtra("choose");
                    TSYMPTOMDEPT sym = null;
                    // Cleared in place rather than replaced, so the child adapter, which holds the
                    // same instance, sees the new contents.
                    selectedSymptoms.clear();
                    for (String item : current) {
                        // Each returned keyword is looked up by name, because the review screen
                        // was given keywords.
                        sym = SymptomHelper.getSymFromName(item);
                        selectedSymptoms.add(sym);
                    }
                    Log.i("tag", selectedSymptoms.toString());
                    tvChoose.setText("已选择" + selectedSymptoms.size() + "个症状");
                    childAdapter.notifyDataSetChanged();


                    break;
            }
        }
    }

    private void initData() {

        tvChoose.setText("已选择" + selectedSymptoms.size() + "个症状");
        partNames = SymptomHelper.getParts();
        Log.i("tag", partNames.toString());
        // Shows the first part's symptoms, matching selectedPart's initial value of 0.
        childSymptoms = SymptomHelper.getsymptomsByPart(partNames.get(0));
        Log.i("tag", childSymptoms.toString());
        guideAdapter = new StudioDeptFilterGuideAdapter(activity, partNames, selectedPart);
        lvSymFilterGuide.setAdapter(guideAdapter);
        childAdapter = new DeptFilterChildAdapter(activity, childSymptoms, selectedSymptoms);
        lvSymFilterChild.setAdapter(childAdapter);


    }

    /**
     * Adapter for the part list that colours the row at selectedIndex differently from the others;
     * the index is fixed at construction.
     */
    class DeptFilterGuideAdapter extends BaseAdapter {

        private Context context;
        private List<String> parts = new ArrayList<>();
        private LayoutInflater inflater;
        private int selectedIndex;

        public DeptFilterGuideAdapter(Context c, List<String> names, int selectedIndex) {
            this.context = c;
            this.parts = names;
            this.inflater = LayoutInflater.from(c);
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make the list recycle rows only within the same type, so a
            // highlighted row is reused only for a highlighted position.
            return 2;
        }

        /**
         * 根据当前选中位置，确定各个ViewType，
         * 0代表未选中；1代表已选中
         */
        @Override
        public int getItemViewType(int position) {
            return position == selectedIndex ? 1 : 0;
        }

        @Override
        public int getCount() {
            return parts.size();
        }

        @Override
        public Object getItem(int position) {
            return parts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            int ViewType = getItemViewType(position);

            // Inflates a row only when none is recycled, and stores its text view in the tag so
            // recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_dept_filter_guide, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_item_deptfilter_guide);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (ViewType == 0) {
                //当当前位置未选中时，设置相应的背景色
                holder.textView.setBackgroundColor(context.getResources().getColor(R.color.base_bg));
            } else if (ViewType == 1) {
                //当当前位置选中时，设置相应的背景色
                holder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            holder.textView.setText(parts.get(position));

            return convertView;
        }

        /**
         * Caches the row's text view so it is looked up only once, when the row is inflated.
         */
        public class ViewHolder {
            private TextView textView;
        }
    }

    /**
     * 科室右边Item
     */
    class DeptFilterChildAdapter extends BaseAdapter {

        private Context context;
        private List<TSYMPTOMDEPT> symptoms = new ArrayList<TSYMPTOMDEPT>();
        private List<TSYMPTOMDEPT> selectedSymptoms = new ArrayList<TSYMPTOMDEPT>();
        private LayoutInflater inflater;

        /**
         * Keeps both lists by reference. Changes to the activity's selection list show on the next
         * notifyDataSetChanged, but a new symptoms list needs a new adapter.
         */
        public DeptFilterChildAdapter(Context c, List<TSYMPTOMDEPT> symptoms, List<TSYMPTOMDEPT> selectedSymptoms) {
            this.context = c;
            this.symptoms = symptoms;
            this.selectedSymptoms = selectedSymptoms;
            this.inflater = LayoutInflater.from(c);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 1 when the row's symptom id matches any selected symptom and 0 otherwise,
            // scanning the whole selection for each row.
            for (TSYMPTOMDEPT item : selectedSymptoms) {

                if (item.getSymptom_id().equals(symptoms.get(position).getSymptom_id()))
                    return 1;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two values that getItemViewType returns.
            return 2;
        }

        @Override
        public int getCount() {
            return symptoms.size();
        }

        @Override
        public Object getItem(int position) {
            return symptoms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            int type = getItemViewType(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_filter_list_child, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_filter_list_child);
                holder.checkView = (ImageView) convertView.findViewById(R.id.iv_item_filter_list_child);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(symptoms.get(position).getSymptom_key_word());
            if (type == 1) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else if (type == 0) {
                // INVISIBLE rather than GONE keeps the space the check image takes in the row
                // layout.
                holder.checkView.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }

        /**
         * Caches the name and check views, which are looked up once per inflated row.
         */
        public class ViewHolder {
            private TextView nameView;
            private ImageView checkView;
        }
    }
}
