/*
 * Backs a RecyclerView list of Professor entries that callers change through add, addAll, replace,
 * remove and removeAll, each of which redraws the whole list. Binding first resets a row to the
 * default portrait and blank text, then fills it according to the professor's sub-system type. One
 * row, chosen through setInitVisiblePosition, gets a visible choose mark the first time that
 * position is bound, and its TextView is kept for getCurrentSelected. Row clicks pass the row's
 * choose view and its current layout position to the registered listener.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.UserCard;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per Professor. Only sub-system types "102" and "103" fill the portrait and text;
 * rows of any other type show the default portrait and no text.
 */
public class ReservationTypeAdapter extends RecyclerView.Adapter<ReservationTypeAdapter.ViewHolder> {
    /**
     * Read at bind time, so rows bound while it is null get no click handler until they are bound
     * again.
     */
    private OnItemClickListener listener;
    private List<Professor> professors=new ArrayList<>();
    private Context context;
    /**
     * Adapter position whose choose mark is shown on first bind; it defaults to 0, so without a
     * call the first row is marked.
     */
    private int initVisiblePosition;
    /**
     * The choose TextView of the row marked at first bind; it stays null until that position has
     * been bound.
     */
    private TextView selectedView;
    public TextView getCurrentSelected(){
        return selectedView;
    }
    /**
     * Cleared after the first marking, so the mark is shown at most once and later binds of the
     * same position hide it.
     */
    private boolean pendingInit=true;
    /**
     * Takes effect only if called before the row at that position is first bound.
     */
    public void setInitVisiblePosition(int initPosition){
        initVisiblePosition=initPosition;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public void add(Professor professor) {
        if (professor != null) {
            professors.add(professor);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored and triggers no redraw.
     */
    public void addAll(List<Professor> professors) {
        if (professors != null && professors.size() > 0) {
            this.professors.addAll(professors);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list leaves the current rows in place rather than clearing them; removeAll
     * is the way to empty the list.
     */
    public void replace(List<Professor> professors) {
        if (professors != null && professors.size() > 0) {
            this.professors.clear();
            this.professors.addAll(professors);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public void remove(int position) {
        professors.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        professors.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so the image loads in onBindViewHolder have a context.
        context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_professor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every other bind hides the mark, which also clears a mark left on a recycled holder.
        if(pendingInit&&position==initVisiblePosition){
            pendingInit=false;
            selectedView= holder.tvChoose;
            holder.tvChoose.setVisibility(View.VISIBLE);
        }else {
            holder.tvChoose.setVisibility(View.GONE);
        }
        Professor professor = professors.get(position);
        // Defaults go first, so a recycled holder shows no earlier professor's portrait or text
        // when the type matches neither case or the card is null.
        holder.ivportrait.setImageResource(R.drawable.ic_xt_portrait);
        holder.tvDepartment.setText("");
        holder.tvprofessionalTitle.setText("");
        if (professor != null) {
            String type = professor.getSub_system_type();
            if ("102".equals(type)) {
                // Loads a bundled drawable with rounding 15, falling back to the default portrait.
                GlideUtil.getInstance().showRoundedImage(context, holder.ivportrait, 15,
                        R.drawable.ic_gzs_booking, R.drawable.ic_xt_portrait);
                holder.tvDepartment.setText("普通门诊预约");
                holder.tvprofessionalTitle.setText("");
            }
            if ("103".equals(type)) {
                // Without a card the row keeps the defaults set above.
                UserCard card = professor.getOffice_service_attr_proficientcard();
                if (card != null) {
                    GlideUtil.getInstance().showRoundedImage(context, holder.ivportrait, 15,
                            card.getUserFaceUrl(), R.drawable.ic_xt_portrait);
                    String dept = card.getDeptName();
                    // An empty department or title leaves that text blank.
                    if(dept!=null&&!TextUtils.isEmpty(dept)){
                        holder.tvDepartment.setText(dept);
                    }
                    String title=card.getProfessionalTitle();
                    if(title!=null&&!TextUtils.isEmpty(title)){
                        holder.tvprofessionalTitle.setText(title);
                    }
                }
            }
        }
        if (listener != null) {

            // The position is read at click time through getLayoutPosition, not taken from the
            // bound value, so it stays current after items shift without a rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    // The listener receives the choose TextView rather than the whole row view.
                    listener.onClick(holder.tvChoose, position);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    @Override
    public int getItemCount() {
        return professors.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_portrait)
        ImageView ivportrait;
        @Bind(R.id.tv_choose)
        TextView tvChoose;
        @Bind(R.id.tv_example)
        TextView tvExample;
        @Bind(R.id.tv_department)
        TextView tvDepartment;
        @Bind(R.id.tv_professional_title)
        TextView tvprofessionalTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
