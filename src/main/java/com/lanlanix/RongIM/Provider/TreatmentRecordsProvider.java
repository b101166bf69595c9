/*
 * Adds an order-records entry to the chat extension panel and routes a tap to the order list that
 * matches the logged-in user's role. A patient (user type "10") chatting with a peer whose id
 * starts with '1' reaches UserOrderActivity. Any other user chatting with a peer whose id starts
 * with '2' reaches DealOrderActivity. Every other pairing shows a toast that the order record is
 * empty.
 */
package com.lanlanix.RongIM.Provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.order.UserOrderActivity;
import com.lanlanix.studio.order.DealOrderActivity;
import com.lanlanix.util.ToastUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class TreatmentRecordsProvider extends InputProvider.ExtendProvider {
    private Context context;

    public TreatmentRecordsProvider(RongContext context) {
        super(context);
        this.context=context;
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_fx_record);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.TreatmentRecordsProvider);
    }

    /**
     * 在点击扩展栏item后触发的事件
     * @param view
     */
    @Override
    public void onPluginClick(View view) {
        String targetId=getCurrentConversation().getTargetId();
        if ("10".equals(Constant.userInfo.getUserType())) {//本人为患者，进入用户订单页面
            // substring(0, 1) takes the peer id's first character; the full id is then passed to
            // UserOrderActivity as docID.
            if (targetId.substring(0, 1).equals("1")) {
                Intent intent = new Intent(context, UserOrderActivity.class);
                intent.putExtra("docID", targetId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                ToastUtils.getInstance().showMessage(context,"对不起，订单记录为空。");
            }
        } else {//本人为医生，进入医生订单页面
            if (targetId.substring(0, 1).equals("2")) {
                Intent intent = new Intent(context, DealOrderActivity.class);
                // DealOrderActivity receives entryType "999" and the peer id as patientUserId, and
                // like the patient branch it starts in a new task because the context is the
                // RongContext.
                intent.putExtra("entryType", "999");
                intent.putExtra("patientUserId",targetId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                ToastUtils.getInstance().showMessage(context,"对不起，订单记录为空。");
            }
        }
    }
}
