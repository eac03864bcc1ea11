/*
 * Share screen offering Sina Weibo, QQ, QQ Zone and WeChat targets for content passed in through
 * the launching intent. onCreate copies the intent extras into fields, appends the current user id
 * to shareUrl and creates the Tencent instance. onClick routes each button to its channel: Sina
 * goes through a Umeng direct share reported by ShareResultListener. QQ goes through a parameter
 * bundle posted as QqShareRunnable. QQ Zone and WeChat go through WeixinLogin after the URL is
 * rewritten according to type. onActivityResult forwards QQ results to qqShareListener.
 */
package com.bellaria.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.veldebex.activity.wxapi.WeixinLogin;
import com.bellaria.activity.ShareSettingActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.user.UserPrefs;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.util.UrlUtils;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.OauthHelper;
import com.util.framework.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享 <br>
 */
public class ShareSendActivity extends BaseActivity {
    /**
     * The WeChat button is hidden and gets no click handler when type is "7", so onClick never
     * sees share_qq_weixin for that type.
     */
    @Override
    protected void processBiz() {
        setContentView(R.layout.share_sender);

        findViewById(R.id.share_sina_blog).setOnClickListener(this);
        findViewById(R.id.share_qq_blog).setOnClickListener(this);
        findViewById(R.id.share_qq_zone).setOnClickListener(this);
        if (!"7".equals(type)) {
            findViewById(R.id.share_qq_weixin).setVisibility(View.VISIBLE);
            findViewById(R.id.share_qq_weixin).setOnClickListener(this);
        } else {
            findViewById(R.id.share_qq_weixin).setVisibility(View.GONE);
        }
        findViewById(R.id.share_blank).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent, every share field stays null.
        if (intent == null) {
            ToastUtil.showToast("");
        } else {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            shareUrl = getIntent().getStringExtra("shareUrl");
            imageUrl = getIntent().getSerializableExtra("imageUrl");
            type = getIntent().getStringExtra("type");
            id = getIntent().getStringExtra("");

            // Defaults to false; when true, the WeChat and QQ Zone branches call the shareCount
            // variants of WeixinLogin instead of the plain ones.
            count = getIntent().getBooleanExtra("count", false);

            statisticsTitle = getIntent().getStringExtra("statisticsTitle");
            statisticsEvent = getIntent().getStringExtra("statisticsEvent");
        }
        super.onCreate(savedInstanceState);
        UserInfoBean cache = UserPrefs.getUserInfo(getContext());
        // The user id comes from the cached user info and is appended after super.onCreate, so
        // every later share uses the extended URL.
        shareUrl = UrlUtils.appendUserId(shareUrl, cache.getUserId());
        // One Tencent instance is kept per activity, built from the QQ app id that Config holds
        // for this App.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Config.getInstance((App)getApplication()).getQqAPPID(), this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_sina_blog:
                // Sina is shared only when an OAuth session already exists; otherwise toBind sends
                // the user to the share settings screen.
                if(OauthHelper.isAuthenticated(getContext(), SHARE_MEDIA.SINA)){
                    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                    // The Weibo text is the title followed directly by the URL with no separator;
                    // string concatenation turns a null imageUrl into "null".
                    String str =  title + shareUrl;
                    String image = imageUrl + "";
                    doShare(mController, SHARE_MEDIA.SINA, str, image);
                    System.out.println("shareData:title"+ title + shareUrl);
                    System.out.println("shareData:imageUrl"+ imageUrl);
                    finish();
                }else {
                    toBind();

                }

                break;
            case R.id.share_qq_blog:
                Bundle params = new Bundle();
                params.putInt("req_type", 1);//QQ分享要支持的消息类型
                params.putString("title", title);//标题
                params.putString("summary", content);//摘要
                params.putString("targetUrl", shareUrl);//内容地址
                // imageUrl.toString() requires imageUrl to be non-null on this path.
                params.putString("imageUrl", imageUrl.toString());//网络图片地址
                params.putString("appName", "");
                // The bundle is handed to QqShareRunnable, posted on the QQ SDK's main-thread
                // handler.
                ThreadManager.getMainHandler().post(new QqShareRunnable(this, params));
                break;
            case R.id.share_qq_zone:

                // The analytics event is sent only when a statistics title was passed; its name
                // comes from statisticsEvent.
                if(statisticsTitle != null ){
                    statisticsTitle = statisticsTitle+"";
                    final Map<String, String> valueMap = new HashMap<String, String>();
                    valueMap.put("title", statisticsTitle);
                    MobclickAgent.onEvent(getContext(), statisticsEvent,valueMap);
                }

                WeixinLogin weixinLogin = new WeixinLogin(getContext());
                String shareUrlQzone = shareUrl;
                // For types other than 5, 6 and 7, everything before the first ".veldebex" is
                // dropped. With no ".veldebex" in the URL, indexOf gives -1 and substring throws,
                // and this branch has no try block around it.
                if(!"5".equals(type) && !"6".equals(type) && !"7".equals(type)){
                     int num = shareUrl.indexOf(".veldebex");
                     String share = "" +shareUrl.substring(num);
                     int pageUrlNum = share.indexOf("/product");
                     shareUrlQzone = insertStringInParticularPosition(share, "", pageUrlNum);
                }
                else {
                    // For types 5, 6 and 7, the app page markers are swapped for their wx forms:
                    // "pageUrl=goodsList" becomes "pageUrl=goodsList_wx" and "app.index" becomes
                    // "wx.index".
                    if(shareUrlQzone.contains("pageUrl=goodsList")){
                        shareUrlQzone = shareUrlQzone.replace("pageUrl=goodsList","pageUrl=goodsList_wx");
                    }
                    if(shareUrlQzone.contains("app.index")){
                        shareUrlQzone = shareUrlQzone.replace("app.index","wx.index");
                    }
                }
                // The activity closes only after a share call; without WeChat installed, a toast
                // is shown and the screen stays open.
                if (weixinLogin.isWeixinInstalled()) {
                    if (count) {
                        weixinLogin.shareCountToZone(title, imageUrl, shareUrlQzone, id, content);
                    } else {
                        weixinLogin.shareToZone(title, imageUrl, shareUrlQzone,type, id, content);
                    }
                    finish();
                } else {
                    ToastUtil.showToast("");
                }
                break;

            case R.id.share_qq_weixin:

                if(statisticsTitle != null ){
                    statisticsTitle = statisticsTitle+"";
                    final Map<String, String> valueMap = new HashMap<String, String>();
                    valueMap.put("title", statisticsTitle);
                    MobclickAgent.onEvent(getContext(), statisticsEvent,valueMap);
                }

                try {
                    WeixinLogin weixinLogina = new WeixinLogin(getContext());
                    String shareUrlWeixin = shareUrl;
                    // Unlike QQ Zone, only types 5 and 6 skip the trimming here; type 7 never
                    // reaches this branch because processBiz leaves the button without a listener.
                    if(!"5".equals(type)  && !"6".equals(type)){
                        int num = shareUrl.indexOf(".veldebex");
                        String share = "" +shareUrl.substring(num);
                        int pageUrlNum = share.indexOf("/product");
                        shareUrlWeixin = insertStringInParticularPosition(share, "", pageUrlNum);
                    }
                    else {
                        if(shareUrlWeixin.contains("pageUrl=goodsList")){
                            shareUrlWeixin = shareUrlWeixin.replace("pageUrl=goodsList","pageUrl=goodsList_wx");
                        }
                        if(shareUrlWeixin.contains("app.index")){
                            shareUrlWeixin = shareUrlWeixin.replace("app.index","wx.index");
                        }
                    }
                    // Both an installed WeChat and timeline support are required; either failing
                    // shows a toast and keeps the activity open.
                    if (weixinLogina.isWeixinInstalled()) {
                        if (weixinLogina.isTimelineSupported()) {
                            if (count) {
                                // contains("") holds for any string, so for type 6 any non-empty
                                // content is prefixed to the title with a comma, giving
                                // "content,title".
                                if("6".equals(type) && content !=null && !"".equals(content) && content.contains("")){
                                    weixinLogina.shareCountToSession(content+","+title, imageUrl, shareUrlWeixin, id);
                                }else{
                                    weixinLogina.shareCountToSession(title, imageUrl, shareUrlWeixin, id);
                                }
                            } else {
                                if("6".equals(type) && content !=null && !"".equals(content) && content.contains("")){
                                    weixinLogina.shareToSession(content+","+title, imageUrl, shareUrlWeixin, type, id);
                                }else{
                                    weixinLogina.shareToSession(title, imageUrl, shareUrlWeixin, type, id);
                                }

                            }
                            finish();
                        } else {
                            ToastUtil.showToast("");
                        }
                    } else {
                        ToastUtil.showToast("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.share_blank:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Shows a toast and opens ShareSettingActivity on top of this screen without finishing it.
     */
    private void toBind() {
        Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getContext(), ShareSettingActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Sets the text and image on the Umeng controller, then starts a direct share whose result
     * goes to a new ShareResultListener bound to this activity.
     */
    private void doShare(UMSocialService mController,SHARE_MEDIA media,String content,String file) {

        System.out.println("share begin ++++++");
        mController.setShareContent(content);
        if((file+"").matches("")){
            mController.setShareMedia(new UMImage(getContext(), Integer.valueOf(file)));
        }else{
            mController.setShareMedia(new UMImage(getContext(), file));
        }
        mController.directShare(getContext(), media, new ShareResultListener(this));
    }

    /**
     * StringBuffer.insert needs 0 <= pos <= length; pos is -1 when the trimmed URL has no
     * "/product", and insert then throws StringIndexOutOfBoundsException.
     */
    private String insertStringInParticularPosition (String from ,String insert,int pos){
        StringBuffer sb = new StringBuffer();
        sb.append(from);
        sb.insert(pos, insert);
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the QQ share request
        if (requestCode == 10103) {
            // Tencent dispatches the result to qqShareListener, whose onComplete reports the share
            // and finishes this activity.
            Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
        }
    }

    /**
     * Package-private so the listeners can read it; the values "5", "6" and "7" decide button
     * visibility and URL rewriting.
     */
    String type;
    String id;
    private boolean count;
    private String title;
    private String content;
    private String shareUrl;
    private Serializable imageUrl;
    Tencent mTencent;

    private String statisticsTitle;
    private String statisticsEvent;

    /**
     * Created together with the activity and bound to it, so QQ results arriving in
     * onActivityResult act on this instance.
     */
    IUiListener qqShareListener = new QqShareListener(this);

}
