/*
 * Binds family members to list rows that show the name, sex, phone and age, plus a choose icon, an
 * edit control and a delete control. The default member gets view type 1 and a filled choose icon.
 * Other members get type 0, and tapping their icon asks UserFamilyActivity to make that member the
 * default. Edit and confirmed delete also pass the member object to that activity, so the context
 * must be a UserFamilyActivity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.duser.UserFamilyActivity;
import com.lanlanix.entity.UserFamilyMemberListEntity;
import com.lanlanix.widget.UserDefinedDialog;

import java.util.List;

public class FamilyMemberAdapter extends BaseAdapter {
    private Context context;
    private List<UserFamilyMemberListEntity.MembersBean> members;
    private LayoutInflater inflater;

    public FamilyMemberAdapter(Context context, List<UserFamilyMemberListEntity.MembersBean> members) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getViewTypeCount() {
        // Two view types let the list keep default and non-default rows in separate recycling
        // groups.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the string "1" marks the default member, and getIsDefault must not be null; the
        // value returned must stay below getViewTypeCount.
        if (members.get(position).getIsDefault().equals("1")) {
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
        final UserFamilyMemberListEntity.MembersBean member = members.get(position);
        int type = getItemViewType(position);
        FamilyViewHolder holder;
        if (view == null) {
            holder = new FamilyViewHolder();
            // Inflated without a parent, so the row root's layout attributes are not applied
            // against the list.
            view = inflater.inflate(R.layout.item_user_family, null);
            holder.chooseView = (ImageView) view.findViewById(R.id.iv_choose);
            holder.nameView = (TextView) view.findViewById(R.id.tv_UserFamily_name);
            holder.sexView = (TextView) view.findViewById(R.id.tv_UserFamily_sex);
            holder.phoneView = (TextView) view.findViewById(R.id.tv_UserFamily_phone);
            holder.ageView = (TextView) view.findViewById(R.id.tv_UserFamily_age);
            holder.editView = (LinearLayout) view.findViewById(R.id.lly_edit);
            holder.deleteView = (LinearLayout) view.findViewById(R.id.lly_delete);
            view.setTag(holder);
        } else {
            holder = (FamilyViewHolder) view.getTag();
        }
        // A type-1 row gets no click listener here; the list hands back recycled views only to
        // rows of the same type, so it does not inherit a type-0 listener.
        if (type == 0) {
            holder.chooseView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ql_choice));
            holder.chooseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((UserFamilyActivity) context).changeDefault(member);
                }
            });
        } else if (type == 1) {
            holder.chooseView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ql_choose));
        }
        holder.nameView.setText(member.getMemberUserName());
        holder.phoneView.setText(member.getPhoneNum());
        // A sex value of "1" shows the first label, and any other value shows the second;
        // getMemberSex must not be null.
        holder.sexView.setText(member.getMemberSex().equals("1") ? "男" : "女");
        // The unit suffix is appended to the age, so an age of 35 shows as "35岁".
        holder.ageView.setText(member.getAge() + "岁");
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((UserFamilyActivity) context).editAddress(member);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion needs confirmation: only confirm calls deleteAddress, and both
                // callbacks dismiss the dialog.
                final UserDefinedDialog dialog = new UserDefinedDialog(context, null, "确认删除", "确认", "取消", R.layout.dialog_confrim_delete);
                dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
                    @Override
                    public void confrim(Button dialogButton) {
                        ((UserFamilyActivity) context).deleteAddress(member);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return view;
    }

    /**
     * Caches the row's child views; the fields are filled once, on first inflation.
     */
    class FamilyViewHolder {
        private ImageView chooseView;
        private TextView nameView;
        private TextView sexView;
        private TextView phoneView;
        private TextView ageView;
        private LinearLayout editView;
        private LinearLayout deleteView;
    }
}
