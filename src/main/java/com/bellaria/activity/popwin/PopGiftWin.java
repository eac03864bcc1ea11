/*
 * Shows a full-screen popup that lists gift titles as checkable rows, and at most one of them can
 * be checked at a time. The constructor inflates the popup and wires the confirm button and close
 * image to onClick. It then inflates one gift row per title into the gift layout and registers
 * each box with this class and with checkBoxs. onCheckedChanged walks that shared list and
 * unchecks every box except the one just checked.
 */
package com.bellaria.activity.popwin;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.base.BasePopupWin;

import java.util.ArrayList;

/** 赠品选择弹出框 */
public class PopGiftWin extends BasePopupWin implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{

	private GoodsDetailsActivity mContext;

	private ImageView closeImag;// 关闭窗口
	private Button btnConfirm; // 确认
	private LinearLayout mGiftLayout; 
	/**
	 * Every row's box, in the order the titles were added, so onCheckedChanged can uncheck the
	 * others.
	 */
	private ArrayList<CheckBox> checkBoxs;

	/**
	 * obj must be a String[], or the cast below throws ClassCastException; a null obj throws
	 * NullPointerException at titles.length.
	 */
	@SuppressLint("InflateParams") public PopGiftWin(GoodsDetailsActivity context,Object obj){
		super(context);
		this.mContext=context;

		View view = LayoutInflater.from(mContext).inflate(R.layout.goods_gift_popwin, null);

		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// A background drawable is set together with setOutsideTouchable so that touches outside
		// the content can dismiss the popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);

		// 确认按钮
		btnConfirm = (Button) view.findViewById(R.id.gift_pop_confirm);
		btnConfirm.setOnClickListener(this);
		// 关闭按钮
		closeImag = (ImageView) view.findViewById(R.id.gift_pop_close);
		closeImag.setOnClickListener(this);
		mGiftLayout=(LinearLayout) view.findViewById(R.id.gift_pop_layout);
		checkBoxs=new ArrayList<CheckBox>();
		String[] titles=(String[]) obj;
		if(titles.length>0){
			for (int i=0;i<titles.length;i++){
				View inflate=LayoutInflater.from(mContext).inflate(R.layout.goods_gift,null);
				ImageView image=(ImageView) inflate.findViewById(R.id.gift_image);
				TextView content=(TextView) inflate.findViewById(R.id.gift_content);
				CheckBox check=(CheckBox) inflate.findViewById(R.id.gift_check);
				content.setText(titles[i]);
				check.setVisibility(View.VISIBLE);
				check.setOnCheckedChangeListener(this);
				checkBoxs.add(check);
				// Each row goes in at index 1, right after the layout's first child, so later
				// titles end up above earlier ones: titles {A, B, C} show as C, B, A. The layout
				// must already hold at least one child, or addView throws.
				mGiftLayout.addView(inflate,1);
			}
		}

	}



	@Override
	public void onClick(View v){
		switch (v.getId()){

			default:
				break;
		}

	}



	@Override
	public void onCheckedChanged(CompoundButton compoundButton,boolean b){
		// 单选：选中一个时取消其他选项
		if(b){
			for (CheckBox check:checkBoxs){
				// setChecked(false) fires this listener again with b false, which the outer check
				// ignores, so unchecking the others does not loop.
				if(!compoundButton.equals(check)){
					check.setChecked(false);
				}
			}
		}
		
	}

}
