/*
 * findViewById wires the type grid so that a tap stores the picked type and reloads page 1, and
 * processBiz loads page 1 on start. requestTeam builds the parameters from the logged-in user, the
 * page and the type, then hands each OK answer to showTeam. showTeam builds the type grid once and
 * builds the list adapter with its pull listeners on the first answer. After that it replaces the
 * items for page 1 and appends them for later pages, keeping the last page in teamBean for
 * load-more.
 */
package com.bellaria.memberclub.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.PullToRefreshView;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.memberclub.adapter.TeamAdapter;
import com.bellaria.memberclub.adapter.TeamTypeAdapter;
import com.bellaria.memberclub.bean.TeamListBean;
import com.bellaria.user.LoginManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员俱乐部 / 我的团队: the members the user recommended (method 1017, paged), narrowed to the kind
 * picked in the row of types above the list.
 */
public class TeamActivity extends BaseActivity {

	private GridView mTypeGrid;
	private XListView mListView;
	private TeamTypeAdapter mTypeAdapter;
	private TeamAdapter mAdapter;
	/**
	 * The last page the server returned; load-more reads its current page, and showTeam sets it
	 * before it installs the footer listener.
	 */
	private TeamListBean teamBean;

	/** Kind of member shown; null until the server has named the kinds. */
	private String type;

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_team);
		super.findViewById();
		setCommonTitle("我的团队");
		mTypeGrid = (GridView) findViewById(R.id.activity_team_type_grid);
		mListView = (XListView) findViewById(R.id.activity_team_list);
		mTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The type must be stored before requestTeam, because requestTeam reads the field
				// when it builds its parameters.
				type = mTypeAdapter.getItem(position).getType();
				showLoadingBar();
				requestTeam(1);
			}
		});
	}

	@Override
	protected void processBiz() {
		showLoadingBar();
		requestTeam(1);
	}

	/**
	 * page counts from 1; a null type, a null user and a null shop grade are each sent as an empty
	 * string.
	 */
	void requestTeam(int page) {
		App app = (App) getApplication();
		UserInfoBean user = LoginManager.getInstance().getUserInfo();
		Map<String, String> params = ApiClient.getInstance().getShopList(LoginManager.getInstance().getUserName(), page,
				type == null ? "" : type, user == null || user.getShopGrade() == null ? "" : user.getShopGrade(), true, app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN()).getPhoneMethod("1017", ParamEncoder.encode(params))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// The loading bar and the pull-refresh state are both cleared first, on
						// every outcome, so neither stays shown.
						cancelLoadingBar();
						mListView.onRefreshComplete();
						if (response.body() == null) {
							mListView.setFooterLayoutEnable(true);
							Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
							return;
						}
						String result = ResponseParser.getBodyString(response);
						if (isRetOK(result)) {
							showTeam(JsonParser2.parseObject(result, TeamListBean.class));
						} else {
							mListView.setFooterLayoutEnable(true);
							showErrorMsg(result, "msg");
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						cancelLoadingBar();
						mListView.onRefreshComplete();
						mListView.setFooterLayoutEnable(true);
						Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void showTeam(TeamListBean bean) {
		teamBean = bean;
		// The grid is built only once, from the first page that names types; its column count
		// equals the number of types, so every type fits on one row.
		if (mTypeAdapter == null && teamBean.getTabTypes() != null) {
			mTypeAdapter = new TeamTypeAdapter(teamBean.getTabTypes(), getContext());
			mTypeGrid.setNumColumns(teamBean.getTabTypes().size());
			mTypeGrid.setAdapter(mTypeAdapter);
		}
		if (mAdapter == null) {
			mAdapter = new TeamAdapter(teamBean.getTeamList(), getContext());
			mListView.setAdapter(mAdapter);
			mListView.setHeaderListener(new PullToRefreshView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					requestTeam(1);
				}
			});
			mListView.setFooterListener(new PullToRefreshView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// The next page is one past the last page received, e.g. 2 after page 1; the
					// field is read when the user pulls, so it holds the latest page and not the
					// one at setup.
					requestTeam(teamBean.getCurrentPage() + 1);
				}
			});
		} else if (teamBean.getCurrentPage() == 1) {
			// Page 1, from a refresh or a new type, replaces the items; any other page is
			// appended, e.g. page 3 after pages 1 and 2.
			mAdapter.setItems(teamBean.getTeamList(), true);
		} else {
			mAdapter.appendItems(teamBean.getTeamList(), true);
		}
		mListView.setMoreText(teamBean.getCurrentPage(), teamBean.getTotalPages());
		setEmptyView(mListView, null);
	}
}
