package com.bellaria.microshop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.microshop.ItemMoveListener;
import com.bellaria.microshop.activity.MicroShopSortActivity;
import com.bellaria.microshop.bean.AgentGood;

import java.util.Collections;
import java.util.List;

/**
 * 代理商品排序列表: one row per agent good; a drag moves the good in the list and marks the
 * screen's order as changed.
 */
public class AgentGoodAdapter extends RecyclerView.Adapter<AgentGoodAdapter.AgentGoodHolder> implements ItemMoveListener {
	private final MicroShopSortActivity activity;
	private final List<AgentGood> goods;

	public AgentGoodAdapter(MicroShopSortActivity activity, List<AgentGood> goods) {
		this.activity = activity;
		this.goods = goods;
	}

	@Override
	public AgentGoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_agent_good, parent, false);
		return new AgentGoodHolder(view);
	}

	@Override
	public void onBindViewHolder(AgentGoodHolder holder, int position) {
		holder.code.setText(goods.get(position).getProductCode());
	}

	@Override
	public int getItemCount() {
		return goods == null ? 0 : goods.size();
	}

	/**
	 * Moves the good at from to to, e.g. from 0 to 2 turns a, b, c into b, c, a.
	 */
	@Override
	public void onItemMove(int from, int to) {
		if (from < to) {
			for (int i = from; i < to; i++) {
				Collections.swap(goods, i, i + 1);
			}
		} else {
			for (int i = from; i > to; i--) {
				Collections.swap(goods, i, i - 1);
			}
		}
		notifyItemMoved(from, to);
		activity.change = true;
	}

	static class AgentGoodHolder extends RecyclerView.ViewHolder {
		final TextView code;

		AgentGoodHolder(View itemView) {
			super(itemView);
			code = (TextView) itemView.findViewById(R.id.item_agent_good_code);
		}
	}
}
