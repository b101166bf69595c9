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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.explore.BillNoticActivity;
import com.lanlanix.explore.CircleRequestActivity;
import com.lanlanix.explore.DoctorRecommendActivity;
import com.lanlanix.explore.EvaluationNoticeActivity;
import com.lanlanix.explore.FriendRequestActivity;
import com.lanlanix.explore.MoreNewsActivity;
import com.lanlanix.explore.PostDynamicActivity;
import com.lanlanix.explore.SecretaryActivity;
import com.lanlanix.explore.UserMessageSettingDBHelper;
import com.lanlanix.explore.UserMessagesDBHelper;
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

public class UserMessageListAdapter extends BaseAdapter {

    private UserMainActivity mainActivity;
    private Context context;
    private List<Messages> messages;
    private ViewHolder viewHolder;

    public UserMessageListAdapter(Context context, List<Messages> messages) {
        this.context = context;
        if (messages != null) {
            this.messages = messages;
        } else {
            this.messages = new ArrayList<Messages>();
        }
        this.mainActivity = (UserMainActivity) context;
    }

    @Override
    public int getCount() {
        return this.messages.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_user_explore_messagelist, null);
            viewHolder.headPhoto = (ImageView) convertView.findViewById(R.id.iv_head_photo);
            viewHolder.doctorIcon = (TextView) convertView.findViewById(R.id.tv_doctor_icon);
            viewHolder.redPoint = (ImageView) convertView.findViewById(R.id.iv_red_point);
            viewHolder.yellowIcon = (ImageView) convertView.findViewById(R.id.iv_yellow_icon);
            viewHolder.username = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_message_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.unreadButton = (Button) convertView.findViewById(R.id.bt_unread_num);
            viewHolder.messageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_messagelist);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!this.messages.isEmpty()) {
            final Messages message = this.messages.get(position);

            if (message.getMessageTime() != null) {
                try {
                    viewHolder.time.setText(DisplayTimeUtil.displayTimeString(message.getMessageTime()));
                } catch (Exception e) {
                    Log.e("Error", e.toString(), e);
                    viewHolder.time.setText("");
                }
            } else {
                viewHolder.time.setText("");
            }

            if (message.getIsNeverCome()) {
                if (message.getUnReadNum() != 0) {
                    viewHolder.unreadButton.setText("");
                    viewHolder.unreadButton.setVisibility(View.GONE);
                    viewHolder.redPoint.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.unreadButton.setText("");
                    viewHolder.unreadButton.setVisibility(View.GONE);
                    viewHolder.redPoint.setVisibility(View.GONE);
                }
            } else {
                viewHolder.redPoint.setVisibility(View.GONE);
                // 设置未读数
                if (message.getUnReadNum() != 0) {
                    if (message.getUnReadNum() <= 99) {
                        viewHolder.unreadButton.setVisibility(View.VISIBLE);
                        viewHolder.unreadButton.setBackground(context.getResources().getDrawable(R.drawable.ic_fx_remind01_2x));
                        viewHolder.unreadButton.setText(String.valueOf(message.getUnReadNum()));
                    } else {
                        viewHolder.unreadButton.setVisibility(View.VISIBLE);
                        viewHolder.unreadButton.setBackground(context.getResources().getDrawable(R.drawable.ic_fx_remind02_2x));
                        viewHolder.unreadButton.setText("");
                    }
                } else {
                    viewHolder.unreadButton.setVisibility(View.GONE);
                    viewHolder.unreadButton.setText("");
                }
            }

            if (message.getMessageContent() != null) {
                viewHolder.content.setText(message.getMessageContent());
            } else {
                viewHolder.content.setText("");
            }

            if (message.getMessageTitle() != null) {
                viewHolder.username.setText(message.getMessageTitle());
            } else {
                viewHolder.username.setText("");
            }

            if (message.getIsTop()) {
                viewHolder.messageLayout.setBackgroundColor(context.getResources().getColor(R.color.base_bg));
            } else {
                viewHolder.messageLayout.setBackground(context.getResources().getDrawable(R.drawable.button_index_selector));
            }

            switch (message.getMessageType()) {
                case 1:
                    Glide.with(context).load(R.drawable.ic_fx_new_100).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
                case 4:
                    Glide.with(context).load(R.drawable.ic_fx_friend_100).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
                case 5:
                    Glide.with(context).load(R.drawable.ic_fx_notice_100).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
                case 6:
                    Glide.with(context).load(R.drawable.ic_fx_dynamic_100).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
                case 7:
                    Glide.with(context).load(message.getFaceUrl()).placeholder(R.drawable.ic_undownlad_deflutcircle_2x)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
                case 8:
                    Glide.with(context).load(message.getFaceUrl()).placeholder(R.drawable.ic_xt_portrait)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(viewHolder.headPhoto);
                    // 设置个人消息
                    if (message.getMessageId() != null && message.getMessageId().substring(0, 1).equals("1")) {
                        viewHolder.doctorIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.doctorIcon.setVisibility(View.GONE);
                    }

                    if (message.getUserLevel() != null && message.getUserLevel().substring(0, 1).equals("1")) {
                        viewHolder.yellowIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.yellowIcon.setVisibility(View.GONE);
                    }
                    break;
                case 10:
                    Glide.with(context).load(R.drawable.ic_fx_secretary100).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
                case 11:
                    Glide.with(context).load(R.drawable.ic_fx_recommend100).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
                case 12:
                    Glide.with(context).load(R.drawable.rc_default_discussion_portrait).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
                case 14:
                    Glide.with(context).load(R.drawable.ic_fx_ddtzfs).placeholder(R.drawable.ic_xt_portrait)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
                case 15:
                    Glide.with(context).load(R.drawable.ic_fx_ddpjtz).placeholder(R.drawable.ic_xt_portrait)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(viewHolder.headPhoto);
                    break;
                default:
                    Glide.with(context).load(R.drawable.ic_xt_portrait).centerCrop().into(viewHolder.headPhoto);
                    viewHolder.yellowIcon.setVisibility(View.GONE);
                    viewHolder.doctorIcon.setVisibility(View.GONE);
                    break;
            }

            viewHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (message.getMessageType()) {
                        case 1:
                            Intent intent = new Intent(context, MoreNewsActivity.class);
                            context.startActivity(intent);
                            break;

                        case 4:
                            Intent intent1 = new Intent(context, FriendRequestActivity.class);
                            context.startActivity(intent1);
                            break;

                        case 5:
                            Intent intent2 = new Intent(context, CircleRequestActivity.class);
                            context.startActivity(intent2);
                            break;

                        case 10:
                            Intent intent3 = new Intent(context, SecretaryActivity.class);
                            context.startActivity(intent3);
                            break;

                        case 6:
                            Intent intent4 = new Intent(context, PostDynamicActivity.class);
                            context.startActivity(intent4);
                            break;

                        case 7:
                            Intent intent5 = new Intent(context, CircleHomepageActivity.class);
                            intent5.putExtra("intent_param_circle_id", message.getMessageId());
                            context.startActivity(intent5);
                            break;

                        case 8:
                            if (RongIM.getInstance() != null && ActivityKey.conn) {
                                UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(),
                                        Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));

                                RongIM.getInstance().setCurrentUserInfo(userInfo);
                                RongIM.getInstance().setMessageAttachedUserInfo(true);
                                RongIM.getInstance().refreshUserInfoCache(userInfo);

                                userInfo = new UserInfo(message.getMessageId(), message.getMessageTitle(), message.getFaceUrl() == null ? null : Uri.parse(message.getFaceUrl()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                RongIM.getInstance().startPrivateChat(context, message.getMessageId(), message.getMessageTitle());
                            } else {
                                ToastUtils.getInstance().showMessage(context, "未能连接到聊天服务器，请检查网络并尝试重新登陆");
                            }
                            break;

                        case 11:
                            Intent intent6 = new Intent(context, DoctorRecommendActivity.class);
                            context.startActivity(intent6);
                            break;

                        case 12:
                            if (ActivityKey.conn) {
                                UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(),
                                        Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                                RongIM.getInstance().setCurrentUserInfo(userInfo);
                                RongIM.getInstance().setMessageAttachedUserInfo(true);
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                RongIM.getInstance().startDiscussionChat(context, message.getMessageId(), message.getMessageTitle());
                            } else {
                                ToastUtils.getInstance().showMessage(context, "未能连接到聊天服务器，请检查网络并尝试重新登陆");
                            }
                            break;

                        case 14:
                            Intent intent7 = new Intent(context, BillNoticActivity.class);
                            context.startActivity(intent7);
                            break;

                        case 15:
                            Intent intent8 = new Intent(context, EvaluationNoticeActivity.class);
                            context.startActivity(intent8);
                            break;

                        default:
                            break;
                    }

                    try {
                        if (message.getIsNeverCome()) {
                            message.setUnReadNum((long) 0);
                            notifyDataSetChanged();
                            UserMessagesDBHelper.getInstance().setUnReadNum(message);
                            UserMessagesDBHelper.getInstance().setReadState(message);
                        } else {
                            long preUnReadCounter = message.getUnReadNum();
                            message.setUnReadNum((long) 0);
                            UserMainActivity.allUnReadNum = UserMainActivity.allUnReadNum - preUnReadCounter;
                            mainActivity.setAllUnReadNum();
                            UserMessagesDBHelper.getInstance().setUnReadNum(message);
                            UserMessagesDBHelper.getInstance().setReadState(message);
                            if (MainActivity.allUnReadNum != 0) {
                                ShortcutBadger.applyCount(context, Integer.valueOf(String.valueOf(UserMainActivity.allUnReadNum)));
                            } else {
                                ShortcutBadger.removeCount(context);
                            }

                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.e("Error", e.toString(), e);
                    }
                }
            });

            viewHolder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 删除
                    DialogItem dt = new DialogItem("删除此消息", R.color.font_titleanduname, new DialogItemCallback() {
                        @Override
                        public void DialogitemClick() {
                            try {
                                Messages deleteM = messages.remove(position);
                                if (deleteM != null) {
                                    long deleteCount = deleteM.getUnReadNum();

                                    if (deleteM.getIsNeverCome()) {
                                        deleteCount = 0;
                                    }
                                    UserMainActivity.allUnReadNum = UserMainActivity.allUnReadNum - deleteCount;
                                    mainActivity.setAllUnReadNum();
                                    // 删除置顶记录
                                    UserMessageSettingDBHelper.getInstance().setMessageTop(deleteM, false, 0);
                                    if (deleteM.getMessageType() == 8 || deleteM.getMessageType() == 12) {
                                        // 删除消息Chat
                                        UserMessagesDBHelper.getInstance().deleteChatMessage(deleteM);
                                    } else {
                                        // 删除消息
                                        UserMessagesDBHelper.getInstance().deleteMessage(deleteM);
                                    }
                                }
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }

                        }
                    });

                    // 置顶&取消置顶
                    String topstr = "置顶消息";
                    if (message.getIsTop()) {
                        topstr = "取消置顶";
                    }
                    DialogItem dt1 = new DialogItem(topstr, R.color.font_titleanduname, new DialogItemCallback() {
                        @Override
                        public void DialogitemClick() {
                            try {
                                if (message.getIsTop()) {
                                    // 取消置顶
                                    Messages topMessage = messages.remove(position);
                                    // 清除置顶记录
                                    UserMessageSettingDBHelper.getInstance().setMessageTop(topMessage, false, 0);

                                    // 清空集合，重新加载
                                    new TopMessageLoadTask().execute(UserMessagesDBHelper.getInstance());
                                } else {
                                    // 置顶
                                    Messages topMessage = messages.remove(position);
                                    // 获取最大值
                                    long maxValue = UserMessageSettingDBHelper.getInstance().getMaxMessageTopStamp();
                                    UserMessageSettingDBHelper.getInstance().setMessageTop(topMessage, true, maxValue + 1);
                                    // 移到列表首位
                                    topMessage.setIsTop(true);
                                    messages.add(0, topMessage);
                                    // 更新UI
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                    });

                    List<DialogItem> listdt = new ArrayList<>();
                    listdt.add(dt);
                    listdt.add(dt1);

                    // 创建一个列表对话框
                    CustomListDialog listDialog = new CustomListDialog(context, listdt, false);
                    // 显示对话框
                    listDialog.show();
                    return false;
                }
            });

        }
        return convertView;
    }

    class ViewHolder {
        ImageView headPhoto;
        ImageView redPoint;
        ImageView yellowIcon;
        TextView doctorIcon;
        TextView username;
        TextView content;
        TextView time;
        Button unreadButton;
        RelativeLayout messageLayout;
    }

    class MessageLoadTask extends AsyncTask<UserMessagesDBHelper, String, List<Messages>> {

        @Override
        protected List<Messages> doInBackground(UserMessagesDBHelper... params) {
            return loadMessages(params);
        }

        @Override
        protected void onPostExecute(List<Messages> result) {
            notifyAdapter(result);
        }

        /**
         * 加载消息到列表
         */
        protected List<Messages> loadMessages(UserMessagesDBHelper... params) {
            try {
                List<Messages> messages = params[0].getUserExploreMessageList();
                if (messages != null && !messages.isEmpty()) {
                    UserMessageListAdapter.this.messages.addAll(messages);
                }
            } catch (Exception e) {
                Log.e("Error", e.toString(), e);
            }

            return UserMessageListAdapter.this.messages;
        }

        /**
         * 通知adapter 更新UI
         */
        protected void notifyAdapter(List<Messages> result) {
            UserMessageListAdapter.this.notifyDataSetChanged();
        }
    }

    class TopMessageLoadTask extends AsyncTask<UserMessagesDBHelper, String, List<Messages>> {

        @Override
        protected List<Messages> doInBackground(UserMessagesDBHelper... params) {
            return loadTopMessages(params);
        }

        @Override
        protected void onPostExecute(List<Messages> result) {
            reloadAllMessages(result);
        }

        /**
         * 加载置顶消息到列表
         */
        protected List<Messages> loadTopMessages(UserMessagesDBHelper... params) {
            try {
                // 清空列表
                UserMessageListAdapter.this.messages.clear();

                // 重新加载置顶内容
                List<Messages> messages = params[0].getUserExploreTopMessageList();
                if (messages != null && !messages.isEmpty()) {
                    UserMessageListAdapter.this.messages.addAll(messages);
                }
            } catch (Exception e) {
                Log.e("Error", e.toString(), e);
            }
            return UserMessageListAdapter.this.messages;
        }

        /**
         * 重新加载其余消息
         */
        protected void reloadAllMessages(List<Messages> result) {
            new MessageLoadTask().execute(UserMessagesDBHelper.getInstance());
        }
    }
}
