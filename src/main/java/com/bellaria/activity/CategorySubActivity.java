/*
 * Shows the subcategories of the category passed in the "category" extra, loads them by its id on
 * create, and opens the product list for a tapped row. The extra must be present, since its id and
 * name are read with no null check.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseCategoryActivity;
import com.bellaria.adapter.CategorySubAdapter;
import com.bellaria.bean.CategoryListBean;

public class CategorySubActivity extends BaseCategoryActivity{
	ListView mListView;
	CategorySubAdapter mAdapter;
	CategoryListBean.CategoryBean item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		mHandler = new CategorySubHandler(this);
		
		if(getIntent() != null){
			item = (CategoryListBean.CategoryBean) getIntent().getSerializableExtra("category");
		}
		super.onCreate(savedInstanceState);
		
		//加载分类
		loadCategory(item.getCatId());
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.category_sub);
		super.findViewById();
		setCommonTitle(item.getCatName());
		
		mListView = (ListView) findViewById(R.id.categoty_list);
		
		//分类商品
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				intent.setClass(CategorySubActivity.this,
						CategoryGoodsListActivity.class);
				// This local item shadows the field. The tapped subcategory's id is sent as a
				// string because CategoryGoodsListActivity reads catId with getStringExtra.
				CategoryListBean.CategoryBean item = (CategoryListBean.CategoryBean) mAdapter.getItem(position); 
				intent.putExtra("catId", ""+item.getCatId());
				intent.putExtra("catName", item.getCatName());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
}
