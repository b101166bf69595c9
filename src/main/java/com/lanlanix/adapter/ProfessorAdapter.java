/*
 * Lists Professor entries with a portrait, an example marker, a department and a professional
 * title. Example entries show the marker together with a fixed portrait, department and title.
 * Other entries read their UserCard and fall back to the same fixed values when the card is null,
 * with the marker hidden. Rows are recycled through a ProfessorViewHolder kept in each view's tag,
 * so each branch sets all four views.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.UserCard;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;

public class ProfessorAdapter extends BaseAdapter {

    private String tag = this.getClass().getCanonicalName();
    private Context context;
    private ArrayList<Professor> professors;
    private LayoutInflater inflater;

    /**
     * The list is stored as passed and read on every call, so it must not be null.
     */
    public ProfessorAdapter(Context context,ArrayList<Professor> professors) {
        this.context = context;
        this.professors = professors;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return professors.size();
    }

    @Override
    public Object getItem(int i) {
        return professors.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProfessorViewHolder viewHolder = null;
        if(view == null){
            // Inflating against the parent without attaching gives the row the parent's layout
            // params, while the list itself adds the view.
            view = inflater.inflate(R.layout.item_professor,viewGroup,false);
            viewHolder = new ProfessorViewHolder();
            viewHolder.portraitView = (ImageView)view.findViewById(R.id.iv_portrait);
            viewHolder.exampleView = (TextView)view.findViewById(R.id.tv_example);
            viewHolder.departmentView = (TextView)view.findViewById(R.id.tv_department);
            viewHolder.titleView = (TextView)view.findViewById(R.id.tv_professional_title);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ProfessorViewHolder)view.getTag();
        }
        Professor professor = professors.get(i);
        if(professor.isExample()){
            //If the professor is example, show the default portrait, department and professional title
            viewHolder.exampleView.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().showRoundedImage(context,viewHolder.portraitView,15,R.drawable.ic_xt_portrait,R.drawable.ic_xt_portrait);
            viewHolder.departmentView.setText("儿科");
            viewHolder.titleView.setText("副主任医师");
        }else{
            // The card is read only for non-example entries; a null card means no bound card and
            // leads to the placeholder values.
            UserCard card = professor.getOffice_service_attr_proficientcard();
            viewHolder.exampleView.setVisibility(View.GONE);
            //If the professor is a real doctor , check whether the doctor is bound the business card or not
            if(card != null){
                // The card's face URL replaces the drawable argument, and the portrait drawable
                // stays as the last argument, all with corner radius 15.
                GlideUtil.getInstance().showRoundedImage(context,viewHolder.portraitView,15,card.getUserFaceUrl(),R.drawable.ic_xt_portrait);
                viewHolder.departmentView.setText(card.getDeptName());
                viewHolder.titleView.setText(card.getProfessionalTitle());

            }else{
                // Same placeholders as for an example entry, but the example marker stays hidden
                // because it was set to GONE above.
                GlideUtil.getInstance().showRoundedImage(context,viewHolder.portraitView,15,R.drawable.ic_xt_portrait,R.drawable.ic_xt_portrait);
                viewHolder.departmentView.setText("儿科");
                viewHolder.titleView.setText("副主任医师");
            }
        }

        return view;
    }

    /**
     * Holds the four views found when a row is inflated, so recycled rows skip the lookups.
     */
    class ProfessorViewHolder{
        private ImageView portraitView;
        private TextView exampleView;
        private TextView departmentView;
        private TextView titleView;
    }
}
