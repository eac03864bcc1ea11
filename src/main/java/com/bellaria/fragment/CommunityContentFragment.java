package com.bellaria.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.PullToRefreshView;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.adapter.CommunityAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

/**
 * One community tab: its articles page by page (method 1018 with the tab id and the user's shop
 * grade, read by CommunityListCallback), completed with their goods, like and comment data
 * (method 1027 with the article ids, CommunityGoodsCallback) before they are shown through
 * CommunityAdapter. Pulling down reloads page 1, the footer loads the next page. Saving a post's
 * pictures (CommunityPicSaver) and, for shop owners, the user's QR code (QrCodeSaver) runs on
 * worker threads that report through mHandler.
 */
public class CommunityContentFragment extends BaseFragment {

	static final int PIC_SAVE = 1;
	static final int PIC_SAVE_FAIL = 2;
	static final int QRCODE_SAVE_FAIL = 3;

	private View mView;
	XListView mXlistView;
	CommunityAdapter mAdapter;
	CommunityListBean communityListBean;
	/** Text of the user's QR code: the invite link that NewHomeFragment.qCodeResult reads. */
	String productQr;
	/** File the user's QR code is saved to. */
	String filePath;
	private String tabId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			tabId = getArguments().getString("tabId");
		}
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (getActivity() == null) {
					return;
				}
				switch (msg.what) {
				case PIC_SAVE:
					Toast.makeText(getThisContext(), "图片已保存到相册", Toast.LENGTH_SHORT).show();
					break;
				case PIC_SAVE_FAIL:
					Toast.makeText(getThisContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
					break;
				case QRCODE_SAVE_FAIL:
					Toast.makeText(getThisContext(), "二维码保存失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_community_content, container, false);
			mXlistView = (XListView) mView.findViewById(R.id.fragment_community_content_list);
			mXlistView.setHeaderListener(new PullToRefreshView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					requestCommunityList(1);
				}
			});
			mXlistView.setFooterListener(new PullToRefreshView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					requestCommunityList(communityListBean.getCurrentPage() + 1);
				}
			});
			requestCommunityList(1);
		}
		return mView;
	}

	final void requestCommunityList(int page) {
		App app = (App) getThisContext().getApplication();
		UserInfoBean user = UserPrefs.getUserInfo(getThisContext());
		String shopLevel = user == null ? null : user.getShopGrade();
		Map<String, String> map = ApiClient.getInstance().getShopByLevel(shopLevel, tabId, page, app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("1018", ParamEncoder.encode(map))
				.enqueue(new CommunityListCallback(this));
	}

	/**
	 * Asks the goods, like and comment data of the given articles (their ids, comma separated);
	 * CommunityGoodsCallback copies them into these beans and then shows the page.
	 */
	final void requestCommunityListGoodInfo(List<CommunityListBean.CommunityBean> articles) {
		StringBuilder ids = new StringBuilder();
		for (CommunityListBean.CommunityBean bean : articles) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(bean.getId());
		}
		App app = (App) getThisContext().getApplication();
		Map<String, String> map = ApiClient.getInstance().getUsersByIds(
				LoginManager.getInstance().getUserName(), ids.toString(), app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("1027", ParamEncoder.encode(map))
				.enqueue(new CommunityGoodsCallback(this, new ArrayList<CommunityListBean.CommunityBean>(articles)));
	}

	/**
	 * Shows communityListBean: page 1 replaces the list, a later page is added after it.
	 */
	final void initDate() {
		if (getActivity() == null) {
			return;
		}
		List<CommunityListBean.CommunityBean> articles = communityListBean.getCommunityArticles();
		if (communityListBean.getCurrentPage() == 1 || mAdapter == null) {
			mAdapter = new CommunityAdapter(articles, getThisContext(), this, mXlistView);
			mXlistView.setAdapter(mAdapter);
		} else {
			mAdapter.appendItems(articles, true);
		}
		mXlistView.setMoreText(communityListBean.getCurrentPage(), communityListBean.getTotalPages());
	}

	/**
	 * Saves the user's QR code (the invite link) as a picture, unless the file is already there;
	 * QrCodeSaver meets the picture saver at barrier.
	 */
	public void saveQRcode(CyclicBarrier barrier) {
		UserInfoBean user = UserPrefs.getUserInfo(getThisContext());
		filePath = ScreenUtils.getPicturesDirectory() + File.separator + user.getUserName() + "myQcode.jpg";
		productQr = Config.getInstance().getMICROSHOP_DOMAIN() + "invite.do?code=" + user.getUserId() + "&";
		new Thread(new QrCodeSaver(this, new File(filePath), barrier)).start();
	}

	/**
	 * Saves the post's pictures at width x height to the pictures folder, named after the post id;
	 * view stays unclickable until the saver is done.
	 */
	public void saveImages(View view, CyclicBarrier barrier, CommunityListBean.CommunityBean bean,
			int width, int height) {
		view.setClickable(false);
		new Thread(new CommunityPicSaver(this, bean.getImages(), width, height, bean.getId(),
				new ArrayList<String>(), barrier, view, bean)).start();
	}
}
