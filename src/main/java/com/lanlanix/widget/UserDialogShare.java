/*
 * Shows a dialog that lists existing conversations so the user can pick one as the target for
 * sharing an entity, or can start a new chat with that entity instead. The rows come from
 * messages, and a parallel list of booleans, selections, marks the picked row. The adapter reads
 * both lists, and the send button walks selections to find the picked message and hands it to the
 * ConfrimCancelListener. Sending and opening a new chat both need ActivityKey.conn to be true.
 * While registered with EventBus, a posted DhomeEvent.DismissDialog closes the dialog.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.addressbook.discussion.NewChatActivity;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserDialogShare extends Dialog {
    private ImageView cancelIcon;
    private ListView membersList;
    private Button sendButton;
    private DmembersAdapter membersAdapter;
    private Activity activity;
    private String entryType;
    private Object entity;
    private List<Messages> messages;
    private RelativeLayout newChatLayout;
    private ConfrimCancelListener confrimCancelListener;
    private RelativeLayout emptyLayout;
    private int contentLayoutId;

    public UserDialogShare(Activity context, String radioMessage, String confrim, String cancel, String title, int theme, int contentLayoutId) {
        super(context, theme);
        this.activity = context;
        this.messages = new ArrayList<>();
        this.contentLayoutId=contentLayoutId;
    }

    protected UserDialogShare(Activity context, String radioMessage, String confrim, String cancel, String title, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int contentLayoutId) {
        super(context, cancelable, cancelListener);
        this.activity = context;
        this.contentLayoutId=contentLayoutId;
    }

    /**
     * Adds one false to selections for each message, so getView can read selections.get(position)
     * for every row before anything is tapped. messages must be non-null. selections is already
     * non-null here because field initializers run before the constructor body, even though it is
     * declared further down.
     */
    public UserDialogShare(Activity activity, String entryType, List<Messages> messages, Object entity, String confrim, int contentLayoutId) {
        super(activity, R.style.Theme_Transparent);
        this.entryType = entryType;
        this.entity = entity;
        this.activity = activity;
        this.messages = messages;
        this.contentLayoutId=contentLayoutId;
        for (int i = 0; i < messages.size(); i++) {
            selections.add(false);
        }
    }

    public void setConfrimCancelListener(ConfrimCancelListener listener) {
        confrimCancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here (and again in onAttachedToWindow on a later show) and unregistered in
        // onDetachedFromWindow, so a DismissDialog event can close the dialog while it is shown.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        setContentView(contentLayoutId);
        bindViews();
        setListeners();
    }

    private void setListeners() {
        membersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds selections as all false, then inserts true at the tapped index, which
                // shifts later entries up and leaves one extra entry. For 3 messages and a tap on
                // row 1 the list becomes [false, true, false, false]. getView reads only indices
                // below messages.size(), so each row still sees its own flag, and the send handler
                // finds the single true at index 1.
                selections.clear();
                for (int i = 0; i < messages.size(); i++) {
                    selections.add(false);
                }
                selections.add(position, true);
                membersAdapter.notifyDataSetChanged();
                sendButton.setEnabled(true);
            }
        });
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time; when it is false nothing is sent, the dialog stays open and
                // a toast says the chat server is not connected.
                if ((ActivityKey.conn)) {
                    int position = 0;
                    // Keeps the last index that holds true, which is the tapped row because only
                    // one entry is ever true.
                    for (int i = 0; i < selections.size(); i++) {
                        if (selections.get(i)) {
                            position = i;
                        }
                    }
                    Messages message = messages.get(position);
                    // A listener must have been set through setConfrimCancelListener before the
                    // user can send; the chosen Messages object is passed as the Object argument.
                    confrimCancelListener.confrim(message);
                    dismiss();
                } else {
                    ToastUtils.getInstance().showMessage(activity, "未连接聊天服务器");
                }
            }
        });
        newChatLayout.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if ((ActivityKey.conn)) {
                    Intent intent = new Intent(activity, NewChatActivity.class);
                    Log.e("DialogShare", "类型：" + entryType);
                    // entryType selects the cast: "11" a UserCard, "22" a StudioEntity, "33" a
                    // UserServiceEntity. Any other value adds no entity extra, and an entity of
                    // the wrong class for its code throws ClassCastException.
                    if ("11".equals(entryType)) {
                        intent.putExtra("entity", (UserCard) entity);
                    } else if ("22".equals(entryType)) {
                        intent.putExtra("entity", (StudioEntity) entity);
                    } else if ("33".equals(entryType)) {
                        intent.putExtra("entity", (UserServiceEntity) entity);
                    }
                    intent.putExtra("entryType", entryType);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.getInstance().showMessage(activity, "未连接聊天服务器");
                }
            }
        });
    }

    private void bindViews() {
        cancelIcon = (ImageView) findViewById(R.id.iv_cancel);
        membersList = (ListView) findViewById(R.id.lv_members);
        sendButton = (Button) findViewById(R.id.btn_send);
        newChatLayout = (RelativeLayout) findViewById(R.id.rl_newChat);
        emptyLayout=(RelativeLayout) findViewById(R.id.rl_empty);
        // Send starts disabled and only a row tap enables it, so the send handler always has a
        // true entry in selections to find.
        sendButton.setEnabled(false);
        setupAdapter();
    }

    public void onEventMainThread(DhomeEvent.DismissDialog event) {
        dismiss();
    }

    private ArrayList<Boolean> selections = new ArrayList<>();

    private void setupAdapter() {
        membersAdapter = new DmembersAdapter();
        membersList.setAdapter(membersAdapter);
        // With no messages, the list and the send button are hidden and the empty layout is shown;
        // otherwise the reverse.
        if(messages.size()==0){
            membersList.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            membersList.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check skips the first attach, which follows onCreate's registration. On later shows
        // onCreate does not run again, so this is where the subscription is restored after a
        // detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Draws one row per message. Row i shows the check mark when selections.get(i) is true, so
     * selections must hold at least messages.size() entries whenever the list is drawn.
     */
    class DmembersAdapter extends BaseAdapter {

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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.dialog_share_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Messages message = messages.get(position);
            GlideUtil.getInstance().showRoundedImage(activity, viewHolder.ivFace, 5, messages.get(position).getFaceUrl(), R.drawable.ic_xt_portrait);
            viewHolder.tvName.setText("" + messages.get(position).getMessageTitle());
            // The type label is shown only for message ids whose first character is "2";
            // substring(0, 1) needs a non-empty id.
            if ("2".equals(message.getMessageId().substring(0, 1))) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvType.setVisibility(View.GONE);
            }

            // Both branches set visibility, here and for the type label above, because a recycled
            // row keeps the state of the row it last showed.
            if (selections.get(position)) {
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSelect.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * ButterKnife.bind fills these four fields from the row view by their ids. The fields are
         * package-private so that the binder in the same package can assign them directly.
         */
        class ViewHolder {
            @Bind(R.id.iv_face)
            ImageView ivFace;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_type)
            TextView tvType;
            @Bind(R.id.iv_select)
            ImageView ivSelect;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public interface ConfrimCancelListener {
        void confrim(Object object);

        void cancel();
    }
}
