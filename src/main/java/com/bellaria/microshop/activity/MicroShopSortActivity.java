/*
 * Lets the user reorder agent goods by dragging rows in a RecyclerView, and save the new order.
 * findViewById sets up the list and requests user information. SortResultHandler fills the list
 * from the reply and attaches an ItemTouchHelper with ItemMoveCallback for dragging. The public
 * change flag decides whether leaving, by the title back button or the back key, opens a save
 * dialog or finishes at once. getProductJson turns the current row order into id/sort pairs, and a
 * successful save message closes the dialog and then the screen.
 */
package com.bellaria.microshop.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.ItemMoveCallback;
import com.bellaria.microshop.adapter.AgentGoodAdapter;
import com.bellaria.microshop.bean.AgentGood;
import com.bellaria.microshop.decoration.DividerItemDecoration;
import com.bellaria.view.CommonDialog;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 拖动排序界面 */
public class MicroShopSortActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    // 列表数据
    private ArrayList<AgentGood> mData;
    // 排序是否有改动
    public boolean change;

    /**
     * Built once by showSaveDialog and then reused. It is dismissed in onDestroy and after a
     * successful save.
     */
    private Dialog mDialog;

    private AgentGoodAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, ahead of the base setup and the request made in
        // findViewById.
        mHandler = new SortResultHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_dragablelistview);
        super.findViewById();
        setTitle(new TitleButton(R.drawable.title_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (change) {
                            showSaveDialog();
                        } else {
                            finish();
                        }
                    }
                }), new TitleButton("商品排序"), null);
        mRecyclerView = (RecyclerView) findViewById(R.id.microshop_sort_recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list stays empty until SortResultHandler replaces it. Until then getProductJson
        // returns "[]" rather than null.
        mData = new ArrayList<>();

        ApiClient.getInstance().getUserInformation((App) getApplication());
    }

    // 直接捕获回退到这里
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Every back event, press and release alike, lands here and is consumed. A second
                // call finds the dialog already showing, so it is not opened again.
                if (change) {
                    showSaveDialog();
                } else {
                    finish();
                }
                flag = true;
                break;
            default:
                flag = super.dispatchKeyEvent(event);
                break;
        }
        return flag;
    }

    /** 显示保存对话框 */
    final void showSaveDialog() {
        // The dialog cannot be cancelled, so it closes only through its buttons or dismiss().
        if (mDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this.getContext());
            builder.setMessage("是否保存代理排序");
            builder.setRightButton("保存", new SortConfirmListener(this));
            builder.setLeftButton("取消", new SortCancelListener(this));
            builder.setCancelable(false);
            mDialog = builder.create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    final String getProductJson() {
        String json = null;
        if (mData != null) {
            // Each row becomes {"id": its id, "sort": its index}. For rows with ids 7 then 3, the
            // result is [{"id":7,"sort":0},{"id":3,"sort":1}]. A null list gives null.
            JSONArray array = new JSONArray();
            for (int i = 0; i < mData.size(); i++) {
                JSONObject json1 = new JSONObject();
                try {
                    json1.put("id", mData.get(i).getId());
                    json1.put("sort", i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(json1);
            }
            json = array.toString();
        }
        return json;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its window once the activity is
        // destroyed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    private static class SortResultHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while messages are still queued.
         * handleMessage then finds null and drops the message.
         */
        private final WeakReference<MicroShopSortActivity> activityRef;

        SortResultHandler(MicroShopSortActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MicroShopSortActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 代理信息
                case 961:
                    if (activity.isRetOK(msg.obj)) {
                        // 拖动排序
                        // 准备数据部分
                        activity.mData = (ArrayList<AgentGood>) JsonParser2.parseList("" + msg.obj,
                                "agentGoodList", AgentGood.class);

                        // The parsed list replaces mData and backs the new adapter.
                        activity.mAdapter = new AgentGoodAdapter(activity, activity.mData);
                        activity.mRecyclerView.addItemDecoration(new DividerItemDecoration(
                                activity, 1, ContextCompat.getColor(activity, R.color.c1c1c1)));
                        activity.mRecyclerView.setAdapter(activity.mAdapter);
                        ItemMoveCallback callback = new ItemMoveCallback(activity.mAdapter);
                        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
                        mItemTouchHelper.attachToRecyclerView(activity.mRecyclerView);
                    } else {
                        // String.valueOf turns a missing msg into the text "null", which is why
                        // that text is checked alongside the empty case.
                        String message = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
                        if (activity.isEmpty(message) || "null".equals(message)) {
                            message = "未知错误";
                        }
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // 保存排序
                case 962:
                    if (activity.isRetOK(msg.obj)) {
                        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed before finish, and onDestroy would also dismiss
                        // it.
                        if (activity.mDialog != null) {
                            activity.mDialog.dismiss();
                        }
                        activity.finish();
                    } else {
                        String msg1 = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
                        if (activity.isEmpty(msg1) || "null".equals(msg1)) {
                            msg1 = "未知错误";
                        }
                        Toast.makeText(activity, msg1, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
