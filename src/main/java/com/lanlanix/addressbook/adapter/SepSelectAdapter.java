/*
 * Lists SpecFocusEntity rows and lets the user tick person cards on and off. getItemViewType picks
 * a layout from objType. getView inflates or reuses a row and its holder, binds the card fields,
 * and wires a click area that flips the entity's select flag and refreshes the list. Selection is
 * stored on the entities themselves, so getSelectList only filters the list for flagged items. The
 * adapter keeps the caller's list rather than a copy, so flags set here are visible to the caller
 * too.
 */
package com.lanlanix.addressbook.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.SpecFocusEntity;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for selecting SpecFocusEntity items
 */
public class SepSelectAdapter extends BaseAdapter {

    private Context context;
    private List<SpecFocusEntity> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Android needs getItemViewType to return values from 0 to getViewTypeCount()-1; the two types
     * used here, 1 and 2, fall inside the 0..2 range this count allows.
     */
    private final int viewTypeCount = 3;
    private final int typeUserCard = 1;
    private final int typeCircle = 2;
    /**
     * Holder of the row most recently bound. It is shared across getView calls and overwritten on
     * each one, so a listener must not read it later.
     */
    private com.lanlanix.addressbook.adapter.SepSelectAdapter.UserCardHolder userHolder;
    private List<SpecFocusEntity> entities;
    /**
     * User sequence ids added and removed by the select click; getSelectList does not read it and
     * works from each entity's select flag instead.
     */
    private List<String> selectedSeqIds = new ArrayList<>();

    private SepSelectAdapter.CircleHolder circleHolder;

    /**
     * Entity bound by the latest getView call; like the holders, it is overwritten on every bind.
     */
    SpecFocusEntity currentEntity;


    public SepSelectAdapter(Context context, List<SpecFocusEntity> entities) {
        super();
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing. Otherwise
        // the caller's list object itself is kept, so later changes to it show up after
        // notifyDataSetChanged.
        if (entities == null) {
            this.entities = new ArrayList<>();
        } else {
            this.entities = entities;
            Log.e("SpecFocusAdapterldr:", "SpecFocusAdapter: " + entities.size());
        }
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only objType exactly "1" gives a person card; any other value, null included, gives the
        // circle layout.
        return "1".equals(entities.get(position).getObjType()) ? typeUserCard : typeCircle;

    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A null convertView means there is no recycled row, so the layout for this position's
        // type is inflated and its child views are looked up once and stored in a holder tagged on
        // the row. The framework recycles rows by view type, so a recycled row's tag can be cast
        // back to the matching holder.
        if (convertView == null) {
            switch (type) {
                case typeUserCard:
                    convertView = inflater.inflate(R.layout.view_newaddressbookuser, null);
                    userHolder = new SepSelectAdapter.UserCardHolder();
                    userHolder.smallPhoto = (ImageView) convertView.findViewById(R.id.iv_smallphoto);
                    userHolder.yellowIcon = (ImageView) convertView.findViewById(R.id.iv_yellow_icon);
                    userHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                    userHolder.jobTitle = (TextView) convertView.findViewById(R.id.tv_jobtitle);
                    userHolder.hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
                    userHolder.department = (TextView) convertView.findViewById(R.id.tv_department);
                    userHolder.recom = (TextView) convertView.findViewById(R.id.tv_recom);
                    userHolder.addFou = (TextView) convertView.findViewById(R.id.tv_addfou);
                    userHolder.userCard = (LinearLayout) convertView.findViewById(R.id.ll_userCard);
                    userHolder.select = (RelativeLayout) convertView.findViewById(R.id.rl_select);
                    userHolder.check = (ImageView) convertView.findViewById(R.id.iv_check);
                    convertView.setTag(userHolder);
                    break;
                case typeCircle:
                    circleHolder = new SepSelectAdapter.CircleHolder();
                    convertView = inflater.inflate(R.layout.item_my_circle, null);
                    circleHolder.icon = (ImageView) convertView.findViewById(R.id.iv_circle);
                    circleHolder.name = (TextView) convertView.findViewById(R.id.tv_circle_name);
                    circleHolder.num = (TextView) convertView.findViewById(R.id.tv_circle_num);
                    circleHolder.type = (TextView) convertView.findViewById(R.id.tv_circle_type);
                    circleHolder.root = (RelativeLayout) convertView.findViewById(R.id.lly_item_circle);
                    convertView.setTag(circleHolder);
                    break;
            }
        } else {
            switch (type) {
                case typeUserCard:
                    userHolder = (SepSelectAdapter.UserCardHolder) convertView.getTag();
                    break;
                case typeCircle:
                    circleHolder = (SepSelectAdapter.CircleHolder) convertView.getTag();
                    break;
            }
        }

        currentEntity = entities.get(position);
        switch (type) {
            case typeUserCard:

                GlideUtil.getInstance().showRoundedImage(context, userHolder.smallPhoto, 5, currentEntity.getObjCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);
                // Prefixing "" turns a null value into the text "null" rather than passing null to
                // setText.
                userHolder.name.setText("" + currentEntity.getObjCard().getUserName());
                //  黄V图标
                String level = currentEntity.getObjCard().getUserLevel();
                // The icon shows only when level starts with "1" and has "0" at index 2. For
                // example, "100" shows it, while "110", "1" and null hide it.
                if (level != null && level.startsWith("1") && level.startsWith("0", 2)) {
                    userHolder.yellowIcon.setVisibility(View.VISIBLE);
                } else {
                    userHolder.yellowIcon.setVisibility(View.GONE);
                }
                userHolder.jobTitle.setText("" + currentEntity.getObjCard().getProfessionalTitle());
                userHolder.hospital.setText("" + currentEntity.getObjCard().getCompanyName());
                userHolder.department.setText("" + currentEntity.getObjCard().getDeptName());

                break;
            // Circle rows stop here. They come back showing whatever the layout or the recycled
            // row already holds, with no click handler attached.
            case typeCircle:

                return convertView;
        }
        // Copied to a final local so the listener keeps this row's holder; after the next getView
        // the field points at another row's holder.
        final SepSelectAdapter.UserCardHolder holder = userHolder;
        // This listener is replaced on every bind, so it toggles the item at this row's
        // position.
        userHolder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A selected entity is unticked and the first matching copy of its user sequence
                // id is removed; an unselected one is ticked and its id added.
                // notifyDataSetChanged then rebinds the visible rows, and the bind below sets the
                // check icon from the flag again.
                if (entities.get(position).isSelect()) {
                    holder.check.setImageResource(R.drawable.ic_ql_choice2x);
                    selectedSeqIds.remove(entities.get(position).getObjCard().getUserSeqId());
                    entities.get(position).setSelect(false);
                } else {
                    holder.check.setImageResource(R.drawable.ic_ql_choose2x);
                    selectedSeqIds.add(entities.get(position).getObjCard().getUserSeqId());
                    entities.get(position).setSelect(true);
                }
                notifyDataSetChanged();
            }
        });
        // The icon is set on every bind because a recycled row can still show the previous item's
        // tick.
        if (currentEntity.isSelect()) {
            userHolder.check.setImageResource(R.drawable.ic_ql_choose2x);
        } else {
            userHolder.check.setImageResource(R.drawable.ic_ql_choice2x);
        }
        return convertView;
    }

    // 获取选中的实体集合
    public List<SpecFocusEntity> getSelectList() {
        // Walks the list in order and keeps entities whose select flag is set. It returns a new
        // list, which is empty when nothing is ticked.
        List<SpecFocusEntity> newSpecFcousEntity = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            SpecFocusEntity specFocusEntity = entities.get(i);
            if (specFocusEntity.isSelect() == true) {
                newSpecFcousEntity.add(specFocusEntity);
            }
        }
        Log.i("SpecFocusAdapterldr:", "返回的集合: " + newSpecFcousEntity.toString());
        return newSpecFcousEntity;
    }

    /**
     * 个人名片
     */
    class UserCardHolder {
        ImageView smallPhoto;
        ImageView yellowIcon;
        TextView name;
        TextView jobTitle;
        TextView hospital;
        TextView department;
        TextView recom;
        TextView addFou;
        LinearLayout userCard;
        RelativeLayout select;
        ImageView check;
    }

    /**
     * 圈子
     */
    class CircleHolder {
        ImageView icon;
        TextView name;
        TextView num;
        TextView type;
        RelativeLayout root;
    }
}
