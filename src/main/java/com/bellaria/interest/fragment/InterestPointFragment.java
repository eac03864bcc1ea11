/*
 * Requests the first page of a supplier's interest point entries in onCreate, using API method
 * "1015" with 10 entries per page. It inflates a layout holding an XListView only once and returns
 * the cached view afterwards. The response goes to an InterestPointListCallback built with this
 * fragment. The package-private fields items, interestPointListBean, mAdapter and mListView are
 * reachable from that class in the same package.
 */
package com.bellaria.interest.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.api.ApiClient;
import com.bellaria.fragment.BaseFragment;
import com.bellaria.interest.activity.InterestDetailActivity;
import com.bellaria.interest.adapter.InterestPointAdapter;
import com.bellaria.interest.bean.InterestPointListBean;
import com.bellaria.interest.bean.InterestPointListBean.InterestPointBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.ArrayList;
import java.util.Map;

public class InterestPointFragment extends BaseFragment implements View.OnClickListener {
	ArrayList<InterestPointBean> items = new ArrayList<InterestPointBean>();
	InterestPointListBean interestPointListBean;
	InterestPointAdapter mAdapter;
	XListView mListView;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sent once per fragment instance and before the view exists. mListView is only assigned
		// later, in onCreateView.
		requestData(1);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once. Later calls return the same view with the same mListView.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_interest_point, container, false);
			mListView = (XListView) view.findViewById(R.id.fragment_interest_point_list);
		}
		return view;
	}

	/**
	 * The cast requires the host to be an InterestDetailActivity, whose supplierId selects the
	 * supplier. pageCount is sent as the page number alongside the user name and a page size of
	 * 10.
	 */
	final void requestData(int pageCount) {
		App app = (App) getThisContext().getApplication();
		Map<String, String> param = ApiClient.getInstance().getSupplierStatus(UserPrefs.getUserInfo(getThisContext()).getUserName(), ((InterestDetailActivity) getThisContext()).supplierId, 10, pageCount, app);
		ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
				.getPhoneMethod("1015", ParamEncoder.encode(param)).enqueue(new InterestPointListCallback(this));
	}
}
