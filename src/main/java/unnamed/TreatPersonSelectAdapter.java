/*
 * Lists family members so that one can be picked, showing the name, sex, phone and age with a
 * choose icon. The member whose getMemberUserId equals the userId passed in gets view type 1 and
 * the filled icon. Every other member gets type 0 and the empty icon. The adapter sets no click
 * listeners itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserFamilyMemberListEntity;

import java.util.List;

public class TreatPersonSelectAdapter extends BaseAdapter {
    private Context context;
    private List<UserFamilyMemberListEntity.MembersBean> members;
    private LayoutInflater inflater;
    private String userId;

    public TreatPersonSelectAdapter(Context context, List<UserFamilyMemberListEntity.MembersBean> members,String userId) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
        this.userId=userId;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // getMemberUserId must not be null. A null userId marks no row, and if several members
        // share the matching id, each of them is marked.
        if (members.get(position).getMemberUserId().equals(userId)) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        UserFamilyMemberListEntity.MembersBean member = members.get(position);
        int type = getItemViewType(position);
        TreatPersonViewHolder holder;
        if (view == null) {
            holder = new TreatPersonViewHolder();
            // Inflated without a parent, so the row root's layout attributes are not resolved
            // against the list.
            view = inflater.inflate(R.layout.item_user_treat_people_select, null);
            holder.chooseView = (ImageView) view.findViewById(R.id.iv_treat_select);
            holder.nameView = (TextView) view.findViewById(R.id.tv_treat_select_name);
            holder.sexView = (TextView) view.findViewById(R.id.tv_treat_select_sex);
            holder.phoneView = (TextView) view.findViewById(R.id.tv_treat_select_phone);
            holder.ageView = (TextView) view.findViewById(R.id.tv_treat_select_age);
            view.setTag(holder);

        } else {
            holder = (TreatPersonViewHolder) view.getTag();
        }
        // Each bind sets the icon for the row's type, so a reused row shows its current state.
        if (type == 0) {
            holder.chooseView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ql_choice));
        } else if (type == 1) {
            holder.chooseView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ql_choose));
        }
        holder.nameView.setText(member.getMemberUserName());
        holder.phoneView.setText(member.getPhoneNum());
        // A sex value of "1" gets the first label and anything else gets the second; a null value
        // is not allowed.
        holder.sexView.setText(member.getMemberSex().equals("1") ? "男" : "女");
        // The unit suffix is appended to the age, so 7 becomes "7岁".
        holder.ageView.setText(member.getAge() + "岁");
        return view;
    }

    /**
     * Caches the row's child views; the fields are filled once, when the row is inflated.
     */
    class TreatPersonViewHolder {
        private ImageView chooseView;
        private TextView nameView;
        private TextView phoneView;
        private TextView sexView;
        private TextView ageView;
    }
}
