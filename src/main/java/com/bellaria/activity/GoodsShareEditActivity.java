/*
 * Lets the user review a goods share before it is sent to one platform. onCreate reads the title,
 * image and link extras and picks the label for the platform code. findViewById shows the title in
 * an editable field with the link below it, and wires the title bar's right button to
 * ShareTitleClickListener. doShare sets the text and image on the share controller it is given,
 * sends directly to the target platform and reports back through ShareResultListener.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 商品分享页面
 * <p>
 * 使用umeng sdk。
 *
 */
public class GoodsShareEditActivity extends BaseActivity {

    EditText mShare;

    private TextView mUrl;

    /**
     * 分享平台
     */
    int platform;

    String title, shareUrl, imageUrl,type,id;

    private String platformContent = "";

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            imageUrl = getIntent().getStringExtra("imageUrl");
            shareUrl = getIntent().getStringExtra("shareUrl");
            type = getIntent().getStringExtra("type");
            id = getIntent().getStringExtra("");
            platform = getIntent().getIntExtra("platform", 0);
            // Platform codes other than 1 and 2 keep platformContent at its empty default.
            if (platform == 1) {
                platformContent = "";
            } else if (platform == 2) {
                platformContent = "";
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // Here the layout is set before super.findViewById runs, the reverse of the order used in
        // the gift screens.
        setContentView(R.layout.goods_share_edit);
        super.findViewById();


        setTitle(mBackTitle, new TitleButton("" + platformContent),
                new TitleButton("", new ShareTitleClickListener(this)));

        mShare = findViewById(R.id.goods_share_edit_content);
        mUrl = findViewById(R.id.goods_share_url);

        mShare.setText(title);
        mUrl.setText(shareUrl);
    }

    final void doShare(UMSocialService mController, SHARE_MEDIA platform, String mTitle, String shareId) {

        UMSocialService controller = mController;
        String share_content = mTitle;
        controller.setShareContent(share_content);
        // The image is built from shareId, either parsed as an integer resource id or passed as
        // the string itself, depending on the pattern test.
        UMImage image;
        if((shareId + "").matches("")){
            image = new UMImage(getContext(), Integer.valueOf(shareId));
        }else{
            image = new UMImage(getContext(), shareId);
        }
        controller.setShareMedia(image);
        // Sends to the platform passed in by the caller; the outcome arrives at
        // ShareResultListener.
        controller.directShare(getContext(), platform, new ShareResultListener(this));

    }
}
