/*
 * Shows the options of one filter category as rows with a check image, and keeps their selection
 * in the hosting activity's screen collection, keyed by the category index. Row text and selection
 * state are read on each bind. Tapping a row's check image changes the selection for that category
 * and then redraws the whole list. Position 0 acts as the "no condition" row: it appears checked
 * whenever nothing is selected, and tapping it clears the selection.
 */
package com.bellaria.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.ticket.activity.TicketResultScreeningActivity;

import java.util.ArrayList;
import java.util.List;

public class TicketResultScreeningSubAdapter extends BaseAdapter {
    TicketResultScreeningActivity context;
    /**
     * 筛选界面数据源
     */
    private String[][] results;

    private LayoutInflater layoutInflater;

    /**
     * 当前筛选条件在数据源中的下标
     */
    public int contionPoition;

    /**
     * Holds a row's views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView itemText;
        public ImageView checkButton;

    }

    public TicketResultScreeningSubAdapter(Context context, String[][] results, int contionPoition) {
        super();
        // The cast requires a TicketResultScreeningActivity, and any other Context throws
        // ClassCastException, since the adapter reads and writes that activity's screen field.
        this.context = (TicketResultScreeningActivity) context;
        this.results = results;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contionPoition = contionPoition;
    }

    @Override
    public int getCount() {
        // A null category row yields an empty list rather than an exception.
        return results[contionPoition] != null ? results[contionPoition].length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw entry, including any text before the first comma that getView hides.
        return results[contionPoition][position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mysublist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemText = (TextView) convertView.findViewById(R.id.screening_sublistitem_textview);
            viewHolder.checkButton = (ImageView) convertView.findViewById(R.id.check_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the part after the first comma is shown: "01,Name" displays "Name", "a,b,c"
        // displays "b,c", and an entry without a comma shows unchanged.
        String str = results[contionPoition][position];
        if (str.contains(",")) {
            str = str.substring(str.indexOf(",") + 1);
        }
        viewHolder.itemText.setText(str);
        // Colour and icon are reset to unselected first because a recycled view may still carry an
        // earlier row's selected state.
        viewHolder.itemText.setTextColor(Color.BLACK);
        viewHolder.checkButton.setBackgroundResource(R.drawable.discount_coupon_unselected);
        // A row is drawn selected when its position is in this category's selection list.
        if (context.screen.get(contionPoition) != null && context.screen.get(contionPoition).contains(position)) {
            viewHolder.itemText.setTextColor(Color.RED);
            viewHolder.checkButton.setBackgroundResource(R.drawable.discount_coupon_selected);
        }

        // 未选中任何条件时默认选中第一项
        if ((context.screen.get(contionPoition) == null || context
                .screen.get(contionPoition).size() == 0) && position == 0) {
            viewHolder.itemText.setTextColor(Color.RED);
            viewHolder.checkButton.setBackgroundResource(R.drawable.discount_coupon_selected);
        }
        // Final copies let the click listener update this row's views directly.
        final TextView tempTv = viewHolder.itemText;
        final ImageView tempIv = viewHolder.checkButton;
        // The listener is reattached on every bind so a recycled view reports its current
        // position, not the one it was created for.
        viewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.screen.get(contionPoition) != null) {
                    // Tapping the first row empties the selection, so the default branch above
                    // draws that row as selected again.
                    if (position == 0) {
                        context.screen.get(contionPoition).clear();
                    } else {
                        // The copy gives a loop bound and indices that stay fixed while the live
                        // list is changed.
                        List<Integer> temp = new ArrayList<Integer>();
                        temp.addAll(context.screen.get(contionPoition));
                        if (context.screen.get(contionPoition).contains(position)) {
                            for (int i = 0; i < temp.size(); i++) {
                                if (position == temp.get(i)) {
                                    // remove(int) drops by index, not by value, so the loop finds
                                    // the index where the position is stored.
                                    context.screen.get(contionPoition).remove(i);
                                }
                            }
                            tempTv.setTextColor(Color.BLACK);
                            tempIv.setBackgroundResource(R.drawable.discount_coupon_unselected);
                        } else {
                            // This listener never adds position 0, so the first row loses its
                            // default highlight once the list is non-empty.
                            context.screen.get(contionPoition).add(position);
                            tempTv.setTextColor(Color.RED);
                            tempIv.setBackgroundResource(R.drawable.discount_coupon_selected);
                        }
                    }
                } else {
                    // With no list yet for this category, tapping the first row changes nothing,
                    // and any other row starts a new list holding just that position.
                    if (position != 0) {
                        ArrayList<Integer> temp = new ArrayList<Integer>();
                        temp.add(position);
                        tempTv.setTextColor(Color.RED);
                        tempIv.setBackgroundResource(R.drawable.discount_coupon_selected);
                        context.screen.put(contionPoition, temp);
                    }
                }
                // Redrawing every row keeps the first row's default highlight in step with the
                // other rows, which the direct view updates above leave untouched.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

}
