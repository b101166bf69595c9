/*
 * Adds a quick-reply entry with a fixed title to the chat extension panel. A tap reads the current
 * conversation's target id and looks that user up in the RongContext cache. It then opens
 * QucikReplyActivity with the id and the cached name, which is null when the user isn't cached.
 */
package com.lanlanix.RongIM.Provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanlanix.dhome.R;
import com.lanlanix.studio.QucikReplyActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.UserInfo;

public class QuickReplyProvider extends InputProvider.ExtendProvider {
    private Context context;

    public QuickReplyProvider(RongContext context) {

        super(context);
        this.context=context;
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_gzs_quickreply_xxx);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "快捷回复";
    }

    @Override
    public void onPluginClick(View view) {

        String targetID=getCurrentConversation().getTargetId();
        UserInfo userInfo = getContext().getUserInfoFromCache(targetID);
        String name=userInfo!=null?userInfo.getName():null;
        String url=userInfo!=null?String.valueOf(userInfo.getPortraitUri()):null;

        Intent intent=new Intent(context,QucikReplyActivity.class);
        // The context held here is the RongContext from the constructor, and starting an activity
        // from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id",targetID);
        intent.putExtra("name",name);
        context.startActivity(intent);

    }
}
