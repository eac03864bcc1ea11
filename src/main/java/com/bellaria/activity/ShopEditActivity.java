/*
 * Shows a shop's registration form and switches it between an editable submit mode and a read-only
 * view mode. The mode follows the state of shopInfo. onCreate shows a loading dialog and calls
 * ApiClient.saveShopInfo with a null bean. ShopEditHandler is given this activity and can reach
 * the package-private shopInfo field and the checkShopForm, submit, onSubmitSuccess and
 * onCancelSuccess methods. An image picked through ImageCropActivity is kept in logoPath, and
 * submit sends it with the typed field values once checkShopForm passes.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import coffee.frame.imagecrop.ImageCropActivity;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.ShopInfoBean;
import com.util.framework.ToastUtil;
import com.util.image.BitmapCache;
import com.util.image.ImageLoader;
import com.util.image.ImageRequest;

/**
 * 店铺信息提交
 */
public class ShopEditActivity extends BaseActivity {

    private ViewSwitcher mViewSwitcher;

    private TextView mShopStatus;
    /** 店铺名称 */
    EditText mShopNameEdit;
    private TextView mShopNameText;
    /** 店铺必传 Logo */
    ImageView mShopLogo1;
    ImageView mShopLogo2;
    private EditText mShopAd;
    private EditText mAddress;
    private EditText mAreaCode;
    private EditText mLinkName;
    private EditText mLinkPhone;
    private EditText mShopDesc;

    ShopInfoBean shopInfo;

    private TitleButton titleSubmit;
    private TitleButton titleCancel;
    private TitleButton titleEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mHandler is assigned before the request below and before super.onCreate, so it is
        // already set when either of them runs.
        mHandler = new ShopEditHandler(this, this);

        showLoadingDialog();
        // A null bean is passed here, while submit passes a filled ShopInfoBean to the same call.
        ApiClient.getInstance().saveShopInfo(null, (App) getApplication());

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViewById() {
        // The layout must be set before super.findViewById and the lookups below, or those lookups
        // find no views for these ids.
        setContentView(R.layout.shop_edit);

        super.findViewById();

        mViewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        mShopStatus = (TextView) findViewById(R.id.shop_status);
        mShopNameEdit = (EditText) findViewById(R.id.shop_name);
        mShopNameText = (TextView) findViewById(R.id.shop_name_text);
        mShopLogo1 = (ImageView) findViewById(R.id.shop_logo_1);
        // Both logo views and the shop_logo_desc view use this activity as their click listener,
        // but only shop_logo_desc has a branch in onClick.
        mShopLogo1.setOnClickListener(this);
        mShopLogo2 = (ImageView) findViewById(R.id.shop_logo_2);
        mShopLogo2.setOnClickListener(this);
        findViewById(R.id.shop_logo_desc).setOnClickListener(this);
        mShopAd = (EditText) findViewById(R.id.shop_ad);
        mAddress = (EditText) findViewById(R.id.shop_address);
        mAreaCode = (EditText) findViewById(R.id.shop_area_code);
        mLinkName = (EditText) findViewById(R.id.shop_link_name);
        mLinkPhone = (EditText) findViewById(R.id.shop_link_phone);
        mShopDesc = (EditText) findViewById(R.id.shop_desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.shop_logo_desc:
            // Picking an image needs mounted external storage; without it, only a toast is shown.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                Intent getAlbum = new Intent(getContext(), ImageCropActivity.class);
                // Request code 100 is the value onActivityResult checks before it reads the
                // returned image path.
                getAlbum.putExtra("type", 0);
                startActivityForResult(getAlbum, 100);
            }else {
                ToastUtil.showToast("存储卡不可用,无法上传头像");
            }
            break;
        default:
            break;
        }
    }

    /** Logo 图片 */
    private String logoPath;
    private Bitmap  logoBitmap;

    /**
     * 获取上传文件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null Intent are checked; resultCode is not read. One
        // bitmap decoded from imgPath is shown in both logo views, and logoPath is kept for
        // checkShopForm and submit.
        if (requestCode == 100 && data != null) {
            logoPath = data.getStringExtra("imgPath");
            logoBitmap = BitmapFactory.decodeFile(logoPath);
            mShopLogo1.setImageBitmap(logoBitmap);
            mShopLogo2.setImageBitmap(logoBitmap);
        }
    }

    @Override
    protected void processBiz() {

        setTitle(mBackTitle, new TitleButton("店铺信息"), null);

        titleSubmit = new TitleButton("提交", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 表单校验
                if (checkShopForm()) {
                    // 提交表单
                    submit();
                }

            }

        });
        titleCancel = new TitleButton("撤销", new OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }

        });
        titleEdit = new TitleButton("修改", new OnClickListener() {

            @Override
            public void onClick(View v) {
                showToSubmit();
                // Switches to the editable form, then posts message 1001 to mHandler 300 ms later.
                mHandler.sendEmptyMessageDelayed(1001, 300L);
            }

        });

        // A state of 0 or a missing shopInfo opens the editable form. States 1, 2 and -1 open the
        // read-only view. Any other state leaves the layout as inflated, and setTitleRight is
        // never called.
        if (shopInfo == null || shopInfo.getState() == 0) {
            showToSubmit();
        } else if (shopInfo.getState() == 1 || shopInfo.getState() == 2){
            showToEdit();
        } else if (shopInfo.getState() == -1) {
            showToEdit();
        }
    }

    /** 开店时 */
    final void showToSubmit() {
        setTitleRight(titleSubmit);
        mViewSwitcher.setDisplayedChild(0);

        ( (View) mShopNameEdit.getParent() ).setVisibility(View.VISIBLE);
        findViewById(R.id.shop_name_line).setVisibility(View.VISIBLE);
        setEditEnabled(true);
    }

    /** 开店成功后,只能查看,或者取消驳回 */
    private void showToEdit() {
        // State 1 gets the cancel button. The other states that reach here from processBiz (2 and
        // -1) get the edit button.
        if( shopInfo.getState() == 1 ){
            setTitleRight(titleCancel);
        }else{
            setTitleRight(titleEdit);
        }
        mViewSwitcher.setDisplayedChild(1);

        ( (View) mShopNameEdit.getParent() ).setVisibility(View.GONE);
        findViewById(R.id.shop_name_line).setVisibility(View.GONE);
        setEditEnabled(false);

        // Posts message 1000 to mHandler 300 ms later; initViewData then fills the fields from
        // shopInfo.
        mHandler.sendEmptyMessageDelayed(1000, 300L);

        initViewData();
    }

    // 提交成功后
    final void onSubmitSuccess() {
        mViewSwitcher.setDisplayedChild(1);
        // The read-only name is taken from what the user typed, not from shopInfo.
        mShopNameText.setText( mShopNameEdit.getText() );
        mShopStatus.setText("店铺审核中");
        ( (View) mShopNameEdit.getParent() ).setVisibility(View.GONE);
        findViewById(R.id.shop_name_line).setVisibility(View.GONE);
        setEditEnabled(false);
        setTitleRight(titleCancel);
    }

    //取消成功后
    final void onCancelSuccess(){
        // Unlike onSubmitSuccess, this leaves the name row's visibility and the name text
        // unchanged.
        mViewSwitcher.setDisplayedChild(1);
        mShopStatus.setText("店铺审核不通过");
        setEditEnabled(false);
        setTitleRight(titleEdit);
    }

    private void initViewData() {
        // Does nothing when shopInfo is null, so the fields keep whatever they already hold.
        if (shopInfo != null) {
            // 初始赋值
            mShopNameEdit.setText(shopInfo.getShopName());
            mShopNameText.setText(shopInfo.getShopName());
            mShopAd.setText(shopInfo.getShopAdv());
            mShopDesc.setText(shopInfo.getDescription());
            mShopStatus.setText(shopInfo.getStateDesc());

            mAddress.setText(shopInfo.getAddress());
            mAreaCode.setText(shopInfo.getPostCode());
            mLinkName.setText(shopInfo.getLinkMan());
            mLinkPhone.setText(shopInfo.getMobileNum());

            // The logo string is the cache key. On a miss, ImageLoader loads it, and
            // LogoLoadListener, built with this activity, receives the result.
            Bitmap cacheBmp = BitmapCache.getInstance().getBitmap(shopInfo.getLogo());
            if (cacheBmp != null) {
                mShopLogo1.setImageBitmap(cacheBmp);
                mShopLogo2.setImageBitmap(cacheBmp);
            } else {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.load(new ImageRequest(shopInfo.getLogo(),
                        new LogoLoadListener(this)), new int[0]);
            }
        }
    }

    /**
     * Checks run in screen order and stop at the first failure, which shows one toast and returns
     * false. The logo check passes if a new image was picked or if shopInfo already has a logo.
     * Lengths are only minimums: postcode "12345" (5 characters) fails and "1234567" (7) passes; a
     * 10-digit phone fails and an 11-digit one passes.
     */
    final boolean checkShopForm() {
        if (isEmpty(mShopNameEdit.getText())) {
            ToastUtil.showToast("店铺名称不能为空");
        } else if (  isEmpty(logoPath)
                    && (shopInfo==null || isEmpty(shopInfo.getLogo())) ) {
            ToastUtil.showToast("商品Logo不能为空");
        } else if (isEmpty(mShopAd.getText())) {
            ToastUtil.showToast("店铺广告不能为空");
        } else if (isEmpty(mAddress.getText())) {
            ToastUtil.showToast("联系地址不能为空");
        } else {

            String areaCode = mAreaCode.getText().toString();
            if (isEmpty(areaCode)) {
                ToastUtil.showToast("邮政编码不能为空");
            } else if (areaCode.length() < 6){
                ToastUtil.showToast("邮政编码长度为6");
            } else if (isEmpty(mLinkName.getText())) {
                ToastUtil.showToast("联系人不能为空");
            } else {
                String linkPhone = mLinkPhone.getText().toString();
                if (isEmpty(linkPhone)) {
                    ToastUtil.showToast("联系电话不能为空");
                } else if (linkPhone.length() < 11) {
                    ToastUtil.showToast("联系电话长度为11");
                } else if (isEmpty(mShopDesc.getText())) {
                    ToastUtil.showToast("店铺介绍不能为空");
                } else {
                    return true;
                }
            }

        }
        return false;
    }

    final void submit() {
        ShopInfoBean shop = new ShopInfoBean();

        // Id and state are copied only when editing an existing shop; a first submission leaves
        // them at the bean's defaults.
        if( shopInfo != null ){
            shop.setId( shopInfo.getId() );
            shop.setState( shopInfo.getState() );
        }

        shop.setShopName( mShopNameEdit.getText() .toString() );
        shop.setShopAdv(  mShopAd.getText()       .toString() );
        // logoPath stays null unless an image was picked in this session, because the existing
        // logo in shopInfo is not copied here.
        shop.setLogo(     logoPath);
        shop.setAddress(  mAddress.getText()      .toString() );
        shop.setDescription( mShopDesc.getText()  .toString() );

        shop.setPostCode( mAreaCode.getText()     .toString() );
        shop.setLinkMan(  mLinkName.getText()     .toString() );
        shop.setMobileNum(mLinkPhone.getText()    .toString() );

        showLoadingDialog();
        ApiClient.getInstance().saveShopInfo(shop, (App) getApplication());
    }

    /** 取消驳回申请 */
    final void cancel(){
        showLoadingDialog();
        // closeShop is sent only when shopInfo is known, but the loading dialog above is shown in
        // either case.
        if( shopInfo != null ){
            ApiClient.getInstance().closeShop( shopInfo.getId(), (App) getApplication() );
        }
    }

    /**
     * Only the seven text fields are toggled; the logo views keep their click listeners in both
     * modes.
     */
    private void setEditEnabled(boolean b) {
        mShopNameEdit.setEnabled(b);
        mShopAd.setEnabled(b);
        mAddress.setEnabled(b);
        mAreaCode.setEnabled(b);
        mLinkName.setEnabled(b);
        mLinkPhone.setEnabled(b);
        mShopDesc.setEnabled(b);
    }

}
