/*
 * Fills a list widget with one row for each service item: its image, a certification badge, a
 * one-character type tag, the name, a single price or a price range, and a status label. getView
 * either inflates a row and caches its views in a plain holder found by id, or reuses the holder
 * of a recycled row, and then fills it from the ServiceItem at that position. The badge depends on
 * a licence URL string set through setBusinessLicenceUrls, which all rows share. Rows already
 * drawn keep their old badge until getView runs for them again.
 */
package com.lanlanix.dhome.doctorinfo.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.ServiceItem;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;

/**首页--------服务项
 * 服务图片|认证图标|[服务类型+服务名称]|价格|状态
 */
public class HomePageServiceItemsAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ServiceItem> items;
    private String canonicalName=getClass().getCanonicalName();
    /**
     * Null or empty means no licence, and then every row hides the badge.
     */
    private String businessLicenceUrls;
    public HomePageServiceItemsAdapter(Context context, ArrayList<ServiceItem> items) {
        this.context=context;
        this.items=items;
        inflater=LayoutInflater.from(context);
    }

    public void setBusinessLicenceUrls(String businessLicenceUrls) {
        this.businessLicenceUrls = businessLicenceUrls;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder=null;
        // A new row gets its views looked up once and saved as the tag; a recycled row reuses the
        // saved holder, so the values set below replace whatever it showed before.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_service_items,null);
            holder=new ViewHolder();
            holder.llItem= (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.portrait= (ImageView) convertView.findViewById(R.id.iv_portrait);
            holder.authentication= (ImageView) convertView.findViewById(R.id.iv_authentication);
            holder.serviceType= (TextView) convertView.findViewById(R.id.tv_service_type);
            holder.serviceName= (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.price= (TextView) convertView.findViewById(R.id.tv_price);
            holder.state= (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        ServiceItem entity=items.get(position);
        //服务头像
        String serviceImgs=entity.getOfficeServiceUrls();
        if (serviceImgs!=null&&!"".equals(serviceImgs)) {
            String[] images;
            // Same split as the sibling adapter: "a|b" gives "a", and a value with no '|' is used
            // whole. The first URL goes to GlideUtil with the failure drawable as the fallback.
            if (serviceImgs.contains("|")) {
                images = serviceImgs.split("\\|");
            } else {
                images = new String[1];
                images[0] = serviceImgs;
            }
            GlideUtil.getInstance().showRoundedImage(context, holder.portrait, 15, images[0], R.drawable.pic_downloadfailed_230);

        }else {
            GlideUtil.getInstance().showRoundedImage(context, holder.portrait, 15, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230);
        }
        //认证标志：有营业执照才显示
        if (businessLicenceUrls==null || businessLicenceUrls.equals("")){
            holder.authentication.setVisibility(View.GONE);
        }else{
            holder.authentication.setVisibility(View.VISIBLE);
        }
        //服务类型
        String serviceType=entity.getOfficeServiceType();
        // Codes "3", "2" and "1" map to 诊, 护 and 陪, each with its own background;
        // shape_service_type3 goes with code "2" and shape_service_type2 with code "1". Any other
        // code leaves the previous text and background.
        if ("3".equals(serviceType)){
            holder.serviceType.setText("诊");
            holder.serviceType.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type1));
        }
        if ("2".equals(serviceType)){
            holder.serviceType.setText("护");
            holder.serviceType.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type3));
        }
        if ("1".equals(serviceType)){
            holder.serviceType.setText("陪");
            holder.serviceType.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type2));
        }
        //服务名称
        String serviceName=entity.getOfficeServiceName();
        // Five spaces are put before the name, so "洗牙" is shown as "     洗牙".
        holder.serviceName.setText("     "+serviceName);
        //价格
        String minPrice=entity.getOfficeServiceAttrMinprice();
        String maxPrice=entity.getOfficeServiceAttrMaxprice();
        // equals is called on minPrice, so it must not be null. Equal values show one price
        // followed by 元; otherwise, for example, min "50" and max "80" show the FeeUtils forms of
        // both joined as "…-…元".
        if (minPrice.equals(maxPrice)){
            holder.price.setText(FeeUtils.getBigDecimal(minPrice)+"元");
        }else {
            holder.price.setText(FeeUtils.getBigDecimal(minPrice)+"-"+FeeUtils.getBigDecimal(maxPrice)+"元");
        }
        //status
        String status=entity.getOfficeServiceStatus();
        // Status "1" shows 待上线, "2" shows 已上线, and "3" shows 已下线; any other value leaves the label
        // text unchanged.
        if ("1".equals(status)){
            holder.state.setText("待上线");
        }
        if ("2".equals(status)){
            holder.state.setText("已上线");
        }
        if ("3".equals(status)){
            holder.state.setText("已下线");
        }
        return convertView;
    }

    /**
     * Created once for each inflated row; its private fields are still reachable from the
     * enclosing adapter because it is an inner class.
     */
    class ViewHolder{
        private LinearLayout llItem;//条目容器
        private ImageView portrait;//服务图片
        private ImageView authentication;//诊所认证小图标，仅认证
        private TextView serviceType;//类型,三种类型：诊、护、陪
        private TextView serviceName;//项目名称
        private TextView price;//金额
        private TextView state;//状态：已下线等
    }
}
