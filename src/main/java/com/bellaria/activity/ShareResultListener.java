/*
 * Reports the outcome of a social share from GoodsShareEditActivity. When the share code is 200,
 * it tells the server which platform was used through ApiClient.shareGoods, with the activity's
 * type and id. It then shows a success toast and finishes the activity. Any other code only shows
 * a failure toast and leaves the screen open. Only the SINA, TENCENT, QZONE and WEIXIN_CIRCLE
 * platforms get their own handling.
 */
package com.bellaria.activity;

import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	final GoodsShareEditActivity activity;

    ShareResultListener(GoodsShareEditActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform,
                               int eCode, SocializeEntity entity) {
            if (eCode == 200) {
                App ctx = (App) activity.getContext().getApplication();
                // Each platform maps to its own channel name for shareGoods: "sinawb", "qqwb",
                // "qzone" or "wx".
                if (platform.equals(SHARE_MEDIA.SINA)) {
                    ApiClient.getInstance().shareGoods("sinawb", activity.type, activity.id, ctx);//分享成功发送接口
                    Toast.makeText(activity.getContext(), "新浪微博分享成功!", Toast.LENGTH_SHORT).show();
                } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                    ApiClient.getInstance().shareGoods("qqwb", activity.type, activity.id, ctx);//分享成功发送接口
                    Toast.makeText(activity.getContext(), "腾讯微博分享成功!", Toast.LENGTH_SHORT).show();
                }else if (platform.equals(SHARE_MEDIA.QZONE)) {
                    ApiClient.getInstance().shareGoods("qzone", activity.type, activity.id, ctx);//分享成功发送接口
                    Toast.makeText(activity.getContext(), "QQ空间分享成功!", Toast.LENGTH_SHORT).show();
                } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    ApiClient.getInstance().shareGoods("wx", activity.type, activity.id, ctx); // 分享成功发送接口
                    Toast.makeText(activity.getContext(), "微信朋友圈分享成功!", Toast.LENGTH_SHORT).show();
                }
                // This runs for any platform after a 200. A platform outside the four branches
                // finishes the activity without a server call or a toast.
                activity.getContext().finish();
            } else {
                // A non-200 code for a platform outside the four branches shows nothing and leaves
                // the activity open.
                if (platform.equals(SHARE_MEDIA.SINA)) {
                    Toast.makeText(activity.getContext(), "新浪微博分享失败!", Toast.LENGTH_SHORT).show();
                } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                    Toast.makeText(activity.getContext(), "腾讯微博分享失败!", Toast.LENGTH_SHORT).show();
                }else if (platform.equals(SHARE_MEDIA.QZONE)) {
                    Toast.makeText(activity.getContext(), "QQ空间分享失败!", Toast.LENGTH_SHORT).show();
                } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    Toast.makeText(activity.getContext(), "微信朋友圈分享失败!", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
