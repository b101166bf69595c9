/*
 * Binds each PatientRecommend record to a list row. It parses the sender's user JSON for the
 * avatar and name, then shows the fee, time, a type badge, the title, a picture grid, and a
 * distance and address read from the remark JSON. When the remark has coordinates but no address,
 * the address is looked up asynchronously, written back into the record and its database row, and
 * the list is refreshed. Tapping Recommend opens a dialog. The chosen studio and description go
 * first to an HTTP request and then, only if it returns code "0000", into RongIM messages to the
 * patient, after which a private chat is opened. The list, the current row holder, the
 * click-timing state and one loading dialog are shared by all rows.
 */
package com.lanlanix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.ChatRecommendMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.dbDao.PatientRecommend;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPhotoClickOper;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.explore.PatientRecommendActivity;
import com.lanlanix.explore.PatientRecommendDbHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.studio.StudioHelpInfoActivity;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DialogUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.PatientRecommendPopup;
import com.lanlanix.widget.RecommendDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * 患者推荐适配器
 */
public class PatientRecommendAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images, start activities and show toasts and dialogs.
     */
    private Context context;
    /**
     * Held by reference, not copied. The delete popup receives this same list together with the
     * adapter.
     */
    private List<PatientRecommend> patients;
    /**
     * Points at the holder of the row most recently passed through getView. It changes on every
     * call, so any callback that runs later must capture its own local copy.
     */
    private ViewHolder viewHolder;
    /**
     * The same object as context, cast in the constructor. Only getScreenWidth uses it, to reach
     * the window manager.
     */
    private PatientRecommendActivity activity;
    /**
     * Position of the last Recommend tap. Its start value of -1 never matches a real position, so
     * the first tap always opens the dialog.
     */
    private int lastPosition = -1;
    /**
     * Time in milliseconds of the last Recommend tap on any row. Starting at 0 makes the first
     * interval very large.
     */
    private long lastClickTime = 0L;
    /**
     * One dialog shared by every send. It is shown when the request starts and dismissed on both
     * failure and success.
     */
    private Dialog loadingDialog;

    /**
     * The context must be a PatientRecommendActivity, otherwise the cast throws a
     * ClassCastException. A null list is replaced by an empty one so that getCount and getView
     * never see null.
     */
    public PatientRecommendAdapter(Context context, List<PatientRecommend> patients) {
        this.context = context;
        activity = (PatientRecommendActivity) context;
        loadingDialog = ShowDialogUtil.createDialog(context, "正在发送推荐...");
        if (patients != null)
            this.patients = patients;
        else
            this.patients = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public Object getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard recycling: a new row is inflated only when there is no view to reuse. Otherwise
        // the holder stored in the tag is taken back, so every branch below must reset each field
        // to avoid showing data left over from another record.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_patient_recommend, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (!patients.isEmpty()) {
            final PatientRecommend recommend = patients.get(position);
            // Tags the address view with this row's record. The async geocode callback compares
            // against this tag to tell whether the view still belongs to the same record.
            viewHolder.tvAddress.setTag(recommend);
            // If the sender JSON is missing or parses to null, the default portrait and an empty
            // name are set instead, so a recycled row never keeps the previous avatar or name.
            if (!TextUtils.isEmpty(recommend.getFromUserInfoJson())) {
                UserInfo patientInfo = JSON.parseObject(recommend.getFromUserInfoJson(), UserInfo.class);
                if (patientInfo != null) {
                    //显示头像
                    Glide.with(context)
                            .load(patientInfo.getUserFaceUrl())
                            .placeholder(R.drawable.ic_xt_portrait)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(viewHolder.ivPatientPhoto);
                    //显示姓名
                    if (!TextUtils.isEmpty(patientInfo.getUserName())) {
                        viewHolder.tvPatientName.setText(patientInfo.getUserName());
                    }
                    else
                    {
                        viewHolder.tvPatientName.setText("");
                    }
                } else {
                    viewHolder.ivPatientPhoto.setImageResource(R.drawable.ic_xt_portrait);
                    viewHolder.tvPatientName.setText("");
                    L.e("Error", "patientInfo为空");
                }
            } else {
                viewHolder.ivPatientPhoto.setImageResource(R.drawable.ic_xt_portrait);
                viewHolder.tvPatientName.setText("");
                L.e("Error", "fromUserInfoJson为空");
            }
            //显示价格
            if (!TextUtils.isEmpty(recommend.getPushServiceMoney())) {
                viewHolder.tvMoney.setVisibility(View.VISIBLE);
                viewHolder.tvMoney.setText(ConvertCurrency.displayUI(
                        recommend.getPushServiceMoney()) + " 元/次");
            } else {
                viewHolder.tvMoney.setText("");
                viewHolder.tvMoney.setVisibility(View.INVISIBLE);
            }
            //显示发布时间
            if (!TextUtils.isEmpty(recommend.getCreateTime())) {
                // Any exception while formatting the time leaves the time blank instead of failing
                // the whole row.
                try {
                    viewHolder.tvTime.setText(DisplayTimeUtil.displayTimeString(recommend.getCreateTime()));
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                    viewHolder.tvTime.setText("");
                }
            } else {
                viewHolder.tvTime.setText("");
            }
            //显示患者类型
            L.e("PatientRecommendAdapter", "患者类型：" + recommend.getPushServiceType());
            // The type string must hold a decimal integer. Values 101, 102 and 103 each show a
            // badge with its own letter and coloured background. Any other number, or an empty
            // type, hides the badge with GONE.
            if(!TextUtils.isEmpty(recommend.getPushServiceType()))
            {
                switch (Integer.valueOf(recommend.getPushServiceType()))
                {
                    case 101:
                        viewHolder.tvPatientType.setVisibility(View.VISIBLE);
                        viewHolder.tvPatientType.setText("诊");
                        viewHolder.tvPatientType.setBackgroundResource(R.drawable.recommend_type_purple_bg);
                        break;
                    case 102:
                        viewHolder.tvPatientType.setVisibility(View.VISIBLE);
                        viewHolder.tvPatientType.setText("护");
                        viewHolder.tvPatientType.setBackgroundResource(R.drawable.recommend_type_green_bg);
                        break;
                    case 103:
                        viewHolder.tvPatientType.setVisibility(View.VISIBLE);
                        viewHolder.tvPatientType.setText("陪");
                        viewHolder.tvPatientType.setBackgroundResource(R.drawable.recommend_type_orange_bg);
                        break;
                    default:
                        viewHolder.tvPatientType.setVisibility(View.GONE);
                        break;
                }
            }
            else
            {
                viewHolder.tvPatientType.setVisibility(View.GONE);
            }
            //显示内容
            if (!TextUtils.isEmpty(recommend.getPushServiceTitle())) {
                viewHolder.tvContent.setText(recommend.getPushServiceTitle());
            } else {
                // A single space is set instead of an empty string.
                viewHolder.tvContent.setText(" ");
            }
            //显示图片
            if (!TextUtils.isEmpty(recommend.getPushServiceMsg())) {
                final int width = getScreenWidth();
                // The picture field is a list of image references joined by "|". The bar is
                // escaped because split takes a regex, where a bare "|" means alternation.
                final String[] pics = recommend.getPushServiceMsg().split("\\|");
                // The pics[0] check skips the grid when the field starts with "|", since the first
                // element is then empty.
                if (pics != null && pics.length != 0 && !pics[0].isEmpty()) {
                    // Fewer than three pictures gives two columns, and three or more gives three
                    // columns. For example "a|b" uses 2 columns and "a|b|c|d" uses 3.
                    if (pics.length < 3)
                        viewHolder.gvPics.setNumColumns(2);
                    else
                        viewHolder.gvPics.setNumColumns(3);
                    // A new grid adapter is built on every bind with the screen width, so the grid
                    // is sized from the device width. The click callback opens the gallery on the
                    // tapped picture.
                    IndexPhotoGridViewAdapter adapter = new IndexPhotoGridViewAdapter(context,pics, width, new IPhotoClickOper() {
                        @Override
                        public void clickoper(int position, Context context) {
                            Intent intent = new Intent(context, IndexGalleryActivity.class);
                            intent.putExtra("position",position);
                            intent.putExtra("imgs", pics);
                            // The expression is evaluated left to right: position+1 is integer
                            // addition and then becomes text. Tapping the first of four pictures
                            // gives the title "1/4".
                            intent.putExtra("title", position+1+"/"+pics.length);
                            intent.putExtra("needOper", false);
                            intent.putExtra("contextText","");
                            context.startActivity(intent);
                        }
                    });
                    viewHolder.gvPics.setAdapter(adapter);
                    viewHolder.gvPics.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.gvPics.setVisibility(View.GONE);
                }
            } else {
                viewHolder.gvPics.setVisibility(View.GONE);
            }
            //显示距离和地址
            if (!TextUtils.isEmpty(recommend.getRemark())) {
                // The remark is JSON holding latitude, longitude and an optional address. Missing
                // or unparseable JSON shows an unknown distance and a blank address.
                final PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(recommend.getRemark(), PushDetailEntity.RemarkEntity.class);
                if (remarkEntity != null) {
                    //显示距离
                    if (!TextUtils.isEmpty(remarkEntity.getLatitude()) && !TextUtils.isEmpty(remarkEntity.getLongitude())) {
                        try {
                            LatLng otherLatlng = new LatLng(Double.valueOf(remarkEntity.getLatitude()), Double.valueOf(remarkEntity.getLongitude()));
                            // Distance can only be computed when the signed-in user has a
                            // position. Otherwise it shows as unknown.
                            if (Constant.userInfo != null && Constant.userInfo.getPt() != null) {
                                float distance = NearByUtil.getInstance().getDistance(Constant.userInfo.getPt(), otherLatlng);
                                BigDecimal result;
                                // The distance is treated as metres. Anything below 1 is shown as
                                // 1 m, values up to 999.5 are rounded half-up to whole metres, and
                                // larger values are divided by 1000 and rounded to whole
                                // kilometres. Examples: 0.4 gives "1m", 523.6 gives "524m", 999.7
                                // gives 0.9997, which rounds to "1km", and 2400 gives "2km".
                                if (0 <= distance && distance < 1) {
                                    result = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
                                } else if (1 <= distance && distance < 999.5f) {
                                    result = new BigDecimal(String.valueOf(distance)).setScale(0, BigDecimal.ROUND_HALF_UP);
                                } else {
                                    result = new BigDecimal(String.valueOf(distance / 1000)).setScale(0, BigDecimal.ROUND_HALF_UP);
                                }
                                // The 999.5 threshold matches the one above, so a value that would
                                // round up to 1000 m is shown as 1 km instead. A negative distance
                                // falls through to the unknown text.
                                if (0 <= distance && distance < 999.5f) {
                                    viewHolder.tvDistance.setText(result + "m");
                                } else if (distance >= 999.5f) {
                                    viewHolder.tvDistance.setText(result + "km");
                                } else {
                                    viewHolder.tvDistance.setText("未知");
                                }
                            } else {
                                viewHolder.tvDistance.setText("未知");
                            }
                        } catch (Exception e) {
                            L.e("Error", e.toString(), e);
                            viewHolder.tvDistance.setText("未知");
                        }
                    } else {
                        viewHolder.tvDistance.setText("未知");
                    }
                    //显示地址
                    if (!TextUtils.isEmpty(remarkEntity.getAddress())) {
                        viewHolder.tvAddress.setText(remarkEntity.getAddress());
                    } else {
                        // The address is cleared first so the row does not show the old text while
                        // the lookup runs.
                        viewHolder.tvAddress.setText("");
                        // Captures the current holder, because the viewHolder field will point at
                        // another row by the time the callback fires.
                        final ViewHolder holder = viewHolder;
                        try {
                            if (!TextUtils.isEmpty(remarkEntity.getLatitude()) && !TextUtils.isEmpty(remarkEntity.getLongitude())) {
                                GeocodeUtil.getInstance().getGeoSearchAddress(context, new LatLonPoint(
                                                Double.valueOf(remarkEntity.getLatitude()), Double.valueOf(remarkEntity.getLongitude())),
                                        new GeocodeSearch.OnGeocodeSearchListener() {
                                            @Override
                                            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                                                // 1000 表示逆地理编码成功
                                                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                                    // The view may have been recycled for a different
                                                    // record by now, so the text is written only if the
                                                    // tag still holds this record. The resolved address
                                                    // is stored in the record either way.
                                                    if (holder.tvAddress.getTag() == recommend)
                                                        holder.tvAddress.setText(result.getRegeocodeAddress().getFormatAddress());
                                                    // Writing the address back into the remark JSON and
                                                    // then into the database means later binds take the
                                                    // stored-address branch and do not repeat the
                                                    // lookup. notifyDataSetChanged redraws the list with
                                                    // the new address.
                                                    remarkEntity.setAddress(result.getRegeocodeAddress().getFormatAddress());
                                                    String stringRemark = JSON.toJSONString(remarkEntity);
                                                    recommend.setRemark(stringRemark);
                                                    notifyDataSetChanged();
                                                    PatientRecommendDbHelper.getInstance().updateAddress(recommend);
                                                } else if (holder.tvAddress.getTag() == recommend) {
                                                    holder.tvAddress.setText("");
                                                }
                                            }

                                            // Only reverse geocoding is requested, so the
                                            // forward-geocode callback is left empty.
                                            @Override
                                            public void onGeocodeSearched(GeocodeResult result, int rCode) {

                                            }
                                        });
                            }
                        } catch (Exception e) {
                            L.e("Error", e.toString(), e);
                            viewHolder.tvAddress.setText("");
                        }
                    }
                } else {
                    viewHolder.tvDistance.setText("未知");
                    viewHolder.tvAddress.setText("");
                    L.e("Error", "remarkEntity为空");
                }
            } else {
                viewHolder.tvDistance.setText("未知");
                viewHolder.tvAddress.setText("");
                L.e("Error", "remark字段为空");
            }
            //点击跳转患者详情
            viewHolder.llPatientCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent =  new Intent(context, PatientDetailsActivity.class);
                            // Passes the sender's user id to the patient detail screen.
                            intent.putExtra(Constant.USER_SEQ_ID, recommend.getFromUserId());
                            context.startActivity(intent);
                        }
                    }
            );
            //点击跳转帮助详情
            viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context, StudioHelpInfoActivity.class);
                            // Passes the push service id with a flag marking the screen as opened
                            // from a recommendation.
                            mIntent.putExtra("helpInfo",recommend.getPushServiceId());
                            mIntent.putExtra("Recommendation",true);
                            context.startActivity(mIntent);
                        }
                    });
            //点击推荐
            viewHolder.tvRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The interval is measured from the last tap on any row. A second tap on the
                    // same position within 2000 ms is ignored. For example, row 3 at t=0 then row
                    // 3 at t=1500 opens no second dialog, but row 3 then row 5 at t=500 does.
                    long currentClickTime = System.currentTimeMillis();
                    long intervalClickTime = currentClickTime - lastClickTime;
                    lastClickTime = currentClickTime;
                    L.e("PatientRecommendAdapter", "点击时间间隔：" + intervalClickTime
                            + "\nposition:" + position + "\n上次position" + lastPosition);
                    if (!(position == lastPosition && intervalClickTime <= 2000))
                        DialogUtil.showSendRecommendDialog(context, new RecommendDialog.CustomDialogBtnRecommendClickListener() {
                            @Override
                            public void sendRecommend(MyStudioInfo studioInfo, String description) {
                                // The sender JSON is parsed again at send time. If it is missing
                                // or null, the dialog's choice is dropped without a request.
                                if(!TextUtils.isEmpty(recommend.getFromUserInfoJson())) {
                                    UserInfo patientInfo = JSON.parseObject(recommend.getFromUserInfoJson(), UserInfo.class);
                                    if (patientInfo != null) {
                                        sendRecommendRequest(studioInfo, description, patientInfo, recommend.getPushServiceId(), recommend.getPushServiceTitle());
                                    }
                                }
                            }
                        });
                    // Updated on every tap, including ignored ones, so repeated quick taps keep
                    // suppressing the dialog.
                    lastPosition = position;
                }
            });
            //点击删除
            viewHolder.btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the shared list, this row's position, this adapter and the tapped view
                    // to the delete popup.
                    new PatientRecommendPopup(context, patients, position, PatientRecommendAdapter.this, v).show();
                }
            });
        }
        return convertView;
    }

    //发送推荐
    private void sendRecommendRequest(final MyStudioInfo studioInfo, final String recommend, final UserInfo patientInfo, final String pushServiceId, final String pushServiceTitle) {
        // The request body names the service and nests the business parameters under BusiParams.
        // The current doctor's id comes from Constant.userInfo, which must be set before sending.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "addDoctorOfficeApplyConsultInfo");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeId", studioInfo.getOffice_id());
        busiParams.put("doctorUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("contactsUserId", patientInfo.getUserSeqId());
        busiParams.put("consultId", pushServiceId);
        busiParams.put("applyDesc", recommend);
        requestParams.put("BusiParams", busiParams);
        DHttpService.httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorResult) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(context, "发送推荐失败，请检查网络");
            }

            @Override
            public void success(JSONObject responseResult) {
                loadingDialog.dismiss();
                // The dialog is dismissed before the response is checked. Only the return code
                // "0000" goes on to messaging, and any other code ends silently with no toast.
                String error = responseResult.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(error, ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    sendRecommendMessage(studioInfo, recommend, patientInfo, pushServiceId, pushServiceTitle);
                }
            }
        });
    }

    //发送推荐消息
    private void sendRecommendMessage(MyStudioInfo studioInfo, String recommend, UserInfo patientInfo, String pushServiceId, String pushServiceTitle) {
        // Messaging needs a RongIM instance and the connection flag. Otherwise a toast is shown
        // and nothing is sent, even though the HTTP request has already succeeded.
        if (RongIM.getInstance() == null || !ActivityKey.conn) {
            ToastUtils.getInstance().showMessage(context,
                    "发送推荐消息失败，请检查网络");
            return;
        }
        // Sends the custom recommendation message to the patient's private conversation. It
        // carries the sender's user info, both user ids, the studio id and name, the help id and
        // title, and the studio creator's id. All result callbacks are empty, so send errors are
        // not reported.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, patientInfo.getUserSeqId(), ChatRecommendMessage.obtain(
                new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(),
                        Constant.userInfo.getUserName(),
                        Uri.parse(Constant.userInfo.getUserFaceUrl())),
                //医生ID
                Constant.userInfo.getUserSeqId(),
                //患者ID
                patientInfo.getUserSeqId(),
                //office_id
                studioInfo.getOffice_id(),
                //office_name
                studioInfo.getOffice_name(),
                //帮助ID
                pushServiceId,
                //帮助标题
                pushServiceTitle,
                //创建者ID
                studioInfo.getOffice_create_user_id()), null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId,
                                RongIMClient.ErrorCode e) {

            }

            @Override
            public void onSuccess(Integer integer) {

            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
        // Registers the current user and turns on attaching user info to messages. Cached info for
        // both the doctor and the patient is then refreshed before the chat opens. A null patient
        // avatar URL becomes a null Uri.
        io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(patientInfo.getUserSeqId(), patientInfo.getUserName(), patientInfo.getUserFaceUrl() == null ? null : Uri.parse(patientInfo.getUserFaceUrl())));
        // The description is sent as a separate text message with a prefix, and only when it is
        // non-empty.
        if (!TextUtils.isEmpty(recommend)) {
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, patientInfo.getUserSeqId(),
                    TextMessage.obtain("推荐描述：" + recommend), null, null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer messageId,
                                            RongIMClient.ErrorCode e) {

                        }

                        @Override
                        public void onSuccess(Integer integer) {

                        }
                    }, new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
        }
        // Opens the private chat with the patient right after the sends are queued, without
        // waiting for their callbacks.
        RongIM.getInstance().startPrivateChat(context, patientInfo.getUserSeqId(), patientInfo.getUserName());
    }

    //获取屏幕宽度
    private int getScreenWidth() {
        // Reads the full width of the default display in pixels from the activity's window
        // manager. The picture grid adapter uses it for sizing.
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Holds one row's views, filled by ButterKnife in the constructor and kept in the row's tag
     * for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.iv_patient_photo)
        ImageView ivPatientPhoto;
        @Bind(R.id.tv_patient_name)
        TextView tvPatientName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_patient_type)
        TextView tvPatientType;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_recommend)
        TextView tvRecommend;
        @Bind(R.id.gv_pics)
        IndexGridView gvPics;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.bt_delete)
        Button btDelete;
        @Bind(R.id.ll_patient_card)
        RelativeLayout llPatientCard;
        @Bind(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            // Uses the matching ViewBinder, which fails if any bound id is missing from the row
            // layout.
            ButterKnife.bind(this, view);
        }
    }
}
