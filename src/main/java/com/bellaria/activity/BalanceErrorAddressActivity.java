/*
 * Lists the goods that cannot go to the chosen address, taken from the Intent, and offers two ways
 * out: opening the address manager, or leaving when the screen came from the cart. The extras are
 * read before the base onCreate, and findViewById builds the list and wires both buttons.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.ErrorGoodsAddressBean;
import com.bellaria.adapter.BalanceErrorAddressAdapter;
import com.bellaria.address.activity.AddressMangerActivity;

import java.util.List;

/**
 * ClassName: BalanceErrorAddressActivity Description: 地址不属于该国家的商品列表页面
 */

public class BalanceErrorAddressActivity extends BaseActivity {

	private TextView changeAddress;
	private TextView returnShopCart;
	private ListView errorListView;
	private List<ErrorGoodsAddressBean> list;

	private boolean fromShopCart;//是否来自购物车

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The goods come from the "list" extra; fromShopCart is false when its extra is absent.
		list = (List<ErrorGoodsAddressBean>) getIntent().getSerializableExtra(
				"list");

		fromShopCart = getIntent().getBooleanExtra("fromShopCart", false);


		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.balance_second_address);
		super.findViewById();
		initTitle(super.mBackTitle, new TitleButton("结算清单"), null);

		changeAddress = (TextView) findViewById(R.id.changeAddress);
		returnShopCart = (TextView) findViewById(R.id.returnShopCart);

		errorListView = (ListView) findViewById(R.id.lv_list_errorgoodsaddress);
        errorListView.setAdapter(new BalanceErrorAddressAdapter(list,getContext(),errorListView));

		// The return-to-cart button appears only when the screen was opened from the cart, and its
		// click just finishes this screen.
		if (fromShopCart) {//来自购物车
			returnShopCart.setVisibility(View.VISIBLE);
		} else {
			returnShopCart.setVisibility(View.GONE);
		}

		returnShopCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		changeAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the address manager and finishes this screen, so this screen is closed by
				// the time the user leaves the address manager.
				Intent intent = new Intent(getContext(),
						AddressMangerActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

}
