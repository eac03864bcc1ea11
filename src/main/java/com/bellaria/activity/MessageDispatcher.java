/*
 * Keeps a process-wide registry of Handlers keyed by string and delivers network result Messages
 * to them. dispatchMessage first lets the request's own callback handle the payload. A request
 * without a callback goes to handleLocalMessage instead, which caches user info, keeps the local
 * t_address table in step with address responses and sets the login flag. Every registered handler
 * then receives its own copy of the message. broadcastMessage performs only this copying step.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import coffee.lib.R;

import com.bellaria.bean.AddressListBean;
import com.bellaria.bean.AddressListBean.AddressBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.util.http.ApiRequest;
import com.util.cache.CacheUtil;
import com.util.json.JsonParser2;
import com.util.log.Logger;
import com.util.db.DatabaseHelper;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发
 */
public class MessageDispatcher {
    /**
     * The map is static and concurrent, so one map is shared across threads for registration and
     * dispatch. Calling put with an existing key replaces the earlier handler.
     */
    private static ConcurrentHashMap<String, Handler> handlers = new ConcurrentHashMap<>();

    public static void registerHandler(String key, Handler handler) {
        handlers.put(key, handler);
    }
    

    public static Handler getHandler(String key) {
        return handlers.get(key);
    }

    public static void unregisterHandler(String key) {
        handlers.remove(key);
    }

    public static void broadcastMessage(Message msg){
                for (String key : handlers.keySet()) {
                    // Each handler gets a separate copy from Message.obtain because one Message
                    // instance cannot be queued more than once. The caller's msg itself is never
                    // sent.
                    Message newMsg = Message.obtain(msg);
                    Handler handler = handlers.get(key);
                    // Iteration over a ConcurrentHashMap key set is weakly consistent. A key can
                    // be unregistered between reading it and calling get(), which then returns
                    // null.
                    if (handler != null) {
                        handler.sendMessage(newMsg);
                    }
                }
    }
    public static void dispatchMessage(Message msg, final ApiRequest request) {
        // A request's callback replaces the local handling entirely, so none of the caching below
        // runs for such requests.
        if (request.getCallback() == null) {
            handleLocalMessage(msg, request);
        } else {
            request.getCallback().handle(msg.obj, request);
        }
        Logger.log("http:msg", "分发消息 >> " + handlers);
        for (String key : handlers.keySet()) {
            Message newMsg = Message.obtain(msg);
            Handler handler = handlers.get(key);
            if (handler != null) {
                handler.sendMessage(newMsg);
            } else {
                Logger.log("handlerMgr", "handler分发消息为空  " + key + "\nwhat=" + msg.what + "\ndate +" + msg.getData());
            }
        }
    }

    private static void handleLocalMessage(Message msg, ApiRequest request) {
        Logger.log("handle:mgr", msg);

        // The message codes compared here are string resource ids, except the literal 144 at the
        // end.
        if (msg.what == R.string.user_info) {
            // 保存个人信息
            try {
                UserInfoBean user = JsonParser2.parseObject("" + msg.obj, "userInfo", UserInfoBean.class);
                CacheUtil.save(user, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == R.string.address_list) {
            // 保存所有地址
            try {
            	//保存地址
               AddressListBean addressBeans = JsonParser2.parseObject(new JSONObject(""+msg.obj).getString("userInfo"), AddressListBean.class);
                // Both branches make the same deleteByIds call on AddressBean, and only a
                // non-empty myCons is then inserted row by row. A null bean throws and is caught
                // below.
                if (addressBeans.myCons != null && addressBeans.myCons.size() > 0) {
                    DatabaseHelper dh = new DatabaseHelper(true);
                    dh.deleteByIds(AddressBean.class);
                    for (AddressBean addressBean : addressBeans.myCons) {
                        dh.insert(addressBean);
                    }
                    dh.close();
                } else {
                    DatabaseHelper dh = new DatabaseHelper(true);
                    dh.deleteByIds(AddressBean.class);
                    dh.close();
                }
			} catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == R.string.address_add) {
            // 保存新增的地址
            try {
                // id 按数字读取后再拼入 SQL
                String newConsigneeId = String.valueOf(new JSONObject("" + msg.obj).getLong("consigneeId"));
                // arg1 carries the local _id of the row to update. For example, consigneeId 57
                // with arg1 3 runs "update t_address set id = 57 where _id = 3".
                int idx = msg.arg1;
                //保存地址
                DatabaseHelper dh = new DatabaseHelper(true);
                dh.execSql("update t_address set id = " + newConsigneeId + " where _id = " + idx);

                dh.close();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == R.string.address_edit) {
            // 修改保存地址
            try {
                // id 按数字读取后再拼入 SQL
                String newConsigneeId = String.valueOf(new JSONObject("" + msg.obj).getLong("consigneeId"));
                int idx = msg.arg1;
                //保存地址
                DatabaseHelper dh = new DatabaseHelper(true);
                // The order matters. Other rows already holding this server id are deleted first,
                // with idx bound to the ?, so after the update only row idx carries that id.
                dh.execSql("delete from t_address where id = " + newConsigneeId + " and _id <> ?", idx);
                dh.execSql("update t_address set id = " + newConsigneeId + " where _id = " + idx);
                String isTradeAddress = request.getParams().get("isTradeAddress");
                // "1".equals also handles a missing parameter. When the value is "1", every row
                // with a different id gets isTradeAddress = 0.
                if ("1".equals(isTradeAddress)) {
                    dh.execSql("update t_address set isTradeAddress = 0 where id <> " + newConsigneeId);
                }
                dh.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == R.string.address_del) {
            // 删除地址
            try {
            	Logger.log("json", ""+msg.obj);
                DatabaseHelper dh = new DatabaseHelper(true);
                dh.deleteByIds(AddressBean.class, msg.arg1);
                dh.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 144) {
            // 根据返回码设置登录状态
        	if(String.valueOf(msg.obj).contains("\"ret\":1000")){
        		LoginManager.getInstance().setLoggedIn(true);
        	} else {
        		LoginManager.getInstance().setLoggedIn(false);
        	}
        }
    }
}
