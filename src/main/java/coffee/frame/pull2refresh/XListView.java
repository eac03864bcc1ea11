package coffee.frame.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import coffee.lib.R;

/**
 * A ListView with pull-down refresh and a paged "load more" footer.
 * <p>
 * The refresh header sits above the list (not inside it, so item positions are the adapter's
 * own): pulling the list down while it shows its top grows the header, and releasing it once the
 * header is fully out calls the header listener. The footer is the list's last row: when the list
 * is scrolled to it, or it is tapped, and {@link #setMoreText} said more pages remain, the footer
 * listener is called once; the footer then stays disabled until the reply re-enables it through
 * {@link #setMoreText} or {@link #setFooterLayoutEnable}.
 */
public class XListView extends LinearLayout {

	private final ListView mListView;
	private final View mHeaderView;
	private final ImageView mHeaderImage;
	private final TextView mHeaderText;
	/** The footer row; screens hide it (GONE) when they clear the list. */
	public final FooterLayout mFooterLayout;

	private PullToRefreshView.OnRefreshListener mHeaderListener;
	private PullToRefreshView.OnLoadMoreListener mFooterListener;

	private final int mTouchSlop;
	private float mDownY;
	private boolean mRefreshing;
	private boolean mFooterEnable = true;
	private int mCurrentPage;
	private int mTotalPages;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
		mHeaderImage = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mListView = new ListView(context);
		LinearLayout footerBox = new LinearLayout(context);
		mFooterLayout = new FooterLayout(context);
		mFooterLayout.setVisibility(View.GONE);
		mFooterLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		footerBox.addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Not selectable, so item click listeners never get the footer's position.
		mListView.addFooterView(footerBox, null, false);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getListView() {
		return mListView;
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void setHeaderListener(PullToRefreshView.OnRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setFooterListener(PullToRefreshView.OnLoadMoreListener listener) {
		mFooterListener = listener;
	}

	/**
	 * A page has arrived: shows the footer with the page state, re-enables it and ends a running
	 * pull-down refresh.
	 *
	 * @param currentPage the page just loaded
	 * @param totalPages  the number of pages
	 */
	public void setMoreText(int currentPage, int totalPages) {
		mCurrentPage = currentPage;
		mTotalPages = totalPages;
		setFooterLayoutEnable(true);
		mFooterLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * @param enable true when the last request is over (also after a failure, so the user can try
	 *               again): the footer may load the next page again and a running refresh ends;
	 *               false keeps the footer from loading
	 */
	public void setFooterLayoutEnable(boolean enable) {
		mFooterEnable = enable;
		if (enable) {
			mFooterLayout.setFooterText(mCurrentPage, mTotalPages, false);
			if (mRefreshing) {
				onRefreshComplete();
			}
		}
	}

	/** Ends a pull-down refresh: the header slides back out of sight. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderImage.setRotation(0);
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		setHeaderHeight(0);
	}

	private void loadMore() {
		if (mFooterEnable && mFooterListener != null && mCurrentPage < mTotalPages
				&& mFooterLayout.getVisibility() == View.VISIBLE) {
			mFooterEnable = false;
			mFooterLayout.setFooterText(mCurrentPage, mTotalPages, true);
			mFooterLayout.startAnimation();
			mFooterListener.onLoadMore();
		}
	}

	private boolean isListAtTop() {
		return mListView.getFirstVisiblePosition() == 0
				&& (mListView.getChildCount() == 0 || mListView.getChildAt(0).getTop() >= mListView.getPaddingTop());
	}

	/** Height of the header when fully pulled out: the height its content wants. */
	private int getHeaderContentHeight() {
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return mHeaderView.getMeasuredHeight();
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.height = height;
		mHeaderView.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A downward drag at the top of the list becomes a pull of the header.
			if (mHeaderListener != null && !mRefreshing && ev.getY() - mDownY > mTouchSlop && isListAtTop()) {
				mDownY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderListener == null || mRefreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The header follows the finger at half its speed.
			int pulled = Math.max(0, (int) (ev.getY() - mDownY) / 2);
			boolean ready = pulled >= getHeaderContentHeight();
			mHeaderImage.setRotation(ready ? 180 : 0);
			mHeaderText.setText(ready ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			setHeaderHeight(pulled);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int contentHeight = getHeaderContentHeight();
			if (mHeaderView.getLayoutParams().height >= contentHeight) {
				mRefreshing = true;
				mHeaderImage.setVisibility(View.GONE);
				mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
				setHeaderHeight(contentHeight);
				mHeaderListener.onRefresh();
			} else {
				setHeaderHeight(0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
