/*
 * Displays order search results in a RecyclerView, one row per SearchOrder. onCreateViewHolder
 * inflates the row and records the parent's context, which onBindViewHolder then uses for image
 * loading, HTML parsing and colour lookup. Binding turns the order's status code into a coloured
 * label, its type code into an HTML purchase sentence, and its user and office fields into spanned
 * text. The list is held by reference and can be swapped with changeItems, and a click listener,
 * if one is set, reports the row's current layout position.
 */
package com.lanlanix.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.SearchOrder;
import com.lanlanix.entity.UserCard;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.List;

public class SearchOrderAdapter extends RecyclerView.Adapter<SearchOrderAdapter.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and read during binding, so it is null until the
     * first holder has been created.
     */
    private Context context;
    private String tag = this.getClass().getCanonicalName();
    /**
     * Held by reference, not copied, so a caller that mutates its list must still call a notify
     * method for the rows to update; getItemCount requires it to be non-null.
     */
    private List<SearchOrder> orders;

    public SearchOrderAdapter(List<SearchOrder> orders){
        this.orders = orders;
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // Inflating with a null parent drops the layout_ attributes of the row root from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_order, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SearchOrder order = orders.get(position);
        // A null entry skips every view update, so the recycled holder keeps whatever it last
        // showed; the click listener below is still attached.
        if(order != null){
            UserCard userCard = order.getFrom_user_card();
            GlideUtil.getInstance().showRoundedImage(context, holder.ivPortrait, 8, userCard == null ? null : userCard.getUserFaceUrl(), R.drawable.ic_xt_portrait);
            String from_user_name = order.getFrom_user_name();
            if(from_user_name != null){
                // The name may carry HTML markup such as highlight font tags; Html.fromHtml turns
                // it into spans and passes any tags it does not know to MxgsaTagHandler.
                Spanned spanned = Html.fromHtml(from_user_name, null, new MxgsaTagHandler(context));
                holder.tvName.setText(spanned);
            }else{
                holder.tvName.setText("");
            }
            // A missing or unparsable create_time is logged and clears the time, so the rest of
            // the row still binds.
            try {
                String createTime = order.getCreate_time();
                String displayCreateTime = DisplayTimeUtil.displayTimeString(createTime);
                holder.tvCreateTime.setText(displayCreateTime);
            }catch (Exception e){
                Log.i(tag, e.toString());
                holder.tvCreateTime.setText("");
            }
            String order_status = order.getOrder_status();
            String status = "";
            // Holders are recycled, so the cancel label, title background, padding and margins are
            // reset before the status branches; otherwise a holder that last showed status 444
            // would carry its boxed title into the next row bound to it.
            holder.tvApplyCancel.setVisibility(View.GONE);
            holder.tvOrderTitle.setBackgroundResource(R.color.white);
            holder.tvOrderTitle.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 10, 0, 5);

            // The status checks are separate ifs over disjoint codes, so at most one applies; a
            // code that matches none leaves the label text empty.
            if("111".equals(order_status)){
                status = "未处理";
                holder.tvOrderStatus.setBackgroundResource(R.drawable.button_round_red);
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.ordercolorred));
            }
            if("222".equals(order_status)){
                status = "处理中";
                holder.tvOrderStatus.setBackgroundResource(R.drawable.button_round_green);
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.ordercolorgreen));
            }
            if("333".equals(order_status) || "555".equals(order_status) || "666".equals(order_status)
                    || "124".equals(order_status) || "224".equals(order_status) || "724".equals(order_status)){
                status = "已完成";
                holder.tvOrderStatus.setBackgroundResource(R.drawable.button_round_gray);
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.ordercolorgray));
            }
            // Uses the same red style and text as 111, and also reveals the cancel label, boxes
            // the title with 5 px padding on three sides and widens its margins to 20 px above and
            // below.
            if("444".equals(order_status)){
                status = "未处理";
                holder.tvOrderStatus.setBackgroundResource(R.drawable.button_round_red);
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.ordercolorred));
                holder.tvApplyCancel.setVisibility(View.VISIBLE);
                holder.tvOrderTitle.setBackgroundResource(R.drawable.search_bg_workroom_order);
                holder.tvOrderTitle.setPadding(5, 5, 5, 0);
                layoutParams.setMargins(0, 20, 0, 20);
            }
            holder.tvOrderTitle.setLayoutParams(layoutParams);
            holder.tvOrderStatus.setText(status);

            String order_type = order.getOrder_type();
            // The amount is wrapped in a font tag so that Html.fromHtml below renders it in
            // colour; the number from FeeUtils.getBigDecimal is appended with 元.
            String fee = "<font color=\"#e3b500\">" + FeeUtils.getBigDecimal(order.getFee()) + "元" + "</font>";
            String number = order.getNumber();
            String office_service_name = order.getOffice_service_name();
            String title = "";
            if("101".equals(order_type) || "102".equals(order_type) || "103".equals(order_type)){
                order.getOffice_service_attr_title();
                title = "用 " + fee + " 购买了 " + number + " 份 " + office_service_name;
            }
            if("104".equals(order_type)){
                UserCard office_service_attr_proficientcard = order.getOffice_service_attr_proficientcard();
                if(office_service_attr_proficientcard != null){
                    // For example, a card with user name N and professional title T turns service
                    // S into "N T的S"; without a card only S is used.
                    office_service_name = office_service_attr_proficientcard.getUserName() + " " + office_service_attr_proficientcard.getProfessionalTitle() + "的" + office_service_name;
                }
                title = "用 " + fee + " 购买了 " + number + " 份 " + office_service_name;
            }
            if("105".equals(order_type)){
                office_service_name = "普通" + office_service_name;
                title = "用 " + fee + " 购买了 " + number + " 份 " + office_service_name;
            }
            if("106".equals(order_type)){
                office_service_name = office_service_name + "服务";
                title = "用 " + fee + " 购买了 " + number + " 份 " + office_service_name;
            }

            // Parsed as HTML so that both the fee colour and any markup inside the service name
            // take effect.
            Spanned titleSpanned = Html.fromHtml(title, null, new MxgsaTagHandler(context));
            holder.tvOrderTitle.setText(titleSpanned);

            String office_name = order.getOffice_name();
            String office_name_String = "来源于  " + office_name;
            Spanned office_name_Spanned = Html.fromHtml(office_name_String, null, new MxgsaTagHandler(context));
            holder.tvFromWorkroom.setText(office_name_Spanned);
        }

        // The listener is read at bind time, so a listener set after a row was bound reaches that
        // row only at its next bind.
        if (itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from
                    // onBindViewHolder, so it matches the current layout even after items above
                    // have moved.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * The fields are package-private so the binder class in this package can assign and clear
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_portrait)
        ImageView ivPortrait;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_create_time)
        TextView tvCreateTime;
        @Bind(R.id.tv_apply_cancel)
        TextView tvApplyCancel;
        @Bind(R.id.tv_order_title)
        TextView tvOrderTitle;
        @Bind(R.id.tv_from_workroom)
        TextView tvFromWorkroom;
        @Bind(R.id.tv_order_status)
        TextView tvOrderStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, and must run before any bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void changeItems(List<SearchOrder> orders){
        this.orders = orders;
        // Replaces the list reference and redraws every row, with no per-item change animation.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onClick(View v, int position);
    }
}
