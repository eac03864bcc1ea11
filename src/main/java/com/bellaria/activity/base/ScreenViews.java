package com.bellaria.activity.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.util.json.JsonParser2;
import com.veldebex.activity.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What BaseActivity and BaseFragmentActivity share: the checks of the server's JSON answers, the
 * loading bar, the empty view of lists and the title bar.
 */
final class ScreenViews {

	private ScreenViews() {
	}

	/**
	 * 接口是否返回成功: the answer is a JSON object whose "ret" reads "1000".
	 */
	static boolean isRetOK(Object json) {
		if (!isEmpty(json)) {
			try {
				JSONObject result = new JSONObject("" + json);
				return result.has("ret") && "1000".equals(result.getString("ret"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Null, or text that is blank once trimmed.
	 */
	static boolean isEmpty(Object obj) {
		return obj == null || obj.toString().trim().length() == 0;
	}

	/**
	 * Shows the value at msgKey of the JSON answer in a toast; nothing readable there shows an
	 * empty toast.
	 */
	static void showErrorMsg(Activity activity, Object jsonObj, String msgKey) {
		String errorStr = String.valueOf(JsonParser2.getValue("" + jsonObj, msgKey));
		if (TextUtils.isEmpty(errorStr) || "null".equals(errorStr)) {
			errorStr = "";
		}
		Toast.makeText(activity, errorStr, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the loading bar (layout common_loading) over the whole screen; returns it.
	 */
	static View showLoadingBar(Activity activity, View loadingBar) {
		if (loadingBar == null) {
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			loadingBar = activity.getLayoutInflater().inflate(coffee.lib.R.layout.common_loading, content, false);
			content.addView(loadingBar);
		}
		loadingBar.setVisibility(View.VISIBLE);
		return loadingBar;
	}

	/**
	 * Gives the list an empty view, shown while it has no rows, and hides the one it had before
	 * (e.g. its loading bar). Without one of its own, the text empty_text (layout empty_view) is
	 * used, found beside the list (owner) or added there.
	 */
	static void setEmptyView(Activity activity, View owner, AbsListView listView, View emptyView) {
		if (emptyView == null) {
			ViewGroup parent = (ViewGroup) owner.getParent();
			emptyView = parent.findViewById(coffee.lib.R.id.empty_text);
			if (emptyView == null) {
				View layout = activity.getLayoutInflater().inflate(coffee.lib.R.layout.empty_view, parent, false);
				parent.addView(layout);
				emptyView = layout.findViewById(coffee.lib.R.id.empty_text);
			}
			((View) emptyView.getParent()).setVisibility(View.VISIBLE);
		}
		View former = listView.getEmptyView();
		if (former != null && former != emptyView) {
			former.setVisibility(View.GONE);
		}
		listView.setEmptyView(emptyView);
	}

	/**
	 * The title bar of the layout (the parent of title_left_switcher), or null.
	 */
	static View findTitleBar(Activity activity) {
		View left = activity.findViewById(R.id.title_left_switcher);
		if (left instanceof ViewSwitcher) {
			return (View) left.getParent();
		}
		return null;
	}

	/**
	 * Puts layout common_title on top of the screen's content; returns it.
	 */
	static View addTitleBar(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View page = content.getChildAt(0);
		LinearLayout frame = new LinearLayout(activity);
		frame.setOrientation(LinearLayout.VERTICAL);
		View titleBar = activity.getLayoutInflater().inflate(R.layout.common_title, frame, false);
		frame.addView(titleBar);
		if (page != null) {
			content.removeView(page);
			frame.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		content.addView(frame, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return titleBar;
	}

	/**
	 * Fills the three places of the title bar; a null button leaves its place empty.
	 */
	static void setTitle(View bar, BaseActivity.TitleButton left, BaseActivity.TitleButton center,
			BaseActivity.TitleButton right) {
		setSwitcher((ViewSwitcher) bar.findViewById(R.id.title_left_switcher), left);
		TextView middle = (TextView) bar.findViewById(R.id.title_middle);
		if (center == null) {
			middle.setVisibility(View.INVISIBLE);
		} else {
			middle.setVisibility(View.VISIBLE);
			middle.setText(center.text);
			middle.setOnClickListener(center.listener);
		}
		setSwitcher((ViewSwitcher) bar.findViewById(R.id.title_right_switcher), right);
	}

	static void setTitleRight(View bar, BaseActivity.TitleButton right) {
		setSwitcher((ViewSwitcher) bar.findViewById(R.id.title_right_switcher), right);
	}

	private static void setSwitcher(ViewSwitcher switcher, BaseActivity.TitleButton button) {
		if (button == null) {
			switcher.setVisibility(View.INVISIBLE);
			return;
		}
		switcher.setVisibility(View.VISIBLE);
		switcher.setDisplayedChild(button.type);
		View child = switcher.getChildAt(button.type);
		if (button.type == BaseActivity.TitleButton.TYPE_IMAGE) {
			((ImageView) child).setImageResource(button.iconRes);
		} else {
			((TextView) child).setText(button.text);
		}
		child.setOnClickListener(button.listener);
	}
}
