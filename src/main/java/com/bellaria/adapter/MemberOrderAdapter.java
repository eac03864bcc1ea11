/*
 * Binds member orders to list rows. Each row shows the first product in fixed views and inflates
 * one extra row for each further product. It also shows the order id, time, a status label, the
 * price after coupon, and buttons chosen from the order state. Action buttons get small click
 * listeners that receive this adapter and the order; those that open screens reach context and
 * orderGoodsActivity through it. Every bind resets visibility and removes extra product rows so
 * recycled views start clean, and a delivery box counts down to the receipt-confirmation deadline.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.BaseOrderGoodsActivity;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.order.util.CountdownFormatter;
import com.util.date.TimeFormatUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class MemberOrderAdapter extends BaseAdapterExt<MemberOrderListBean.OrderBean> {

    /**
     * Holds the current row's payable amount; it is overwritten on each getView call and only read
     * within that same call.
     */
    private String realityPrice;
    /**
     * The hosting activity; the after-sales and refund listeners store the clicked order in its
     * orderBean field before starting a screen.
     */
    BaseOrderGoodsActivity orderGoodsActivity;

    public MemberOrderAdapter(List<MemberOrderListBean.OrderBean> dataList, Activity ctx, AbsListView lv) {
        super(dataList, ctx, lv);

        // ctx must be a BaseOrderGoodsActivity, otherwise this cast throws ClassCastException.
        orderGoodsActivity = (BaseOrderGoodsActivity) ctx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            holder = new OrderHolder();
            holder.productImage = (ImageView) convertView.findViewById(R.id.imgProduct);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.order_id);
            holder.orderTimeText = (TextView) convertView.findViewById(R.id.order_time);
            holder.orderStatusText = (TextView) convertView.findViewById(R.id.textOrderStatus);
            holder.totalPriceText = (TextView) convertView.findViewById(R.id.textTotalPrice);
            holder.pointsText = (TextView) convertView.findViewById(R.id.textPoints);
            holder.productNameText = (TextView) convertView.findViewById(R.id.textProductName);
            holder.cellLayout = (LinearLayout) convertView.findViewById(R.id.layout_cell);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.textDescription);
            holder.priceText = (TextView) convertView.findViewById(R.id.textPrice);
            holder.countText = (TextView) convertView.findViewById(R.id.textCount);
            holder.dividerLine = (ImageView) convertView.findViewById(R.id.line);
            holder.detailButton = (Button) convertView.findViewById(R.id.btnDetail);
            holder.deleteButton = (Button) convertView.findViewById(R.id.item_order_delet_order_btn);
            holder.deliveryLayout = convertView.findViewById(R.id.order_delivery_layout);
            holder.deliveryTimeText = (TextView) convertView.findViewById(R.id.order_delivery_time);
            holder.deliverySureButton = convertView.findViewById(R.id.order_delivery_sure);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }

        final MemberOrderListBean.OrderBean data = getItem(position);
        // The first product fills the views built into the row layout; further products are added
        // below it in the loop.
        if (data.orderProducts.size() > 0) {
            String imgProductUrl = data.orderProducts.get(0).articlePicPath;
            // The loading placeholder is set before showImage so a recycled row does not keep the
            // previous order's picture until showImage sets the new one.
            holder.productImage.setImageResource(coffee.lib.R.drawable.pic_loading_150);
            showImage(imgProductUrl, holder.productImage, getListView(), null);

            holder.productNameText.setText(data.orderProducts.get(0).articleTitle);

            holder.priceText.setText("¥" + data.orderProducts.get(0).articlePrice);
            holder.countText.setText(data.orderProducts.get(0).orderAmount);
        }
        holder.orderIdText.setText("订单号:" + data.aliasCode);
        holder.orderTimeText.setText(data.createTime);

        // Three full state strings ending in 已售后 collapse to that label, and three ending in 部分售后
        // collapse to that one. Any other state string is shown as is; for example, 已签收,已支付,已售后
        // displays as 已售后. The switch below compares against this displayed text.
        if (data.order_states.equals("待备货,已支付,已售后")
                || data.order_states.equals("已签收,已支付,已售后")
                || data.order_states.equals("已发货,已支付,已售后")) {
            holder.orderStatusText.setText("已售后");

        } else if (data.order_states.equals("已签收,已支付,部分售后")
                || data.order_states.equals("待备货,已支付,部分售后")
                || data.order_states.equals("已发货,已支付,部分售后")) {
            holder.orderStatusText.setText("部分售后");
        } else {
            holder.orderStatusText.setText(data.order_states);
        }

        // The payable amount is productAmt minus couponPay, subtracted as BigDecimal rather than
        // floating point; for example, a product amount of 120 and a coupon of 20 show ¥100.
        realityPrice = new BigDecimal(data.productAmt).subtract(new BigDecimal(data.couponPay)).toString();

        holder.totalPriceText.setText("¥" + realityPrice);
        holder.pointsText.setText(data.givePoints);
        // The points text is filled, but the view is always hidden.
        holder.pointsText.setVisibility(View.GONE);
        holder.descriptionText.setText("");
        // The divider under the first product shows only when more products follow it.
        holder.dividerLine.setVisibility(data.orderProducts.size() > 1 ? View.VISIBLE : View.GONE);

        // Removes every child after index 0. This drops extra product rows left by a recycled view
        // and keeps the fixed first-product row.
        holder.cellLayout.removeViews(1, holder.cellLayout.getChildCount() - 1);

        if (data.orderProducts.size() > 1) {
            // Each further product is inflated into its own row and inserted at index i, so the
            // rows follow the product list order after the first row.
            for (int i = 1; i < data.orderProducts.size(); i++) {
                RelativeLayout child = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_order_product, null);
                TextView productNameText1 = (TextView) child.findViewById(R.id.textProductName);
                productNameText1.setText(data.orderProducts.get(i).articleTitle);
                TextView descriptionText1 = (TextView) child.findViewById(R.id.textDescription);
                descriptionText1.setText("");
                TextView priceText1 = (TextView) child.findViewById(R.id.textPrice);
                priceText1.setText("¥" + data.orderProducts.get(i).articlePrice);
                TextView countText1 = (TextView) child.findViewById(R.id.textCount);
                countText1.setText(data.orderProducts.get(i).orderAmount);
                ImageView productImage1 = (ImageView) child.findViewById(R.id.imgProduct);
                String imgProductUrl1 = data.orderProducts.get(i).articlePicPath;
                productImage1.setImageResource(coffee.lib.R.drawable.pic_loading_150);
                showImage(imgProductUrl1, productImage1, getListView(), null);

                ImageView dividerLine = (ImageView) child.findViewById(R.id.line);
                // Only the last product row hides its divider; with 3 products, rows 1 and 2 are
                // added and only row 1 shows one.
                dividerLine.setVisibility(i == data.orderProducts.size() - 1 ? View.GONE : View.VISIBLE);
                LinearLayout.LayoutParams maPlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                holder.cellLayout.addView(child, i, maPlayoutParams);
            }
        }

        // The delete button is hidden and rebound to this order on every bind. It is shown only
        // for the cancelled label or, further down, for signed and paid orders.
        holder.deleteButton.setVisibility(View.GONE);
        holder.deleteButton.setOnClickListener(new DeleteOrderClickListener(this, data));

        holder.deleteButton.setVisibility(View.GONE);
        // 已取消的订单可以删除
        if (holder.orderStatusText.getText().toString().equals("已取消")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        // orderStateId is parsed as an int, so a non-numeric value throws NumberFormatException.
        // State 100 picks a button from the displayed status, 101 offers payment, and every other
        // code hides the detail button.
        switch (Integer.parseInt(data.orderStateId)) {
            case 100:
                // Within state 100 the displayed status decides the button: refund, after-sales,
                // repeat or partial after-sales, or order tracking for any other text.
                if (holder.orderStatusText.getText().toString().equals("待备货,已支付")) {
                    // Refund is offered only when moneyBackState is 1 and the order type is not
                    // 34.
                    if (data.getMoneyBackState() == 1 && data.getOrderType()!=34) {
                        holder.detailButton.setVisibility(View.VISIBLE);
                        holder.detailButton.setText("申请退款");
                        holder.detailButton.setEnabled(true);
                        holder.detailButton.setOnClickListener(new RefundClickListener(this, data));
                    } else {
                        holder.detailButton.setVisibility(View.GONE);
                    }
                } else if (holder.orderStatusText.getText().toString().equals("已签收,已支付")) {
                    // A signed and paid order can also be deleted, even when no after-sales button
                    // is shown.
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    if (data.getCustomerServiceState() == 1) {
                        holder.detailButton.setVisibility(View.VISIBLE);
                        holder.detailButton.setText("申请售后");
                        holder.detailButton.setEnabled(true);
                        holder.detailButton.setOnClickListener(new ApplyAfterServiceClickListener(this, data));
                    } else {
                        holder.detailButton.setVisibility(View.GONE);
                    }
                } else if (holder.orderStatusText.getText().toString().equals("已售后")) {
                    holder.detailButton.setVisibility(View.GONE);
                    if (data.getCustomerServiceState() == 1) {
                        holder.detailButton.setVisibility(View.VISIBLE);
                        holder.detailButton.setText("申请售后");
                        holder.detailButton.setEnabled(true);
                        holder.detailButton.setOnClickListener(new RepeatAfterServiceClickListener(this, data));
                    } else {
                        holder.detailButton.setVisibility(View.GONE);
                    }
                } else if (holder.orderStatusText.getText().toString().equals("部分售后")) {
                    holder.detailButton.setVisibility(View.GONE);
                    if (data.getCustomerServiceState() == 1) {
                        holder.detailButton.setVisibility(View.VISIBLE);
                        holder.detailButton.setText("申请售后");
                        holder.detailButton.setEnabled(true);
                        holder.detailButton.setOnClickListener(new PartialAfterServiceClickListener(this, data));
                    } else {
                        holder.detailButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.detailButton.setVisibility(View.VISIBLE);
                    holder.detailButton.setText("追踪订单");
                    holder.detailButton.setEnabled(true);
                    holder.detailButton.setOnClickListener(new TrackOrderClickListener(this, data));

                }
                break;

            case 101:
                holder.detailButton.setVisibility(View.VISIBLE);
                holder.detailButton.setText("去支付");
                holder.detailButton.setEnabled(true);
                holder.detailButton.setOnClickListener(new PayOrderClickListener(this, data));
                break;

            case 102:
                holder.detailButton.setVisibility(View.GONE);
                break;

            default:
                holder.detailButton.setVisibility(View.GONE);
                break;
        }

        /**
         * 确认收货选择框
         */
        if (data.shipmentDate == null || data.shipmentDate.trim().length() <= 0 || "1".equals(data.isSign)) {
            // A missing or blank shipment date, or isSign equal to "1", hides the delivery box.
            holder.deliveryLayout.setVisibility(View.GONE);
        } else {
            Date shipmentDate = TimeFormatUtil.parseDate(data.shipmentDate);
            if (null != shipmentDate) {
                // The receipt deadline is the shipment time plus 15 days (1,296,000,000 ms). The
                // first four factors fit in an int, and the L on the last one makes the product a
                // long. A delaySignCount of exactly 1 adds 10 more days, so that order gets 25
                // days from shipment.
                long surplusTime = shipmentDate.getTime() + 1000 * 60 * 60 * 24 * 15L;//15天
                if (data.delaySignCount == 1) {
                    //延期签收
                    surplusTime += 1000 * 60 * 60 * 24 * 10L;
                }
                CountdownFormatter formatter = new CountdownFormatter();
                // CountdownFormatter turns the span from now to the deadline into the text placed
                // after 还有.
                String countdownString = formatter.format(System.currentTimeMillis(), surplusTime);
                // The box shows only while the deadline has not passed. For example, an order
                // shipped 16 days ago with no delay is past its 15-day deadline, so the box is
                // hidden.
                if (!"1".equals(data.isSign) && surplusTime >= System.currentTimeMillis()) {
                    holder.deliveryLayout.setVisibility(View.VISIBLE);
                    String timeTip = "还有" + countdownString + "确认收货";
                    holder.deliveryTimeText.setText(timeTip);
                } else {
                    holder.deliveryLayout.setVisibility(View.GONE);
                }
                // This listener is attached even when the box is hidden. If shipmentDate does not
                // parse, the box is hidden.
                holder.deliverySureButton.setOnClickListener(new ConfirmReceiptClickListener(this, data));
            } else {
                holder.deliveryLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Views of one inflated order row, found once and reused through the view tag. cellLayout
     * holds the first product row at index 0 and the extra product rows after it.
     */
    class OrderHolder
    {
        ImageView productImage, dividerLine;
        TextView orderIdText, orderTimeText, orderStatusText, totalPriceText, pointsText;
        TextView productNameText, descriptionText, priceText, countText;
        Button detailButton;
        Button deleteButton;
        View deliveryLayout, deliverySureButton;
        TextView deliveryTimeText;
        LinearLayout cellLayout;
    }
}
