/*
 * Main-thread handler for the topic page. Message 129 carries the goods reply: it clears the
 * loading bar and haveRequest, parses the reply into GoodsListBean and passes it to
 * handleGoodsData. The constructor's callback sees each message first and can consume it before
 * handleMessage runs.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.GoodsListBean;
import com.util.json.JsonParser2;

class TopicGoodsMessageHandler extends Handler {
	
	final HomeTopicActivity activity;
    
	TopicGoodsMessageHandler(HomeTopicActivity activity, android.os.Handler.Callback callback) {
		super(callback);
		this.activity = activity;
	}

    public void handleMessage(Message message) {
        switch (message.what) {
            case 129:
            	activity.cancelLoadingBar();
            	activity.haveRequest = false;
            	// Appending "" turns the payload into a string, so a null obj becomes the text
            	// "null".
            	activity.goodsList =  JsonParser2.parseObject(message.obj + "", GoodsListBean.class);
                activity.handleGoodsData(activity.goodsList);
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}
