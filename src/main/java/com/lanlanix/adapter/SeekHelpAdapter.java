/*
 * Shows help requests as list rows with a title, an active or closed status, an optional photo
 * grid, a purchased-service count and a creation time. Tapping a row opens SeekHelpDetailsActivity
 * for that request. When setSelectedFromHistory(true) was called, the tap instead returns the
 * request's id and type to the hosting Activity as its result and finishes it. The context must be
 * an Activity, because the constructor and history mode both cast it.
 */
package com.lanlanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IPhotoClickOper;
import com.lanlanix.entity.SeekHelp;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.SeekHelpDetailsActivity;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.widget.IndexGridView;

import java.text.ParseException;
import java.util.List;

public class SeekHelpAdapter extends BaseAdapter {
    private String className = getClass().getCanonicalName();

    private Context context;
    private LayoutInflater inflater;

    private List<SeekHelp> seekHelps;
    /**
     * Measured once in the constructor and passed to each row's photo grid adapter.
     */
    private int screenWidth;

    /**
     * When true, a row tap hands back a result instead of opening the details screen.
     */
    private boolean selectedFromHistory;

    public SeekHelpAdapter(Context context, List<SeekHelp> seekHelps) {
        this.context = context;
        this.seekHelps = seekHelps;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = getScreenWidth(context);
    }

    public boolean isSelectedFromHistory() {
        return selectedFromHistory;
    }

    public void setSelectedFromHistory(boolean selectedFromHistory) {
        this.selectedFromHistory = selectedFromHistory;
    }

    @Override
    public int getCount() {
        return seekHelps.size();
    }

    @Override
    public Object getItem(int position) {
        return seekHelps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SeekHelpViewHolder seekHelpViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_seek_help_treatment, null);
            seekHelpViewHolder = new SeekHelpViewHolder();
            seekHelpViewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            seekHelpViewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_service_status);
            seekHelpViewHolder.descriptionView = (TextView) convertView.findViewById(R.id.tv_service_description);
            seekHelpViewHolder.pictureGrid = (IndexGridView) convertView.findViewById(R.id.gv_picture);
            seekHelpViewHolder.soldCountView = (TextView) convertView.findViewById(R.id.tv_sold_count);
            seekHelpViewHolder.dateTimeView = (TextView) convertView.findViewById(R.id.tv_date_time);

            convertView.setTag(seekHelpViewHolder);
        } else {
            seekHelpViewHolder = (SeekHelpViewHolder) convertView.getTag();
        }

        final SeekHelp help = seekHelps.get(position);

        // The request title goes in as one special text unit, and the built text fills the
        // description view.
        SimplifySpanBuild build = new SimplifySpanBuild(context, seekHelpViewHolder.descriptionView);
        SpecialTextUnit stu = new SpecialTextUnit(help.getConsulationTitle());
        build.appendSpecialUnit(stu);
        seekHelpViewHolder.descriptionView.setText(build.build());

        // isView "1" gives the active label in white on blue. Any other value, null included,
        // gives the closed label in grey on grey.
        if ("1".equals(help.getIsView())) {
            seekHelpViewHolder.statusView.setText("激活中");
            seekHelpViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.white));
            seekHelpViewHolder.statusView.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_service_status_blue));
        } else {
            seekHelpViewHolder.statusView.setText("已关闭");
            seekHelpViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.font_disable));
            seekHelpViewHolder.statusView.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_service_status_gray));
        }


        // Final alias so the photo click callback can reach this row's layout.
        final SeekHelpViewHolder itemHolder = seekHelpViewHolder;
        String urls = help.getPicUrl();
        // picUrl may hold several URLs joined by '|'. Fewer than three images use two columns and
        // three or more use three, so "a|b" gives 2 columns and "a|b|c|d" gives 3.
        if (urls != null && !urls.equals("")) {
            seekHelpViewHolder.pictureGrid.setVisibility(View.VISIBLE);
            String[] imageUrls;
            if (urls.contains("|")) {
                imageUrls = urls.split("\\|");
            } else {
                imageUrls = new String[1];
                imageUrls[0] = urls;
            }

            if (imageUrls.length < 3) {
                seekHelpViewHolder.pictureGrid.setNumColumns(2);
            } else {
                seekHelpViewHolder.pictureGrid.setNumColumns(3);
            }

            // A photo tap is forwarded to the row layout's click, so it acts the same as tapping
            // the row.
            seekHelpViewHolder.pictureGrid.setAdapter(new IndexPhotoGridViewAdapter(context, imageUrls, screenWidth, new IPhotoClickOper() {
                @Override
                public void clickoper(int position, Context context) {
                    itemHolder.itemLayout.performClick();
                }
            }));
        } else {
            seekHelpViewHolder.pictureGrid.setVisibility(View.GONE);
        }

        String serviceCounts = help.getServiceCounts();
        seekHelpViewHolder.soldCountView.setText("已购买" + serviceCounts + "项服务");

        // createTime is converted from the dash-separated pattern to one with Chinese year, month
        // and day markers. If parsing fails, the error is only logged and the date view keeps its
        // earlier text.
        try {
            String newFormateUpdateTime = DDateUtils.dformatOldstrToNewstr(help.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
            seekHelpViewHolder.dateTimeView.setText(newFormateUpdateTime);
        } catch (ParseException e) {
            Log.i(className, e.toString());
        }

        seekHelpViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = help.getConsultId();
                // Rows with a null or empty consult id ignore taps.
                if (id != null && !id.equals("")) {
                    if (selectedFromHistory) {
                        // History mode sends the consult id and consultation type back as the
                        // result, then closes the hosting Activity.
                        Intent intent = new Intent();
                        intent.putExtra(Constant.CONSULT_ID, id);
                        intent.putExtra("type", help.getConsulationType());
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    } else {
                        Intent intent = new Intent(context, SeekHelpDetailsActivity.class);
                        intent.putExtra(Constant.CONSULT_ID, id);
                        // The list position is sent along with the id.
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Reads the default display's width in pixels through the Activity's window manager; the
     * context must be an Activity.
     */
    private int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    class SeekHelpViewHolder {
        private LinearLayout itemLayout;
        private TextView statusView;
        private TextView descriptionView;
        private IndexGridView pictureGrid;
        private TextView soldCountView;
        private TextView dateTimeView;
    }
}
