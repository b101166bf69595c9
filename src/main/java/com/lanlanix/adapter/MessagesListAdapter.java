package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.explore.BillNoticActivity;
import com.lanlanix.explore.CaseSharePostMessageActivity;
import com.lanlanix.explore.CircleRequestActivity;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.explore.DMessageSettingDBHelper;
import com.lanlanix.explore.EvaluationNoticeActivity;
import com.lanlanix.explore.FriendRequestActivity;
import com.lanlanix.explore.MoreNewsActivity;
import com.lanlanix.explore.PatientRecommendActivity;
import com.lanlanix.explore.PostDynamicActivity;
import com.lanlanix.explore.ProblemHelpMessageActivity;
import com.lanlanix.explore.SecretaryActivity;
import com.lanlanix.explore.StudioNoticeActivity;
import com.lanlanix.self.CircleHomepageActivity;
import com.lanlanix.shortcutbadger.ShortcutBadger;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CustomListDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class MessagesListAdapter extends BaseAdapter {
	private Context context;
	private ViewHolder holder;
	private List<D_Messages> messages;
	private MainActivity mainActivity;
	public MessagesListAdapter(Context context,List<D_Messages> messages) {
		this.context = context;
		if(messages!=null){
			this.messages = messages;
		}else{
			this.messages = new ArrayList<D_Messages>();
		}
		mainActivity=(MainActivity) context;
	}
	

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_messages, null);
			holder = new ViewHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_smallphoto);
			holder.yellowIconView = (ImageView) convertView.findViewById(R.id.iv_yellow_icon);
			holder.unreadBadge =  (Button) convertView.findViewById(R.id.bt_unread_num);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_message_name);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_message_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_messageTime);
			holder.messageLayout = (LinearLayout) convertView.findViewById(R.id.ll_message);
			holder.redPointView = (ImageView) convertView.findViewById(R.id.iv_red_point);
			holder.jobTitleView = (TextView) convertView.findViewById(R.id.tv_jobTitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final D_Messages messageItem = messages.get(position);
		if (messageItem != null) {
			if (messageItem.getMessageTitle() != null && !messageItem.getMessageTitle().isEmpty()) {
				holder.titleView.setText(messageItem.getMessageTitle());
			} else {
				holder.titleView.setText("");
			}
			if (messageItem.getMessageContent() != null && !messageItem.getMessageContent().isEmpty()) {
				holder.contentView.setText(messageItem.getMessageContent());
			} else {
				holder.contentView.setText("");
			}
			if (messageItem.getMessageTime() != null && !messageItem.getMessageTime().isEmpty()) {
				try {
					holder.timeView.setText(DisplayTimeUtil.displayTimeString(messageItem.getMessageTime()));
				} catch (Exception e) {
					L.e("Error", e.toString(), e);
					holder.timeView.setText("");
				}
			} else {
				holder.timeView.setText("");
			}
			int msgType=messageItem.getMessageType();
			if (msgType==1){
				Glide.with(context).load(R.drawable.ic_fx_new_100)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==2){
				Glide.with(context).load(R.drawable.ic_fx_share_100)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==3){
				Glide.with(context).load(R.drawable.ic_fx_help_100)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==4){
				Glide.with(context).load(R.drawable.ic_fx_friend_100)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==9){
				Glide.with(context).load(R.drawable.ic_fx_recommend100)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==5){
				Glide.with(context).load(R.drawable.ic_fx_notice_100)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==6){
				Glide.with(context).load(R.drawable.ic_fx_dynamic_100)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==7){
				Glide.with(context).load(messageItem.getFaceUrl())
						.placeholder(R.drawable.ic_undownlad_deflutcircle_2x).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==8){
				Glide.with(context).load(messageItem.getFaceUrl())
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.avatarView);
				if (messageItem.getMessageId()!=null){
					if (messageItem.getMessageId().substring(0,1).equals("1")){
						holder.jobTitleView.setVisibility(View.GONE);
					}else if (messageItem.getMessageId().substring(0,1).equals("2")){
						holder.jobTitleView.setVisibility(View.VISIBLE);
					}else {
						holder.jobTitleView.setVisibility(View.GONE);
					}
				}else {
					holder.jobTitleView.setVisibility(View.GONE);
				}
			}else if (msgType==10){
				Glide.with(context).load(R.drawable.ic_fx_secretary100)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			} else if(msgType==12) {
				Glide.with(context).load(R.drawable.rc_default_discussion_portrait)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==13){
				Glide.with(context).load(R.drawable.ic_fx_gzsfs)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==14){
				Glide.with(context).load(R.drawable.ic_fx_ddtzfs)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}else if (msgType==15){
				Glide.with(context).load(R.drawable.ic_fx_ddpjtz)
						.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
				holder.jobTitleView.setVisibility(View.GONE);
			}
			if (messageItem.getIsNeverCome()){
				if (messageItem.getUnReadNum() != 0) {
					holder.unreadBadge.setText("");
					holder.unreadBadge.setVisibility(View.GONE);
					holder.redPointView.setVisibility(View.VISIBLE);
				} else {
					holder.unreadBadge.setText("");
					holder.unreadBadge.setVisibility(View.GONE);
					holder.redPointView.setVisibility(View.GONE);
				}
			}else {
				holder.redPointView.setVisibility(View.GONE);
				if (messageItem.getUnReadNum() != 0) {
					if (messageItem.getUnReadNum() <= 99) {
						holder.unreadBadge.setVisibility(View.VISIBLE);
						holder.unreadBadge.setBackground(context.getResources().getDrawable(R.drawable.ic_fx_remind01_2x));
						holder.unreadBadge.setText(String.valueOf(messageItem.getUnReadNum()));
					} else {
						holder.unreadBadge.setText("");
						holder.unreadBadge.setVisibility(View.VISIBLE);
						holder.unreadBadge.setBackground(context.getResources().getDrawable(R.drawable.ic_fx_remind02_2x));
					}
				} else {
					holder.unreadBadge.setText("");
					holder.unreadBadge.setBackground(context.getResources().getDrawable(R.drawable.ic_fx_remind01_2x));
					holder.unreadBadge.setVisibility(View.GONE);
				}
			}
			if(messageItem.getUserLevel()!=null && messageItem.getUserLevel().substring(0, 1).equals("1")){
				holder.yellowIconView.setVisibility(View.VISIBLE);
			}else {
				holder.yellowIconView.setVisibility(View.GONE);
			}
			
			if (messageItem.getIsTop()){
				holder.messageLayout.setBackgroundColor(context.getResources().getColor(R.color.base_bg));
			}else {
				holder.messageLayout.setBackground(context.getResources().getDrawable(R.drawable.button_index_selector));
			}
			holder.messageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (messageItem.getIsNeverCome()){
							messageItem.setUnReadNum(0L);
							notifyDataSetChanged();
							DMessageDBHelper.getInstance().setUnReadNum(messageItem);
							DMessageDBHelper.getInstance().setReadState(messageItem);
						}else {
							long unreadnum=messageItem.getUnReadNum();
							messageItem.setUnReadNum(0L);
							MainActivity.allUnReadNum=MainActivity.allUnReadNum-unreadnum;
							mainActivity.setAllUnReadNum();
							DMessageDBHelper.getInstance().setUnReadNum(messageItem);
							DMessageDBHelper.getInstance().setReadState(messageItem);
							if (MainActivity.allUnReadNum!=0){
								ShortcutBadger.applyCount(context, Integer.valueOf(String.valueOf(MainActivity.allUnReadNum)));
							}else {
								ShortcutBadger.removeCount(context);
							}
							notifyDataSetChanged();
						}
					}catch (Exception e){
						Log.e("Error", e.toString(), e);
					}
					switch(messageItem.getMessageType()) {
						case 1:
							context.startActivity(new Intent(context, MoreNewsActivity.class));
							break;
						case 2:
							context.startActivity(new Intent(context, CaseSharePostMessageActivity.class));
							break;
						case 3:
							context.startActivity(new Intent(context, ProblemHelpMessageActivity.class));
							break;
						case 4:
							context.startActivity(new Intent(context, FriendRequestActivity.class));
							break;
						case 5:
							context.startActivity(new Intent(context, CircleRequestActivity.class));
							break;
						case 6:
							context.startActivity(new Intent(context, PostDynamicActivity.class));
							break;
						case 7://圈子消息星系
							Intent intent = new Intent(context, CircleHomepageActivity.class);
							intent.putExtra("intent_param_circle_id",messageItem.getMessageId());
							context.startActivity(intent);
							break;
						case 8://医生聊天
							if(RongIM.getInstance()!=null && ActivityKey.conn) {
								UserInfo _userInfo= new UserInfo(Constant.userInfo.getUserSeqId(),Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
									RongIM.getInstance().setCurrentUserInfo(_userInfo);
									RongIM.getInstance().setMessageAttachedUserInfo(true);
									RongIM.getInstance().refreshUserInfoCache(_userInfo);
									RongIM.getInstance().refreshUserInfoCache(new UserInfo(messageItem.getMessageId(),messageItem.getMessageTitle(), messageItem.getFaceUrl() == null ? null : Uri.parse(messageItem.getFaceUrl())));
									RongIM.getInstance().startPrivateChat(context, messageItem.getMessageId(), messageItem.getMessageTitle());
								}else{
									ToastUtils.getInstance().showMessage(context,"未能连接到聊天服务器，请检查网络并尝试重新登陆");
								}
							break;
						case 9:
							context.startActivity(new Intent(context, PatientRecommendActivity.class));
							break;
						case 10:
							context.startActivity(new Intent(context, SecretaryActivity.class));
							break;
						case 12://群聊
							if (ActivityKey.conn) {
								UserInfo _userInfo= new UserInfo(Constant.userInfo.getUserSeqId(),Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
								RongIM.getInstance().setCurrentUserInfo(_userInfo);
								RongIM.getInstance().setMessageAttachedUserInfo(true);
								RongIM.getInstance().refreshUserInfoCache(_userInfo);
								RongIM.getInstance().startDiscussionChat(context, messageItem.getMessageId(), messageItem.getMessageTitle());
							}else{
								ToastUtils.getInstance().showMessage(context,"未能连接到聊天服务器，请检查网络并尝试重新登陆");
							}
							break;
						case 13:
							context.startActivity(new Intent(context, StudioNoticeActivity.class));
							break;
						case 14:
							context.startActivity(new Intent(context, BillNoticActivity.class));
							break;
						case 15:
							context.startActivity(new Intent(context, EvaluationNoticeActivity.class));
							break;
						default:break;
					}
				}
			});
			holder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					//会话删除消息
					DialogItem item1= new DialogItem("删除此消息", R.color.font_titleanduname, new DialogItemCallback() {
						@Override
						public void DialogitemClick() {
							try {
								D_Messages removeItem=messages.remove(position);
								if(removeItem!=null){
									long unRead=removeItem.getUnReadNum();
									if (removeItem.getIsNeverCome()){
										unRead=0;
									}
									MainActivity.allUnReadNum=MainActivity.allUnReadNum-unRead;
									mainActivity.setAllUnReadNum();
									DMessageSettingDBHelper.getInstance().setMessageTop(removeItem,false,0);
									if (removeItem.getMessageType()==8 || removeItem.getMessageType()==12){
										DMessageDBHelper.getInstance().deleteChatMessage(removeItem);
									}else {
										DMessageDBHelper.getInstance().deleteMessage(removeItem);
									}
								}
								notifyDataSetChanged();
							}catch (Exception e){
								Log.e("Error", e.toString(), e);
							}
						}
					});
					//会话置顶和取消置顶
					String messageTop="置顶消息";
					if (messageItem.getIsTop()) {
						messageTop="取消置顶";
					}else {
						messageTop="置顶消息";
					}
					DialogItem item2= new DialogItem(
							messageTop,
							R.color.font_titleanduname, new DialogItemCallback() {
						@Override
						public void DialogitemClick() {
							try {
								if (messageItem.getIsTop()){
									D_Messages removeItem=messages.remove(position);
									DMessageSettingDBHelper.getInstance().setMessageTop(removeItem,false,0);
									new LoadTopMessagesTask().execute(DMessageDBHelper.getInstance());
								}else {
									D_Messages removeItem=messages.remove(position);
									long topStamp=DMessageSettingDBHelper.getInstance().getMaxMessageTopStamp();
									DMessageSettingDBHelper.getInstance().setMessageTop(removeItem,true,topStamp+1);
									removeItem.setIsTop(true);
									messages.add(0,removeItem);
									notifyDataSetChanged();
								}
							} catch (Exception e) {
								Log.e("Error", e.toString(), e);
							}

						}
					});
					List<DialogItem> list = new ArrayList<DialogItem>();
					list.add(item1);
					list.add(item2);
					CustomListDialog dialog = new CustomListDialog(context, list, false);
					dialog.show();
					return false;
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView avatarView;
		ImageView yellowIconView;
		android.widget.Button unreadBadge;
		TextView titleView;
		TextView contentView;
		TextView timeView;
		LinearLayout messageLayout;
		ImageView redPointView;
		TextView jobTitleView;
	}

	class LoadTopMessagesTask extends AsyncTask<DMessageDBHelper, List<D_Messages>, List<D_Messages>> {

		@Override
		protected List<D_Messages> doInBackground(DMessageDBHelper... messageDBHelpers) {
			return loadTopMessages(messageDBHelpers);
		}

		@Override
		protected void onPostExecute(List<D_Messages> d_messageses) {
			super.onPostExecute(d_messageses);
			reloadExploreMessages(d_messageses);
		}

		protected List<D_Messages> loadTopMessages(DMessageDBHelper... messageDBHelpers) {
			try {
				List<D_Messages> messageses=messageDBHelpers[0].getExploreTopMessageList();
				messages.clear();
				if(messageses!=null && !messageses.isEmpty()) {
					messages.addAll(messageses);
				}
			} catch (Exception e) {
				L.e("Error", e.toString(), e);
			}
			return messages;
		}

		protected void reloadExploreMessages(List<D_Messages> d_messageses) {
			new LoadExploreMessagesTask().execute(DMessageDBHelper.getInstance());
		}
		
	}

	class LoadExploreMessagesTask extends AsyncTask<DMessageDBHelper, List<D_Messages>, List<D_Messages>> {

		@Override
		protected List<D_Messages> doInBackground(DMessageDBHelper... messageDBHelpers) {
			return loadExploreMessages(messageDBHelpers);
		}
		
		@Override
		protected void onPostExecute(List<D_Messages> d_messageses) {
			super.onPostExecute(d_messageses);
			onMessagesLoaded(d_messageses);
		}
		
		protected List<D_Messages> loadExploreMessages(DMessageDBHelper... messageDBHelpers) {

			try {
				List<D_Messages> messageses=messageDBHelpers[0].getExploreMessageList();
				if(messageses!=null && !messageses.isEmpty()) {
					if (messages!=null) {
						messages.addAll(messageses);
					}else{
						messages=messageses;
					}
				}

			} catch (Exception e) {
				L.e("Error", e.toString(), e);
			}

			return messages;
		}
		
		protected void onMessagesLoaded(List<D_Messages> d_messageses) {
			notifyDataSetChanged();
		}
		
	}
}
