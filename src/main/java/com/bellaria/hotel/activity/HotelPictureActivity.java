/*
 * Shows a swipeable gallery of hotel pictures passed in the "picture", "roomType" and
 * "pictureCount" extras. After super.onCreate binds the views, init fills the pager with one
 * ImageView per picture and attaches a PicturePageChangeListener. Each image comes from
 * BitmapCache when present, or else is loaded through ImageLoader with a PictureLoadCallback. The
 * header starts at the first room type and "1/" plus the count.
 */
package com.bellaria.hotel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.view.ViewPagerExt;
import com.util.image.ApiRequest;
import com.util.image.BitmapCache;
import com.util.image.ImageLoader;
import com.util.image.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HotelPictureActivity extends BaseActivity
{
    TextView mRoomType, mPictureCount;
    private ViewPagerExt mViewPager;

    /**
     * Parallel inputs from the intent. init requires pictures to be non-null and roomType to hold
     * at least one entry, or it throws.
     */
    String[] roomType, pictures;
    String pictureCount;

    @Override
    protected void onCreate(Bundle arg0) {
        Intent intent = getIntent();
        if (intent != null) {
            roomType = intent.getStringArrayExtra("roomType");
            pictureCount = intent.getStringExtra("pictureCount");
            pictures = intent.getStringArrayExtra("picture");
        }
        super.onCreate(arg0);
        init();
    }

    private void init() {
        mViewPager.setViewItems(loadPictures(), true);
        mViewPager.setCurrentItem(0);
        // requireNonNull throws at once if the pager was not bound, rather than passing null to
        // the listener.
        mViewPager.setOnPageChangeListener(new PicturePageChangeListener(this, Objects.requireNonNull(mViewPager)));

        mRoomType.setText(roomType[0]);
        // pictureCount is used as given, e.g. "6" shows "1/6"; it is not checked against
        // pictures.length.
        mPictureCount.setText("1/" + pictureCount);
    }

    private List<View> loadPictures() {
        List<View> views = new ArrayList<View>();
        // Pages keep the array order, so page i shows pictures[i].
        for (int i = 0; i < pictures.length; i++) {
            ImageView image = new ImageView(this);
            Bitmap bitmap = BitmapCache.getInstance().getBitmap(pictures[i]);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            }
            else {
                // On a cache miss the view is added empty and filled later by the callback, so
                // pages can appear before their images load.
                String url = ImageUrlBuilder.build(pictures[i]);
                ImageLoader.getInstance().load(new ApiRequest(url, new PictureLoadCallback(this, image)), new int[0]);
            }

            views.add(image);
        }
        return views;
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.hotel_picture_show);
        super.findViewById();

        mViewPager = (ViewPagerExt) findViewById(R.id.hotel_view_pager);
        mRoomType = (TextView) findViewById(R.id.hotel_picture_room_type);
        mPictureCount = (TextView) findViewById(R.id.hotel_picture_count);

    }

}
