/*
 * Shows a ChatShareServiceMessage as a chat list item and handles taps on it. newView inflates the
 * item layout, builds a ViewHolder and stores it as the view's tag. bindView reads that tag back
 * and fills the bubble, avatar, type badge, name and price from the message. onItemClick opens a
 * service screen and passes the service id. The context field is set only in newView, so bindView
 * and onItemClick depend on newView having run on this provider first.
 */
package com.lanlanix.RongIM;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.MemberEntryServiceActivity;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.ImageLoaderUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 自定义消息的MessageItemProvider
 * 包含了样式展示，以及事件处理
 */
@ProviderTag(messageContent = ChatShareServiceMessage.class, showPortrait = true, centerInHorizontal = false, showSummaryWithName = true, showProgress = true)
public class ChatShareServiceMessageProvider extends IContainerItemProvider.MessageProvider<ChatShareServiceMessage> {

    /**
     * The last context passed to newView. bindView and onItemClick share it for resources, image
     * loading and starting activities.
     */
    private Context context;

    /**
     * 自定义消息所需的ViewHolder
     */
    static class ViewHolder {
        @Bind(R.id.iv_portrait)
        SelectableRoundedImageView ivPortrait;
        @Bind(R.id.iv_authentication)
        ImageView ivAuthentication;
        @Bind(R.id.rly_head)
        RelativeLayout rlyHead;
        @Bind(R.id.tv_service_type)
        TextView tvServiceType;
        @Bind(R.id.tv_service_name)
        TextView tvServiceName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.v_bg)
        RelativeLayout vBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

    @Override
    public Spannable getContentSummary(ChatShareServiceMessage contact) {

        return null;
    }

    @Override
    public void onItemClick(View view, int position, ChatShareServiceMessage contact, UIMessage message) {


        Intent intent = new Intent();

        // Reads the current user's type from the global Constant.userInfo, which must be non-null
        // here. "10" opens UserServiceActivity, and any other value, null included, opens
        // MemberEntryServiceActivity.
        if ("10".equals(Constant.userInfo.getUserType()))
        {
            intent.setClass(context, UserServiceActivity.class);
        }else
        {
            intent.setClass(context, MemberEntryServiceActivity.class);
        }
        // The id goes under the "serviceID" key. A message decoded without "serviceid" passes
        // null.
        intent.putExtra("serviceID", contact.getServiceId());
        context.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, ChatShareServiceMessage contact, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context=context;
        // The holder is attached with setTag so that bindView can take it from a recycled view
        // without looking the views up again.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_service, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(final View v, int position, final ChatShareServiceMessage content, UIMessage message) {

        final ViewHolder holder = (ViewHolder) v.getTag();

        //背景设置
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            //消息方向，自己发送的
            holder.vBg.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
        } else {
            holder.vBg.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);

        }



        Log.i("tag",content.toString());


        // The avatar is cropped to fill its frame, and all four corners are rounded by 4 dp.
        holder.ivPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.ivPortrait.setCornerRadiiDP(4, 4, 4, 4);
        new ImageLoaderUtil(context, content.getServiceAvatarUrl(), holder.ivPortrait, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230).showImage();

        // Types "3", "2" and "1" each set a one-character label and their own background shape.
        // Any other value, null included, changes neither text nor background, so a recycled view
        // keeps the badge of the message it showed before.
        if ("3".equals(content.getServiceType())) {
            holder.tvServiceType.setText("诊");
            holder.tvServiceType.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type1));
        } else if ("2".equals(content.getServiceType())) {
            holder.tvServiceType.setText("护");
            holder.tvServiceType.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type3));
        } else if ("1".equals(content.getServiceType())) {
            holder.tvServiceType.setText("陪");
            holder.tvServiceType.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type2));
        }
        SimplifySpanBuild build = new SimplifySpanBuild(context, holder.tvServiceName);
        // The leading label uses transparent text and background colours, so it only takes up
        // width ahead of the service name.
        build.appendSpecialUnit(new SpecialLabelUnit("一二", Color.TRANSPARENT, 16, Color.TRANSPARENT)).appendSpecialUnit(new SpecialTextUnit(content.getServiceName()));
        holder.tvServiceName.setText(build.build());
        // MinPrice must not be null here, or equals throws. A payload without the price keys
        // leaves it null. Equal prices show one amount; otherwise a range is shown with
        // MinPrice first.
        if (content.getMinPrice().equals(content.getMaxPrice()))
        {

            // The prices are compared as strings. "500" and "500" show one amount, and "500" and
            // "800" show a range. "500" and "500.0" also count as different. The single amount and
            // the range go through different converters.
            holder.tvPrice.setText(FeeUtils.fenConvertToYuanReturnLong(content.getMinPrice())+"元");
        }else
        {
            holder.tvPrice.setText(ConvertCurrency.displayUI(content.getMinPrice()) + "-" + ConvertCurrency.displayUI(content.getMaxPrice())+"元");

        }

    }
}
