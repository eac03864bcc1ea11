package coffee.frame.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import coffee.lib.R;

import com.util.image.ImageLoader;
import com.util.image.ImageRequest;
import com.util.image.Listener;

import java.util.List;

/**
 * List adapter over a List of items, for the screens' lists and grids: subclasses supply getView
 * and read the rows from {@link #items}; the screen it runs in is {@link #context}.
 */
public abstract class BaseAdapterExt<T> extends BaseAdapter {

	public Activity context;
	protected List<T> items;
	/** The list the rows are shown in, when the screen gave it. */
	private final ViewGroup listView;
	/** Id set by the last setItemId call. */
	private long itemId;

	public BaseAdapterExt(List<T> items, Activity context) {
		this(items, context, null);
	}

	public BaseAdapterExt(List<T> items, Activity context, ViewGroup listView) {
		this.items = items;
		this.context = context;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// Some adapters start without a list and get it later through setItems.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Replaces the list.
	 *
	 * @param notify true to redraw the list now
	 */
	public void setItems(List<T> items, boolean notify) {
		this.items = items;
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Adds a further page of items after the current ones; a screen that hands the adapter's own
	 * list back (it added the page itself) only gets the redraw.
	 *
	 * @param notify true to redraw the list now
	 */
	public void appendItems(List<T> items, boolean notify) {
		if (items != this.items) {
			this.items.addAll(items);
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/** Adds one item at the end; the caller redraws the list. */
	public void addItem(T item) {
		items.add(item);
	}

	/**
	 * @throws NumberFormatException when id is not a whole number
	 */
	public void setItemId(String id) {
		this.itemId = Long.parseLong(id);
	}

	public ViewGroup getListView() {
		return listView;
	}

	/** A price as shown in the rows: the yuan sign before the amount, e.g. "¥99.00". */
	public CharSequence getPrice(String price) {
		return "¥" + price;
	}

	/**
	 * Shows the loading picture in imageView, then loads the image at url into it. The view is
	 * tagged with its url: when the row is reused for another item before the image arrives, the
	 * late image is dropped instead of landing on the wrong row.
	 *
	 * @param url      image address; null only resets the view to the loading picture
	 * @param listView the list the row belongs to; the reuse check works on the view's own tag,
	 *                 so it may be null
	 * @param callback told of the loaded image after it is shown (may be null)
	 */
	public void showImage(final String url, final ImageView imageView, ViewGroup listView,
			final Listener<Bitmap> callback) {
		imageView.setImageResource(R.drawable.pic_loading_150);
		imageView.setTag(url);
		if (url == null) {
			return;
		}
		ImageLoader.getInstance().load(new ImageRequest(url, new Listener<Bitmap>() {
			@Override
			public void onComplete(int stateCode, Bitmap response, String msg) {
				if (response != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(response);
				}
				if (callback != null) {
					callback.onComplete(stateCode, response, msg);
				}
			}
		}), new int[0]);
	}
}
