/*
 * Shows workroom members as rows, each with a user card and an add button, and marks professors by
 * the member flag office_isproficient equal to "1". Rows of flagged members show an added label,
 * and tapping the row queries the server and opens ProfessorHomePageActivity with the first
 * result. Other rows post an addProficient request from their button; on success the member is
 * flagged in place, the list is redrawn and an AddProfessorEvent is posted on the EventBus. The
 * member list passed to the constructor is held by reference and changed directly. setStudioEntity
 * must be called before row taps can open a home page.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.studio.AddProfessorEvent;
import com.lanlanix.studio.ProfessorHomePageActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.UserCardLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddProfessorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<WorkroomMember> members;
    private Context context;
    private String className=getClass().getCanonicalName();
    /**
     * Sent as an extra to ProfessorHomePageActivity; while it is null, a successful query opens
     * nothing.
     */
    private StudioEntity studioEntity;

    /**
     * The list reference is stored as given, so the flag changes made after a successful add are
     * visible to the caller's list too.
     */
    public AddProfessorAdapter(Context context, ArrayList<WorkroomMember> members) {
        
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
    }


    public void setStudioEntity(StudioEntity studioEntity) {
        this.studioEntity = studioEntity;
    }

    /**
     * Returns the number of members whose office_isproficient flag is "1".
     */
    public int getProfessorSize(){
        int count = 0;
        for (WorkroomMember member : members) {
            // A null flag counts as not a professor, because "1".equals(null) is false; flags "1",
            // "0", null give a count of 1.
            if ("1".equals(member.getOffice_isproficient())) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so code that needs the member should use the position
        // with getItem.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProfessorViewHolder holder;
        // A view is inflated only when no recycled one is offered; the holder kept in the tag
        // saves repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_professor, null);

            holder = new ProfessorViewHolder();

            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.userCardLayout = (UserCardLayout) convertView.findViewById(R.id.ucl_userCard);
            holder.addButton = (TextView) convertView.findViewById(R.id.tv_add);
            
            convertView.setTag(holder);
        } else {

            holder = (ProfessorViewHolder) convertView.getTag();
            
        }
        
        final WorkroomMember workroomMember = members.get(position);
        final UserCard user_brief_card = workroomMember.getUser_brife_card();
        holder.userCardLayout.setUser(user_brief_card);
        holder.userCardLayout.closeClick();
        final String isproficient = workroomMember.getOffice_isproficient();
        final String officeId = workroomMember.getOffice_id();
        final String userId = workroomMember.getUser_id();
        // Both branches set text, color, background and both listeners, because a recycled view
        // still carries the previous row's setup and any property left unset would leak into this
        // row.
        if("1".equals(isproficient)){
            holder.addButton.setText("已添加");
            holder.addButton.setTextColor(context.getResources().getColor(R.color.font_cell));
            holder.addButton.setBackground(context.getResources().getDrawable(R.drawable.shape_workroom_member));
            holder.addButton.setOnClickListener(null);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member's user id is passed as the officeServiceAttrTitile argument.
                    getSystomServices(officeId,userId);
                }
            });
        }else{
            holder.addButton.setText("添加");
            holder.addButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.addButton.setBackground(context.getResources().getDrawable(R.drawable.selector_btn_login));
            // A recycled button may still be disabled from an earlier click whose request is
            // pending, so it is enabled again here.
            holder.addButton.setEnabled(true);
            holder.itemLayout.setOnClickListener(null);
            // holder is assigned in two branches, so it is not effectively final; this copy lets
            // the anonymous listener capture it.
            final ProfessorViewHolder finalHolder = holder;
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling blocks duplicate requests while one is in flight; failure enables
                    // the button again, and success redraws the row as added.
                    finalHolder.addButton.setEnabled(false);
                    // The position is captured now, and the success callback uses it to find the
                    // member to flag.
                    addProficientMember(officeId,userId,finalHolder.addButton,position);
                }
            });
        }
        return convertView;
    }
    /**
     * Sends the service name and a BusiParams map through DHttpService. A network failure shows a
     * toast. A success with return code "0000" parses ReturnInfo.ListOut into professors and opens
     * the home page for the first one. An empty list, a null first entry or a null studioEntity
     * end the call without any message.
     */
    public void getSystomServices(String officeId,String officeServiceAttrTitile){
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeServiceAttrByAttr");
        Map<String, String> busiparams = new HashMap<>();
        busiparams.put("officeId", officeId);
        busiparams.put("officeServiceAttrTitile", officeServiceAttrTitile);
        params.put("BusiParams", busiparams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject object) {
                ToastUtils.getInstance().showMessage(context, "网络不稳定，请稍后重试");
            }

            @Override
            public void success(JSONObject object) {
                ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = object.getJSONObject("ReturnInfo");
                    // Only the first entry is used; any further results are ignored.
                    List<Professor> services = JSON.parseArray(jsonObject.getString("ListOut"), Professor.class);

                    if (services != null && !services.isEmpty()) {
                        Professor professor = services.get(0);
                        if (studioEntity != null && professor != null) {
                            Intent intent = new Intent(context, ProfessorHomePageActivity.class);
                            intent.putExtra("professor", professor);
                            intent.putExtra("studioEntity", studioEntity);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
    }
    /**
     * Holds the row views found once at inflation so that each rebind only updates them.
     */
    class ProfessorViewHolder {
        private LinearLayout itemLayout;
        private UserCardLayout userCardLayout;
        private TextView addButton;
    }
    /**
     * Asks the server to add this user as a professor of the office, using the same request shape
     * as getSystomServices.
     */
    private void addProficientMember(String officeId,String userId,final TextView button,final int position){
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "addProficient");
        Map<String, String> busiparams = new HashMap<>();
        busiparams.put("officeId", officeId);
        busiparams.put("userId", userId);
        params.put("BusiParams", busiparams);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject object) {
                // Enabling the button again lets the user retry after a network failure.
                button.setEnabled(true);
                ToastUtils.getInstance().showMessage(context,"操作失败");
            }

            @Override
            public void success(JSONObject object) {
                ErrorInfo errorInfo= JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                // With any other return code nothing is shown, and the button stays disabled until
                // the row is bound again.
                if("0000".equals(errorInfo.getReturnCode())){
                    ToastUtils.getInstance().showMessage(context,"操作成功");
                    // The position is the one from click time, so the list must keep its order
                    // until the response arrives or another member would be flagged.
                    WorkroomMember member = members.get(position);
                    member.setOffice_isproficient("1");
                    // Redrawing makes getView take the flagged branch for this row, which turns
                    // the button into the added label and makes the row tappable.
                    notifyDataSetChanged();
                    // 发布添加专家事件
                    EventBus.getDefault().post(new AddProfessorEvent(true));
                }
            }
        });
    }


}
