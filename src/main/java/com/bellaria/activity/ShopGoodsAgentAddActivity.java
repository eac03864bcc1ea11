/*
 * Lists the products the logged-in user can take on as agent, filters them locally by title, and
 * sends an add request when a row's toggle is tapped. getProductList (method 117) and addAgent
 * (method 118) each build a RequestTask that is given mHandler. requestFinish fills two lists:
 * proList holds every product from the last response, and searchList holds the subset shown. Item
 * clicks, toggles and search all index searchList by row position, so it must stay in the same
 * order as the adapter's items.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.AgentProductListBean;
import com.bellaria.bean.AgentProductListBean.AgentProductInfoBean;
import com.bellaria.net.RequestTask;
import com.bellaria.net.RequestManager;
import com.bellaria.user.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺代理商品，添加代理页面
 */
public class ShopGoodsAgentAddActivity extends BaseActivity {

    public	ImageView  img;

    private ListView   list;

    ProductListAdapter adapter = null;
    TextView empty  = null;
    EditText editSearch = null;
    String strKey = "";

    // 商品列表
    ArrayList<AgentProductInfoBean> proList      = new ArrayList<AgentProductInfoBean>();
    ArrayList<AgentProductInfoBean> searchList   = new ArrayList<AgentProductInfoBean>();

    /**
     * Built during field initialisation with this activity, before onCreate runs, and passed to
     * every RequestTask.
     */
    private Handler mHandler = new AgentAddHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {

        setContentView(R.layout.shop_goods_agent_add);

        super.findViewById();

        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener( new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(ShopGoodsAgentAddActivity.this,GoodsDetailsActivity.class);
                // The position indexes searchList, which matches the adapter rows.
                // Integer.parseInt throws NumberFormatException if articleId is not a decimal
                // integer.
                intent.putExtra("proId", Integer.parseInt(searchList.get(position).articleId));
                intent.putExtra("imgUrl", searchList.get(position).picPath);
                startActivity(intent);
            }

        });

        empty = (TextView) findViewById(R.id.empty_proxy);
        editSearch = (EditText) findViewById(R.id.search_input);
        ((Button) findViewById(R.id.btn_search)).setOnClickListener( new OnClickListener() {

            @Override
            public void onClick(View v) {
                strKey = editSearch.getText().toString();
                // An empty key restores the full list straight away, without hiding the keyboard
                // or passing the double-click check.
                if (strKey.length() == 0) {
                    // Calling removeAll with the list itself empties it before proList is copied
                    // back in.
                    searchList.removeAll(searchList);
                    searchList.addAll(proList);
                    adapter.setItems(searchList, true);
                } else {
                    InputMethodManager imm =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editSearch.getWindowToken(),0);
                    // A second search press less than a second after the last accepted one is
                    // ignored.
                    if (!isFastDoubleClick()) {
                        empty.setVisibility(View.GONE);
                        search();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void processBiz() {
        getProductList();
    }

    final void search(){
        searchList.removeAll(searchList);
        for (int i = 0; i < proList.size(); i++) {
            // Case-sensitive substring match on the title. It reads the field's current text
            // rather than strKey, and an empty text would match every product.
            if (proList.get(i).articleTitle.contains(editSearch.getText().toString())) {
                searchList.add(proList.get(i));
            }
        }
        adapter.setItems(searchList,true);
    }

    final void getProductList() {
        HashMap<String,String> data = new HashMap<String, String>();
        // The first entry of the stored login info is sent as the username.
        data.put("username", LoginManager.getInstance().getLoginInfo(this).get(0));
        data.put("method","117");

        RequestTask request = new RequestTask(this, R.string.member_agent_product, data, mHandler);
        request.showLoading = true;
        RequestManager.getInstance().execute(request, true);
    }

    final void addAgent(Integer  position){
        HashMap<String,String> data = new HashMap<String, String>();
        data.put("username", LoginManager.getInstance().getLoginInfo(this).get(0));
        data.put("method", "118");
        // Sends a single product id, read from searchList at the tapped row.
        data.put("productIds", searchList.get(position).articleId);
        data.put("managerType","add");  // 代理的时候，传add

        RequestTask request = new RequestTask(this, R.string.member_agent_product_add, data, mHandler);
        request.showLoading = true;
        RequestManager.getInstance().execute(request, true);
    }

    final void requestFinish(AgentProductListBean responseBean){
        proList.clear();
        searchList.clear();
        // The first response builds the adapter on the response's own list, which has the same
        // order as searchList, so row positions agree. Later responses go through setItems with
        // searchList.
        if( adapter == null ){
            adapter = new ProductListAdapter(responseBean.proList, this);
            list.setAdapter(adapter);
            proList.addAll(responseBean.proList);
            searchList.addAll(responseBean.proList);
        }else{
            proList.addAll(responseBean.proList);
            searchList.addAll(responseBean.proList);
            adapter.setItems(searchList, true);
        }
    }

    private long lastClickTime;
    /**
     * Returns true when the last accepted click was under 1000 ms ago. A rejected click does not
     * move lastClickTime, so presses at 5000, 5600 and 6100 ms give false, true, false (6100 −
     * 5000 = 1100). A zero or negative gap counts as not fast.
     */
    public boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if( 0 < timeD && timeD < 1000 ){
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public class ProductListAdapter extends BaseAdapterExt<AgentProductInfoBean> {

        public ProductListAdapter(List<AgentProductInfoBean> proList,Activity context) {
            super(proList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Each row is inflated once and its child views are cached in a ViewHolder tag, so
            // recycled rows skip the lookups.
            if (convertView == null){
                holder = new ViewHolder();
                convertView = context.getLayoutInflater().inflate(R.layout.item_agent_product_add, null);

                holder.titleText       = (TextView) convertView.findViewById(R.id.text);
                holder.priceText       = (TextView) convertView.findViewById(R.id.text2);
                holder.marketPriceText = (TextView) convertView.findViewById(R.id.text3);
                holder.toggleButton    = (ImageView) convertView.findViewById(R.id.expandable_toggle_button);
                holder.productImage    = (ImageView) convertView.findViewById(R.id.product_item_img);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            final AgentProductInfoBean itemData = items.get(position);
            holder.titleText.setText(itemData.articleTitle);
            holder.priceText.setText("￥"+itemData.price);
            holder.marketPriceText.setText("￥"+itemData.mPrice);

            // An isAttorney value of "1" marks a product already agented: the toggle shows
            // add_finish and is disabled. Otherwise it shows add_goods and stays clickable.
            holder.toggleButton.setBackgroundResource("1".equals(itemData.isAttorney)?R.drawable.add_finish:R.drawable.add_goods);
            holder.toggleButton.setEnabled(!"1".equals(itemData.isAttorney));
            holder.toggleButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                   // The position is this adapter's row index, which addAgent resolves against
                   // searchList.
                   addAgent(position);
                }
            });
            // The placeholder is set first, so a recycled row drops the previous product's image
            // before showImage is given picPath.
            holder.productImage.setImageResource(R.drawable.pic_loading_150);
            showImage(itemData.picPath,holder.productImage, ShopGoodsAgentAddActivity.this.list,null);
            return convertView;
        }

        public final class ViewHolder {
            public TextView titleText;
            public TextView priceText;
            public TextView marketPriceText;
            public ImageView toggleButton;

            public Button actionButton1;
            public Button actionButton2;

            public ImageView productImage;
        }

    }


}
