/*
 * Backs a list of payment methods, with one row per PayType showing its name and an icon chosen
 * from its channel string. Rows are inflated from the lx_item_pay layout only when no view is
 * reused, and their two views are cached in a ViewHolder kept as the row's tag. The layout, view
 * ids and drawables are all resolved by name through GlobalConfig.
 */
package com.gartetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetra.config.GlobalConfig;
import com.gartetra.model.PayType;

import java.util.List;

/**
 * 支付选择的adapter
 */

public class PayTypeAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Kept by reference as passed in; getCount and getView read it on every call.
     */
    private List<PayType> items = null;

    public PayTypeAdapter(Context context, List<PayType> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so row data is reached
        // only through items inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A null parent is passed, so the row is not attached here and the list adds it
            // itself.
            convertView = LayoutInflater.from(context).inflate(GlobalConfig.getResourceId(context, "lx_item_pay", "layout"), null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(GlobalConfig.getResourceId(context, "klpayimage", "id"));
            holder.name = (TextView) convertView.findViewById(GlobalConfig.getResourceId(context, "klpayname", "id"));
            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder, so findViewById runs only once per inflated
            // row.
            holder = (ViewHolder) convertView.getTag();
        }
        PayType item = items.get(position);
        // Concatenating with an empty string shows a null name as the text null.
        holder.name.setText(item.getName() + "");
        // The wap and h5 variants of a provider share one icon, so alipaywap and alipayh5 both use
        // lx_type_alipay, and wechat and wechath5 both use lx_type_wechat.
        if (item.getChannel().equals("alipaywap")) {
            holder.icon.setBackgroundResource(GlobalConfig.getResourceId(context, "lx_type_alipay", "drawable"));
        } else if (item.getChannel().equals("wechat")) {
            holder.icon.setBackgroundResource(GlobalConfig.getResourceId(context, "lx_type_wechat", "drawable"));
        } else if (item.getChannel().equals("deposit")) {
            holder.icon.setBackgroundResource(GlobalConfig.getResourceId(context, "lx_type_deposit", "drawable"));
        } else if(item.getChannel().equals("credit")){
            holder.icon.setBackgroundResource(GlobalConfig.getResourceId(context, "lx_type_credit", "drawable"));
        } else if (item.getChannel().equals("alipayh5")) {
            holder.icon.setBackgroundResource(GlobalConfig.getResourceId(context, "lx_type_alipay", "drawable"));
        } else if (item.getChannel().equals("wechath5")) {
            holder.icon.setBackgroundResource(GlobalConfig.getResourceId(context, "lx_type_wechat", "drawable"));
        } else {
            // Any channel not matched above gets the lx_float drawable.
            holder.icon.setBackgroundResource(GlobalConfig.getResourceId(context, "lx_float", "drawable"));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private ImageView icon;
    }
}
