/*
 * Feeds the shopping-cart list from a flat list in which each main product (type 0) is followed by
 * rows built from its gifts. The constructor, and setItems with present true, expand the list in
 * place through handlePresents. getItemViewType then tells main rows from gift rows. The
 * constructor requires a ShopCartActivity and throws ClassCastException for any other Activity.
 */
package com.bellaria.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.bellaria.activity.ShopCartActivity;
import com.bellaria.shopcart.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class NewShopCartAdapter extends BaseAdapterExt<OrderBean.Product> {

	private ShopCartActivity activity;

	public NewShopCartAdapter(List<OrderBean.Product> items, Activity activity,ViewGroup layer) {
		super(items, activity,layer);
		this.activity = (ShopCartActivity)activity;
		handlePresents();
	}

	@Override
	public void setItems(List<OrderBean.Product> items, boolean present) {
		super.items = items;
		if (present) {
			handlePresents();
		}
		notifyDataSetChanged();
	}

	private void handlePresents() {
        // Iterates over a copy because rows are inserted into items during the loop; looping over
        // items itself would throw ConcurrentModificationException.
        List<OrderBean.Product> tmpList=new ArrayList<OrderBean.Product>();
        tmpList.addAll(items);
		for (OrderBean.Product oorderBean : tmpList) {
			if (oorderBean.getType() == 0 && oorderBean.getGifts() != null && oorderBean.getGifts().size() > 0) {
				List<OrderBean.Product> products;
				// Gift rows get type 2 when the product also has presents, else type 1; e.g. items
				// [A, B], where A has two gifts and some presents, become [A, gA1, gA2, B], both
				// gift rows type 2 and keyed to A's id.
				if (oorderBean.getPresents() != null && oorderBean.getPresents().size() > 0) {
					products = getArticles(oorderBean, 2, oorderBean.getId());
				} else {
					products = getArticles(oorderBean, 1, oorderBean.getId());
				}
				// indexOf finds the parent's current position, which shifts as earlier gifts are
				// inserted, so the gift rows land directly after their parent.
				super.items.addAll(super.items.indexOf(oorderBean) + 1, products);
			}
		}
	}

	/**
	 * list split To Class OrderBean
	 * */
	private List<OrderBean.Product> getArticles(OrderBean.Product orderBean, int type, String foreignKey) {
		// Each gift becomes a Product carrying its id, name, price, image and selection state,
		// plus the given type and the parent id as foreign key; null gifts give an empty list.
		List<OrderBean.Product> products = new ArrayList<OrderBean.Product>();
		List<OrderBean.Present> present;
		OrderBean.Product product;
		present = orderBean.getGifts();
		if (present == null)
			return products;
		for (OrderBean.Present p : present) {
			product = new OrderBean.Product();
			product.setId(p.getProductId());
			product.setTitle(p.getProductName());
			product.setPrice(p.getPrice());
			product.setImage(p.getPicPath());
			product.setType(type);
			product.setIsSelect(p.getIsSelect());
			product.setForeign_key(foreignKey);
			products.add(product);
		}

		return products;
	}
	private class CartItemHolder {
		TextView title;
		ImageView checkIcon;
		TextView price;
		TextView subtotal;
		TextView oldPrice;
		TextView spec;
		
		Button addButton;

		ImageView productImage;
		TextView count;
	
		EditText countInput;
		
		LinearLayout leftBox;
		LinearLayout rightBox;
		
		RelativeLayout layout;
		

		View divider;
		View topLine;
		View bottomLine;
	}

	private class ProductHolder {
		ImageView image;
		TextView title;
		TextView price;
		TextView count;
		Button button;
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		OrderBean.Product product = getItem(position);
		// Types 1 and 2 both map to view type 1, which keeps the result within the two types
		// getViewTypeCount declares.
		return product.getType() == 0 ? 0 : 1;
	}
}
