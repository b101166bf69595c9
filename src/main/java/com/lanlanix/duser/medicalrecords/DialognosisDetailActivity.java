/*
 * Shows one consultation's details and its follow-up records for the "consultId" passed in the
 * launching intent, and offers to delete the consultation when it has no qualifying records.
 * onCreate injects the views, then initViews reads the id and builds the two progress dialogs;
 * this has to happen before loadConsultDetail, because the request reads consultId and its
 * callbacks use dialog. loadConsultDetail fills the header fields and the picture grid, then
 * chains into queryConsultInfo. queryConsultInfo loads the records, keeps only certain order
 * statuses, and shows the header "more" button only when nothing remains. A successful delete
 * finishes the activity with RESULT_OK and a "state" extra of true.
 */
package com.lanlanix.duser.medicalrecords;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.DialognosisRecordAdapter;
import com.lanlanix.adapter.IndexPhotoGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.DialognosisRecordsEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPhotoClickOper;
import com.lanlanix.entity.PatientRecordEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CustomListDialog;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_dialognosis_detail)
public class DialognosisDetailActivity extends BaseActivity{
    private DialognosisDetailActivity activity;
    @ViewInject(R.id.hv_title)
    private HeaderView title;
    @ViewInject(R.id.tv_name)
    private TextView name;
    @ViewInject(R.id.tv_ill_time)
    private TextView ill_time;
    @ViewInject(R.id.tv_helpInfo_title)
    private TextView helpInfo_title;
    @ViewInject(R.id.tv_time)
    private TextView time;
    @ViewInject(R.id.tv_content)
    private TextView content;
    @ViewInject(R.id.gv_pic)
    private IndexGridView gv_pic_rec;
    @ViewInject(R.id.lv_records)
    private InnerListView lv_records;
    private String consultId;
    /**
     * Shared by both load requests: loadConsultDetail shows it, and queryConsultInfo, which runs
     * next, dismisses it.
     */
    private Dialog dialog;
    /**
     * Separate progress dialog used only while the delete request is running.
     */
    private Dialog deleteDialog;
    /**
     * Parsed from the "ListOut" string of the detail response; it stays null when that request
     * fails.
     */
    private PatientRecordEntity patientRecord;
    private IndexPhotoGridViewAdapter picAdapter;
    /**
     * Filled by queryConsultInfo and filtered in place, so the adapter receives only the records
     * that passed the status check.
     */
    private List<DialognosisRecordsEntity> records;
    private DialognosisRecordAdapter adapter;
    /**
     * Becomes true only in a delete success callback, just before it is returned in the result
     * intent.
     */
    private boolean state = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        ViewUtils.inject(activity);
        initViews();
        loadConsultDetail();
        initPhotoGridListener();
    }

   /**
    * Loads the records for consultId and decides whether the header offers deletion. It runs after
    * loadConsultDetail either fails or succeeds with return code "0000".
    */
   private void queryConsultInfo(){
       HashMap<String, Object> map = new HashMap<>();
       map.put("ServiceName", "queryPatientConsultInfs");
       Map<String, Object> requestData = new HashMap<>();
       requestData.put("consultId", consultId);
       map.put("BusiParams", requestData);
       DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
           @Override
           public void start() {
               // The isShowing guard lets this chained request reuse the dialog that
               // loadConsultDetail left on screen, instead of calling show a second time.
               if (!dialog.isShowing()){
                   dialog.show();
               }
           }

           @Override
           public void loading(long total, long current, boolean isUploading) {

           }

           @Override
           public void failure(HttpException e, JSONObject arg1) {
               if (dialog.isShowing()){
                   dialog.dismiss();
               }
               // When the records cannot be loaded, the header button is hidden, so deletion
               // cannot be reached from this screen.
               title.getImageBtn().setVisibility(View.INVISIBLE);
               ToastUtils.getInstance().showMessage(activity
                       , "获取记录失败，请检查网络");
           }

           @Override
           public void success(JSONObject obj) {
               if (dialog.isShowing()){
                   dialog.dismiss();
               }
               String errorStr = obj.getString("ErrorInfo");
               ErrorInfo err = JSON.parseObject(errorStr, ErrorInfo.class);
               // For any return code other than "0000" the screen stays as it is; only the dialog
               // has been dismissed.
               if (!"0000".equals(err.getReturnCode())) {
               } else {
                   //返回结果
                   JSONObject returnInfo = obj.getJSONObject("ReturnInfo");
                   //返回数据
                   records=JSON.parseArray(returnInfo.getString("ListOut"),DialognosisRecordsEntity.class);
                   // A null or empty list goes to the else branch further down, which offers
                   // deletion just like a list that is empty after filtering.
                   if (records!=null&&!records.isEmpty()){
                       for (DialognosisRecordsEntity r:records
                            ) {
                           Log.e("DialognosisDetail",r.toString());
                       }
                       //只保留状态为9999、9990、1111的记录
                       for (int i=0;i<records.size();i++) {
                           if (!records.get(i).getOrderStatus().equals("9999")&&
                                   !records.get(i).getOrderStatus().equals("9990")&&
                                   !records.get(i).getOrderStatus().equals("1111")){
                               // After a removal, the later elements shift left, so i is stepped
                               // back to re-check the same index. For example, statuses [A, B,
                               // 9999] lose A and B and keep 9999.
                               records.remove(i);
                               i--;
                           }
                       }
                       // The adapter is built after filtering, so the list view never shows a
                       // record with another status.
                       adapter=new DialognosisRecordAdapter(activity,records);
                       lv_records.setAdapter(adapter);
                       if (records.isEmpty()){
                           title.showImageLLy(R.drawable.ic_nav_dotmore_2x,new OnClickFastListener() {
                               @Override
                               public void onFastClick(View v) {
                                   // Picking this single item sends the delete request with the
                                   // signed-in user's id and consultId.
                                   DialogItem dialogItem = new DialogItem("删除问诊信息", R.color.font_titleanduname, new DialogItemCallback() {
                                       @Override
                                       public void DialogitemClick() {
                                           HashMap<String, Object> map = new HashMap<>();
                                           map.put("ServiceName", "deletePatientConsultInfo");
                                           Map<String, Object> requestData = new HashMap<>();
                                           // This reads the global Constant.userInfo, so a user
                                           // must already be signed in when the item is tapped.
                                           requestData.put("contactsUserId", Constant.userInfo.getUserSeqId());
                                           requestData.put("consultId", consultId);
                                           map.put("BusiParams", requestData);
                                           DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
                                               @Override
                                               public void start() {
                                                   if (!deleteDialog.isShowing()){
                                                       deleteDialog.show();
                                                   }
                                               }

                                               @Override
                                               public void loading(long total, long current, boolean isUploading) {

                                               }

                                               @Override
                                               public void failure(HttpException e, JSONObject arg1) {
                                                   if (deleteDialog.isShowing()){
                                                       deleteDialog.dismiss();
                                                   }
                                                   ToastUtils.getInstance().showMessage(activity
                                                           , "删除失败，请检查网络");
                                               }

                                               @Override
                                               public void success(JSONObject obj) {
                                                   if (deleteDialog.isShowing()){
                                                       deleteDialog.dismiss();
                                                   }
                                               ToastUtils.getInstance().showMessage(activity
                                                       , "删除问诊信息成功!");
                                               // The result intent tells an activity that started
                                               // this one for a result that the consultation has
                                               // been deleted.
                                               state=true;
                                               Intent intent=new Intent();
                                               intent.putExtra("state", state);
                                               setResult(RESULT_OK,intent);
                                                   finish();
                                               }
                                           });
                                       }
                                   });
                                   List<DialogItem> dialogItems = new ArrayList<>();
                                   dialogItems.add(dialogItem);
                                   CustomListDialog customListDialog = new CustomListDialog(activity, dialogItems, false);
                                   customListDialog.show();

                               }
                           });
                       }else{
                           title.getImageBtn().setVisibility(View.GONE);
                       }
                   }else{
                       // This is the same delete flow as above, used when the server returned no
                       // records at all.
                       title.showImageLLy(R.drawable.ic_nav_dotmore_2x,new OnClickFastListener() {
                           @Override
                           public void onFastClick(View v) {
                               DialogItem dialogItem = new DialogItem("删除问诊信息", R.color.font_titleanduname, new DialogItemCallback() {
                                   @Override
                                   public void DialogitemClick() {
                                       HashMap<String, Object> map = new HashMap<>();
                                       map.put("ServiceName", "deletePatientConsultInfo");
                                       Map<String, Object> requestData = new HashMap<>();
                                       requestData.put("contactsUserId", Constant.userInfo.getUserSeqId());
                                       requestData.put("consultId", consultId);
                                       map.put("BusiParams", requestData);
                                       DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
                                           @Override
                                           public void start() {
                                               if (!deleteDialog.isShowing()){
                                                   deleteDialog.show();
                                               }
                                           }

                                           @Override
                                           public void loading(long total, long current, boolean isUploading) {

                                           }

                                           @Override
                                           public void failure(HttpException e, JSONObject arg1) {
                                               if (deleteDialog.isShowing()){
                                                   deleteDialog.dismiss();
                                               }
                                               ToastUtils.getInstance().showMessage(activity
                                                       , "删除失败，请检查网络");
                                           }

                                           @Override
                                           public void success(JSONObject obj) {
                                               if (deleteDialog.isShowing()){
                                                   deleteDialog.dismiss();
                                               }
                                               ToastUtils.getInstance().showMessage(activity
                                                       , "删除问诊信息成功!");
                                               state=true;
                                               Intent intent=new Intent();
                                               intent.putExtra("state", state);
                                               setResult(RESULT_OK,intent);
                                               finish();
                                           }
                                       });
                                   }
                               });
                               List<DialogItem> dialogItems = new ArrayList<>();
                               dialogItems.add(dialogItem);
                               CustomListDialog customListDialog = new CustomListDialog(activity, dialogItems, false);
                               customListDialog.show();
                           }
                       });
                   }
               }
           }
       });
}

    /**
     * The listener returns false for every touch that IndexGridView reports at an invalid
     * position; how the grid uses that value is decided inside IndexGridView.
     */
    private void initPhotoGridListener(){
        gv_pic_rec.setOnTouchInvalidPositionListener(new IndexGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                return false;
            }
        });
    }
    /**
     * Loads the consultation itself (patient name, symptom start date, title, creation date, text
     * and pictures) and then calls queryConsultInfo.
     */
    private void loadConsultDetail(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "dealCmPatientConsultInfoDtlByConsultIds");
        Map<String, Object> requestData = new HashMap<>();
        // The request includes the signed-in user's id, so Constant.userInfo must be set before
        // this activity is created.
        requestData.put("contactsUserId",Constant.userInfo.getUserSeqId());
        requestData.put("consultId", consultId);
        map.put("BusiParams", requestData);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                if (!dialog.isShowing()){
                    dialog.show();
                }
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject arg1) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                // queryConsultInfo still runs after a failed detail load, so the records and the
                // delete option can load on their own.
                queryConsultInfo();
                ToastUtils.getInstance().showMessage(activity
                        , "获取诊疗详情信息失败，请检查网络");
            }

            @Override
            public void success(JSONObject obj) {
                // The dialog is not dismissed here; queryConsultInfo, called below, keeps it
                // showing and dismisses it in its own callbacks.
                String errorStr = obj.getString("ErrorInfo");
                ErrorInfo err = JSON.parseObject(errorStr, ErrorInfo.class);
                if (!"0000".equals(err.getReturnCode())) {
                } else {
                    //返回结果
                    JSONObject returnInfo = obj.getJSONObject("ReturnInfo");
                    //返回数据
                    patientRecord=JSON.parseObject(returnInfo.getString("ListOut"),PatientRecordEntity.class);
                    if (patientRecord!=null){

                        Log.e("DialognosisDetail",patientRecord.toString());
                        // Each field is set only when its value is present, so a missing value
                        // leaves the view's layout text in place.
                        if (patientRecord.getPatientUser().getUserName()!=null){
                            name.setText(patientRecord.getPatientUser().getUserName());
                        }
                        if (patientRecord.getSymptomBeginDate()!=null&&!patientRecord.getSymptomBeginDate().isEmpty()){
                            // If formatting the date throws, the error is only logged and the
                            // symptom date view stays unchanged.
                            try {
                                Log.e("DialognosisDetail","症状开始时间："+DisplayTimeUtil.displayDateString(patientRecord.getSymptomBeginDate()));
                                ill_time.setText(DisplayTimeUtil.displayDateString(patientRecord.getSymptomBeginDate()));
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                        if (patientRecord.getConsulationTitle()!=null){
                            helpInfo_title.setText(patientRecord.getConsulationTitle());
                        }
                        if (patientRecord.getCreateDate()!=null&&!patientRecord.getCreateDate().isEmpty()){
                            try {
                                time.setText(DisplayTimeUtil.displayDateString(patientRecord.getCreateDate()));
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                        if (patientRecord.getConsulationContent()!=null){
                            content.setText(patientRecord.getConsulationContent());
                        }
                        if (patientRecord.getPicUrl()!=null&&!patientRecord.getPicUrl().isEmpty()){
                            // The "|" is escaped because split takes a regex. For example,
                            // "a.jpg|b.jpg" gives two URLs and a two-cell grid.
                            final String[] picUrls = patientRecord.getPicUrl().split("\\|");
                            for (int i=0;i<picUrls.length;i++) {
                                Log.e("DialognosisDetail",picUrls[i]);
                            }
                            // A non-empty string always splits into at least one element, but that
                            // element can be empty. For example, "|a.jpg" gives ["", "a.jpg"],
                            // which hides the grid.
                            if (picUrls!=null&&!picUrls[0].isEmpty()){
                                picAdapter = new IndexPhotoGridViewAdapter(activity, picUrls,
                                        new IPhotoClickOper() {
                                            //点击图片打开大图浏览
                                            @Override
                                            public void clickoper(int position, Context context) {
                                                Intent intent = new Intent(context, IndexGalleryActivity.class);
                                                intent.putExtra("position", position);
                                                intent.putExtra("imgs", picUrls);
                                                // The gallery title is the one-based position over
                                                // the total; tapping the first of three pictures
                                                // gives "1/3".
                                                intent.putExtra("title", (position + 1) + "/" + picUrls.length);
                                                intent.putExtra("needOper", false);
                                                intent.putExtra("contextText","");
                                                context.startActivity(intent);
                                            }
                                        });
                                gv_pic_rec.setAdapter(picAdapter);
                                gv_pic_rec.setVisibility(View.VISIBLE);
                            }else{
                                gv_pic_rec.setVisibility(View.GONE);
                            }
                        }
                    }
                    // This runs only when the return code is "0000", whether or not ListOut
                    // produced a record.
                    queryConsultInfo();
                }
            }
        });
    }

    private void initViews(){
        // If the extra is missing, consultId stays null and is sent that way in every request.
        consultId=getIntent().getStringExtra("consultId");
        title.setHtext("诊疗详情");
        dialog = ShowDialogUtil.createDialog(activity,"正在加载...");
        deleteDialog = ShowDialogUtil.createDialog(activity,"正在删除...");

        // The picture grid always uses three columns, so five URLs fill two rows.
        gv_pic_rec.setNumColumns(3);
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
