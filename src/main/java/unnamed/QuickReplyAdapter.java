/*
 * Lists saved quick replies inside the quick reply screen and changes what tapping a row does
 * based on a fixed edit flag. In edit mode the delete icon calls the hosting activity's
 * deleteMessage, and tapping the text opens the add/edit screen for that reply. Otherwise, tapping
 * the text sends the reply's text through the activity. The context is cast to QucikReplyActivity
 * in every handler, so the adapter works only when hosted by that activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.QuickReplayEntity;
import com.lanlanix.studio.AddQucikReplyActivity;
import com.lanlanix.studio.QucikReplyActivity;
import com.lanlanix.widget.OnClickFastListener;

import java.io.Serializable;
import java.util.List;

public class QuickReplyAdapter extends BaseAdapter {
    private List<QuickReplayEntity> quickReplies;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Fixed at construction, so switching modes requires a new adapter.
     */
    private boolean editMode;

    public QuickReplyAdapter(Context context, List<QuickReplayEntity> quickReplies, boolean editMode) {
        this.context = context;
        this.quickReplies = quickReplies;
        this.editMode = editMode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return quickReplies.size();
    }

    @Override
    public Object getItem(int position) {
        return quickReplies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_quick_reply, null);
            holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_deleteReply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Click listeners are set again on every bind so that a recycled row acts on its current
        // position, not the one it was first created for.
        if (editMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View view) {
                    ((QucikReplyActivity) context).deleteMessage(position);
                }
            });
            holder.replyText.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View view) {
                    QucikReplyActivity activity = (QucikReplyActivity) context;
                    Intent intent = new Intent(context, AddQucikReplyActivity.class);
                    // "U" is passed as the type, together with the reply itself. The cast throws
                    // if the entry is not Serializable, and the result comes back to the activity
                    // under request code 100.
                    intent.putExtra("Type", "U");
                    intent.putExtra("Item", (Serializable) quickReplies.get(position));
                    activity.startActivityForResult(intent, 100);
                }
            });
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.replyText.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View view) {
                    ((QucikReplyActivity) context).sendmessage(quickReplies.get(position).getQuickReplyDesc());
                }
            });
        }
        holder.replyText.setText(quickReplies.get(position).getQuickReplyDesc());
        return convertView;
    }

    class ViewHolder {
        private TextView replyText;
        private ImageView deleteIcon;

        private ViewHolder() {
        }
    }
}
