/*
 * A dialog that lists members from a task list with their order counts, plus a row for the current
 * user. Tapping either sends a request that assigns or handles the order for that user id.
 * onCreate runs initView, which sets the caller's layout, then findViews loads the user's avatar
 * and attaches the adapter, and setListeners wires the taps. Each request posts ShowDialog before
 * sending and DismissOrderDialog when it returns. On success it shows the server message,
 * dismisses the dialog and posts AssignmentMembers(true).
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.order.entity.AppointedTaskEntity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogMembers extends Dialog{
    private ListView membersList;
    /**
     * The layout passed in must contain iv_face, iv_cancel, tv_name, lv_members and rl_self, since
     * findViews looks them up and setListeners uses them.
     */
    private int layoutId;
    private Activity activity;
    private ImageView cancelButton,faceImage;
    private TextView nameText;
    private ConfrimCancelListener listener;
    /**
     * Read by both the adapter and the row tap handler, so list positions map straight to entries
     * here.
     */
    private List<AppointedTaskEntity> appointedTasks;//指派数据
    /**
     * Chooses the request on every tap: true sends assignOrder, false sends handleOrder.
     */
    private boolean isReceived;//订单是否被接收
    /**
     * Sent as strings built with +"", so a null id is sent as the text "null".
     */
    private String officeId,mainOrderId,subOrderId;
    private RelativeLayout selfLayout;

    public void setConfrimCancelListener(ConfrimCancelListener listener){
        this.listener = listener;
    }

    /**
     * Stores the task list and order ids that the adapter and requests read.
     * isRecevied decides whether a tap assigns the order or handles it.
     */
    public DialogMembers(Activity activity, boolean isRecevied, List<AppointedTaskEntity> appointedTasks, String officeId, String mainOrderId, String subOrderId, int layoutId) {
        // Uses the transparent theme style; the other constructors take the platform default or a
        // caller-supplied theme.
        super(activity, R.style.Theme_Transparent);
        this.activity = activity;
        Log.e("DialogMembers","是否已经接受过订单："+isRecevied);
        this.isReceived = isRecevied;
        this.appointedTasks = appointedTasks;
        this.layoutId = layoutId;
        this.officeId = officeId;
        this.mainOrderId = mainOrderId;
        this.subOrderId = subOrderId;
    }

    /**
     * Starts with an empty task list and leaves isReceived false, so any tap goes to handleOrder.
     */
    protected DialogMembers(Activity activity, String officeId, String operateType, String mainOrderId, String subOrderId,boolean cancelable, DialogInterface.OnCancelListener cancelListener, int layoutId) {
        super(activity, cancelable,cancelListener);
        this.activity = activity;
        this.layoutId = layoutId;
        this.appointedTasks = new ArrayList<>();
        this.officeId = officeId;
        this.mainOrderId = mainOrderId;
        this.subOrderId = subOrderId;
     }

    /**
     * Same setup as the protected constructor but with a caller-chosen theme; isReceived also
     * stays false here.
     */
    public DialogMembers(Activity activity, String officeId, String operateType, String mainOrderId, String subOrderId,int themeId, int layoutId) {
        super(activity, themeId);
        this.activity = activity;
        this.layoutId = layoutId;
        this.appointedTasks = new ArrayList<>();
        this.officeId = officeId;
        this.mainOrderId = mainOrderId;
        this.subOrderId = subOrderId;
          }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Views are only looked up here, so the fields stay null until the dialog is first
        // created.
        initView();
	}

	private void initView() {
		// Must come before findViews, because findViewById searches the content set here.
		setContentView(layoutId);
        findViews();
		setListeners();
		
	}

	private void setListeners() {
        //取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //指派人员列表点击事件
        membersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the same list the adapter draws from, in the same order, so a row
                // position picks its matching entry.
                AppointedTaskEntity item = appointedTasks.get(position);
                //指派或处理订单
                if(isReceived){
                    assignOrder(item.getMemberUserId());
                }else{
                    handleOrder(item.getMemberUserId());
                }
            }
        });

        //选择自己
        selfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //指派或处理订单
                if(isReceived){
                    // The self row sends the logged-in user's own id from Constant.userInfo
                    // instead of a list entry.
                    assignOrder(Constant.userInfo.getUserSeqId());
                }else{
                    handleOrder(Constant.userInfo.getUserSeqId());
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
	}


    private void findViews() {
        faceImage = (ImageView)findViewById(R.id.iv_face);
        // Loads the current user's avatar into a rounded image with radius 5, using the portrait
        // drawable as the placeholder.
        GlideUtil.getInstance().showRoundedImage(activity,faceImage,5,Constant.userInfo.getUserFaceUrl(),R.drawable.ic_xt_portrait);
        cancelButton = (ImageView)findViewById(R.id.iv_cancel);
        nameText = (TextView)findViewById(R.id.tv_name);
        membersList = (ListView)findViewById(R.id.lv_members);
        selfLayout = (RelativeLayout)findViewById(R.id.rl_self);

        initData();
        // The adapter reads appointedTasks when rows are drawn, so the list must be set before the
        // dialog is shown.
        DmembersAdapter dmembersAdapter = new DmembersAdapter();//指派人员列表
        membersList.setAdapter(dmembersAdapter);
    }

    /**
     * 处理订单
     * @param reciveUserId
     */
    private void handleOrder(String reciveUserId){
        EventBus.getDefault().post(new DhomeEvent.ShowDialog());
        // The body is a map with ServiceName plus a BusiParams map. The current user is sent as
        // doctorUserId and the chosen member as memberToUserDeal.
        HashMap<String,Object> params = new HashMap<>();
        params.put("ServiceName", "queryOrderDealByMainOrderId");
        Map<String, String> map = new HashMap<>();
        map.put("officeId",officeId+"");
        map.put("doctorUserId",Constant.userInfo.getUserSeqId()+"");
        map.put("mainOrderId",mainOrderId+"");
        map.put("subOrderId",subOrderId+"");
        map.put("orderStatus","222");
        map.put("memberToUserDeal",reciveUserId+"");
        params.put("BusiParams", map);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, final boolean isUploading) {
            }

            @Override
            public void success(JSONObject s1) {
                // Unlike assignOrder, this path does not check the return code: it shows the
                // message, dismisses and broadcasts AssignmentMembers(true) for any successful
                // response.
                EventBus.getDefault().post(new DhomeEvent.DismissOrderDialog());
                ErrorInfo errorInfo = JSON.parseObject(s1.getString("ErrorInfo"),ErrorInfo.class);
                Log.e("DialogMembers","记录分派给成员: "+s1.toString());
                ToastUtils.getInstance().showMessage(activity,errorInfo.getErrorMessage());
                dismiss();
                EventBus.getDefault().post(new DhomeEvent.AssignmentMembers(true));
            }

            @Override
            public void failure(HttpException e, final JSONObject s) {
                // On failure the dialog stays open and only a toast is shown, so the user can tap
                // again.
                EventBus.getDefault().post(new DhomeEvent.DismissOrderDialog());
                Log.e("DialogMembers", "failure: "+s.toString());
                ToastUtils.getInstance().showMessage(activity,"处理失败");
            }

        });
    }


    /**
     * 指派订单
     * @param reciveUserId
     */
    private void assignOrder(String reciveUserId){
        EventBus.getDefault().post(new DhomeEvent.ShowDialog());
        HashMap<String,Object> params = new HashMap<>();
        params.put("ServiceName", "updateOrderMemberByMainOrderId");
        Map<String, String> map = new HashMap<>();
        map.put("doctorUserId", Constant.userInfo.getUserSeqId());
        map.put("officeId", officeId+"");
        // The current user is sent as both doctorUserId and officeCreateUserId.
        map.put("officeCreateUserId",Constant.userInfo.getUserSeqId());
        map.put("mainOrderId",mainOrderId+"");
        map.put("subOrderId",subOrderId+"");
        map.put("memberToUserDeal",reciveUserId+"");
        params.put("BusiParams", map);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, final boolean isUploading) {
            }

            @Override
            public void success(JSONObject s1) {
                EventBus.getDefault().post(new DhomeEvent.DismissOrderDialog());
                ErrorInfo errorInfo = JSON.parseObject(s1.getString("ErrorInfo"),ErrorInfo.class);
                // Only return code "0000" shows the message and closes the dialog. Any other code
                // just hides the loading indicator, with no toast, and leaves the dialog open.
                if("0000".equals(errorInfo.getReturnCode())){
                    Log.e("DialogMembers","记录: "+errorInfo.toString());
                    ToastUtils.getInstance().showMessage(activity,errorInfo.getErrorMessage());
                    dismiss();
                    EventBus.getDefault().post(new DhomeEvent.AssignmentMembers(true));
                }
            }

            @Override
            public void failure(HttpException e, final JSONObject s) {
                EventBus.getDefault().post(new DhomeEvent.DismissOrderDialog());
                Log.e("DialogMembers", "failure: "+s.toString());
                ToastUtils.getInstance().showMessage(activity,"分派失败");
            }

        });
    }

    private void initData() {
    }


    /**
     * 成员适配器
     */
    class DmembersAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return appointedTasks.size();
        }

        @Override
        public Object getItem(int position) {
            return appointedTasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no own ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard view recycling: a row is inflated once, and its ViewHolder is kept in the
            // view's tag for later reuse.
            if(convertView == null){
                convertView = View.inflate(activity,R.layout.item_dialog_members,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            AppointedTaskEntity item = appointedTasks.get(position);
            // Adding "" makes this call the CharSequence overload of setText rather than
            // setText(int), which would treat a number as a resource id.
            holder.tvNum.setText(item.getMemberOrderCounts()+"");

            holder.userCard.setUser(item.getUserCard());
            holder.userCard.closeClick();
            return convertView;
        }

        class ViewHolder {
            /**
             * The generated ViewBinder fills these fields by id when ButterKnife.bind runs in the
             * constructor.
             */
            @Bind(R.id.user_card)
            UserCardLayout userCard;
            @Bind(R.id.tv_num)
            TextView tvNum;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);

            }

        }

    }


    /**
     * Callback set through setConfrimCancelListener; it has a cancel hook and a confrim hook that
     * takes a member user id.
     */
    public interface ConfrimCancelListener{
        void cancel();
        void confrim(String memberUserId);
    }

}
