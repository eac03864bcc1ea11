/*
 * Lets a user reorder the rows of an AgentGoodAdapter list by long-press drag in all four
 * directions, with swiping turned off. Each drag step passes the source and target adapter
 * positions to the adapter's onItemMove, so all reordering and refreshing happens in the adapter.
 */
package com.bellaria.microshop;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.bellaria.microshop.adapter.AgentGoodAdapter;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
	private AgentGoodAdapter adapter;

	public ItemMoveCallback(AgentGoodAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// 拖拽的方向，上下左右和链接拖拽方向
		int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
				ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		// 滑动删除的方向
		int swipeFlags = 0;
		// 参数1:改变的方向-> 拖拽(通常使用)，参数2:删除的方向
		return makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView,
					 RecyclerView.ViewHolder startV, RecyclerView.ViewHolder endV) {
		// 提供接口方便刷新
		adapter.onItemMove(startV.getAdapterPosition(), endV.getAdapterPosition());
		// Returning false means ItemTouchHelper does not call onMoved, so the adapter's onItemMove
		// is the only place a move takes effect.
		return false;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

	}

}
