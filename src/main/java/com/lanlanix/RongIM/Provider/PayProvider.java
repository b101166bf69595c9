/*
 * Adds a charge entry to the chat extension panel that opens OrderPayInChatActivity for the
 * current conversation's peer. onPluginClick checks the logged-in user's level and the peer id
 * before launching. It fills the name and portrait extras from the RongContext user cache.
 */
package com.lanlanix.RongIM.Provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.pay.OrderPayInChatActivity;
import com.lanlanix.util.ToastUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.UserInfo;

public class PayProvider extends InputProvider.ExtendProvider {
    private Context context;
    public PayProvider(RongContext context) {
        super(context);
        this.context=context;
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_fx_charge);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.PayProvider);
    }

    @Override
    public void onPluginClick(View view) {
        // Only users whose level string starts with '1' may continue; others get a toast that
        // identity verification must pass first.
        if (!"1".equals(String.valueOf(Constant.userInfo.getUserLevel().charAt(0)))) {
            ToastUtils.getInstance().showMessage(context,"身份认证通过后，才可使用此功能");
            return;
        }
        String targetID=getCurrentConversation().getTargetId();

        // Peer ids starting with '1' are refused with a toast saying the user cannot charge a
        // doctor.
        if ("1".equals(String.valueOf(targetID.charAt(0)))){
            ToastUtils.getInstance().showMessage(context,"对不起，您无法向医生发起收费。");
            return;
        }else{
            UserInfo userInfo=getContext().getUserInfoFromCache(targetID);
            String name=userInfo!=null?userInfo.getName():null;
            // When the user isn't cached, name stays null while url becomes the text "null",
            // because String.valueOf of a null Uri returns that string.
            String url=String.valueOf(userInfo!=null?userInfo.getPortraitUri():null);

            Intent intent=new Intent(context,OrderPayInChatActivity.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; the stored context is the RongContext passed to the
            // constructor.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id",targetID);
            intent.putExtra("name",name);
            intent.putExtra("url",url);
            context.startActivity(intent);
        }
    }
}
