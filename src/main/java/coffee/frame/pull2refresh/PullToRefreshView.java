package coffee.frame.pull2refresh;

/**
 * Holds the two listener interfaces of {@link XListView}: the header's pull-down refresh and the
 * footer's load-more.
 */
public final class PullToRefreshView {

	private PullToRefreshView() {
	}

	/** Told when the list is pulled down and released far enough: reload from the first page. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Told when the footer is reached (or tapped) while more pages remain: load the next page. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
