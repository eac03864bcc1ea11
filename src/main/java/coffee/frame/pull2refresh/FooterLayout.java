package coffee.frame.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import coffee.lib.R;

/**
 * Footer row of a paged list: a small spinner and a text telling the page state, e.g. the
 * load-more label with "2/5" while pages remain, or only "5/5" once the last page is shown.
 */
public class FooterLayout extends LinearLayout {

	final ProgressBar progressBar;
	final TextView textView;

	public FooterLayout(Context context) {
		this(context, null);
	}

	public FooterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
		setPadding(padding, padding, padding, padding);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		textView = new TextView(context);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = padding;
		addView(textView, textParams);
	}

	/**
	 * @param currentPage the last page loaded
	 * @param totalPages  the number of pages
	 * @param loading     true while the next page is being fetched
	 */
	public void setFooterText(int currentPage, int totalPages, boolean loading) {
		String pages = currentPage + "/" + totalPages;
		if (currentPage < totalPages) {
			int label = loading ? R.string.pull_to_refresh_from_bottom_refreshing_label
					: R.string.pull_to_refresh_from_bottom_pull_label;
			textView.setText(getResources().getString(label) + " " + pages);
		} else {
			textView.setText(pages);
		}
		if (!loading) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/** Shows the spinner: a page is being fetched. */
	public void startAnimation() {
		progressBar.setVisibility(View.VISIBLE);
	}
}
