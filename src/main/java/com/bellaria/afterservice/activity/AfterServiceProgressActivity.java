/*
 * Shows the progress of one after-sales case. onCreate reads cusId and typeId from the launching
 * intent (each -1 when absent) and type as a string. processBiz sends these three values to
 * ApiClient.updateTypeRecord, and the reply is handled by the ProgressHandler created here.
 */
package com.bellaria.afterservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.afterservice.adapter.AfterServiceProgressAdapter;
import com.bellaria.afterservice.bean.AfterServiceProgressBean;
import com.bellaria.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AfterServiceProgressActivity extends BaseActivity {

    List<AfterServiceProgressBean> progressList = new ArrayList<AfterServiceProgressBean>();
    ListView progressListView;
    private int cusId;
    private int typeId;
    private String type;
    AfterServiceProgressAdapter mAdapter;
    String aliasCode;
    List<AfterServiceProgressBean> reversedList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so type, typeId and cusId already hold their
        // intent values whenever processBiz sends them.
        mHandler = new ProgressHandler(this, this);
        Intent intent = getIntent();
        cusId = intent.getIntExtra("cusId", -1);
        typeId = intent.getIntExtra("typeId", -1);
        type = intent.getStringExtra("type");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_after_service_progress);
        super.findViewById();

        progressListView = (ListView) findViewById(R.id.afterservice_progress_list);
    }

    @Override
    protected void processBiz() {
        setCommonTitle("售后服务");
        App application = (App) getApplication();
        ApiClient.getInstance().updateTypeRecord( type,typeId,cusId,  application);
    }

}
