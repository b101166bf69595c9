/*
 * Shows a fixed list of title strings and returns the one the user taps to the screen that opened
 * it. onCreate inflates the layout, binds the annotated views, sets the header text, then attaches
 * an adapter and a click listener that both read the shared list field. A tap puts the chosen
 * string under the "jobtitle" extra, sets RESULT_OK and finishes, so a caller only receives it if
 * it started this screen for a result.
 */
package com.lanlanix.dhome.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.TProfessionalTitle;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;

public class JobTitleActivity extends Activity {
    @Bind(R.id.hv_jobtitle)
    HeaderView hvJobtitle;
    @Bind(R.id.lv_jobtitle)
    ListView lvJobtitle;
    private JobTitleActivity context;
    private ArrayList<String> list;
    private static final String TAG = "ldrJobTitleActivity:";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobtitle);
        // Binding must follow setContentView, since the views are found in the inflated layout,
        // and must precede initView, which uses hvJobtitle.
        ButterKnife.bind(this);
        // context is set before initAdapter because the adapter inflates its rows with it.
        context = this;
        initView();
        initAdapter();
    }

    private void initView() {
        hvJobtitle.setHtext("职称");
    }

    private void initAdapter() {
        TProfessionalTitle title=new TProfessionalTitle();
        title=title.getListFromType(context,"2").get(1);
        list = new ArrayList<>();
        list.add("医生1");
        list.add("医生2");
        list.add("医生3");
        list.add("医生4");
        // The list is filled before the adapter is attached, since getCount reads its size.
        lvJobtitle.setAdapter(new TitleAdapter());
        lvJobtitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i(TAG,"onItemClick: "+list.get(i));
                Intent intent = new Intent();
                // The click index i is the row position, which is also the list index because the
                // adapter maps each position straight to a list entry.
                intent.putExtra("jobtitle",list.get(i));
                setResult(RESULT_OK, intent);
                context.finish();
            }
        });
    }

    class TitleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            HolderView holderView;
            if (view == null) {
                holderView = new HolderView();
                // A row is inflated only when no recycled view is offered; its TextView is cached
                // in a HolderView tag so a reused row skips findViewById.
                view = View.inflate(context, R.layout.item_jobtitle, null);
                holderView.textView = (TextView) view.findViewById(R.id.tv_jobtitles);
                view.setTag(holderView);
            } else {
                holderView = (HolderView) view.getTag();
            }
            holderView.textView.setText(list.get(i));
            return view;
        }
    }

    class HolderView {
        TextView textView;
    }
}
