/*
 * Lists every order held in the shopping-cart store, read once from ShopCartDao when the layout is
 * built and shown through ShoppingListAdapter.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.ShoppingListAdapter;
import com.bellaria.bean.OrderBean;
import com.bellaria.dao.ShopCartDao;

import java.util.List;

public class ShoppingListActivity extends BaseActivity {


	private ShoppingListAdapter mAdapter;
	private List<OrderBean> items;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.shoppinglist);
		super.findViewById();
        setCommonTitle("购物车清单");
        mListView=(ListView)findViewById(R.id.listView);
        // Read only here, so later changes to the cart are not shown until the screen is rebuilt.
        items= ShopCartDao.getInstance().getAll();

		mAdapter = new ShoppingListAdapter(items,getContext(),
				mListView);
		mListView.setAdapter(mAdapter);

	}

}
