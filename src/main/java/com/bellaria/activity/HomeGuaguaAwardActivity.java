/*
 * Shows a user's prize records in two tabs, physical and virtual, each backed by its own list
 * view, adapter and page counter. Page 1 of both lists is requested through ApiClient once the
 * views are bound, and the responses go to the handler created in onCreate. When an address picker
 * returns, the chosen address is sent for the physical prize at the returned list position.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.activity.bean.GuaguaAwardBean;
import com.bellaria.adapter.GuaguaPhysicalAdapter;
import com.bellaria.adapter.GuaguaVircualAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AddressListBean;

import java.util.ArrayList;

public class HomeGuaguaAwardActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the handler already exists when the base setup runs and
        // the first requests are sent.
        mHandler = new GuaguaAwardHandler(this, this);
        super.onCreate(savedInstanceState);
    }

    XListView mPhysicalListView;
    XListView mVirualListView;

    GuaguaPhysicalAdapter mPhysicalAdapter;
    GuaguaVircualAdapter mVircualAdapter;

    int totalPhyCount, totalVirCount;
    public int phyPage, virPage;

    /**
     * Hold the records loaded so far for the physical and virtual tabs.
     */
    ArrayList<GuaguaAwardBean> pAwardItems = new ArrayList<GuaguaAwardBean>();
    ArrayList<GuaguaAwardBean> vAwardItems = new ArrayList<GuaguaAwardBean>();

    @Override
    protected void findViewById() {
        setContentView(R.layout.guagua_award);
        super.findViewById();

        // Tab labels are physical prizes and virtual prizes; the screen title is prize records.
        super.initTab("实物奖品", "虚拟奖品");
        setCommonTitle("中奖记录");

        mPhysicalListView = (XListView) findViewById(R.id.guagua_physical_list);
        mVirualListView = (XListView) findViewById(R.id.guagua_virual_list);

        // Both lists start at page 1, and each request shows its own loading dialog.
        getPhysicalAward(1);
        getVircualAward(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            // The result must carry the picked address under "address" and the list position under
            // "location"; a missing position defaults to 0, the first physical item.
            AddressListBean.AddressBean b = (AddressListBean.AddressBean) data.getSerializableExtra("address");
            int pos = data.getIntExtra("location", 0);

            if (b != null) {
                // mPhysicalAdapter must already hold items by the time a result arrives, since the
                // position is looked up in it directly.
                sendAddress(mPhysicalAdapter.getItem(pos).getHistoryId(), b.getId());
            }
        }
    }

    final void getPhysicalAward(int page) {
        showLoadingDialog();
        App application = (App) getApplication();
        ApiClient.getInstance().getSignInRecords(page, application);
    }

    final void getVircualAward(int page) {
        showLoadingDialog();
        App application = (App) getApplication();
        ApiClient.getInstance().getInviteRecords(page, application);
    }

    /**
     * The address id goes first in the API call, followed by the prize history id.
     */
    private void sendAddress(int id, int addid) {
        showLoadingDialog();
        App application = (App) getApplication();
        ApiClient.getInstance().getConsumptionDetail(addid, id, application);
    }
}
