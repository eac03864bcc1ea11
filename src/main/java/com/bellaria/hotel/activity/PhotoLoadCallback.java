/*
 * Completion callback for one page's image request. It dismisses dialog 0, which
 * PhotoPageChangeListener shows for uncached pages. It then posts the result to the UI thread,
 * where SetBitmapRunnable puts it into the PhotoView that asked for it.
 */
package com.bellaria.hotel.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.photoview.PhotoView;
import com.util.http.ResponseListener;

class PhotoLoadCallback extends ResponseListener {
    final PhotoView photoView;
    final ViewGroup group;
    final ImageZoomViewPagerActivity.ImagePagerAdapter pagerAdapter;

    PhotoLoadCallback(ImageZoomViewPagerActivity.ImagePagerAdapter pagerAdapter, ViewGroup group, PhotoView photoView) {
        this.pagerAdapter = pagerAdapter;
        this.group = group;
        this.photoView = photoView;
    }

    @Override
    public void onResponse(final Object result) {
        ((Activity) group.getContext()).removeDialog(0);
        ((Activity) group.getContext()).runOnUiThread(new SetBitmapRunnable(this, result));
    }
}
