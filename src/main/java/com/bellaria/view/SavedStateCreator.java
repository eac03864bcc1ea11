/*
 * Parcelable creator for SlideDetailsLayout.SavedState, used by the framework to restore saved
 * state. createFromParcel and newArray delegate to the two public helpers, which build one
 * instance from a Parcel or allocate a typed array.
 */
package com.bellaria.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlideDetailsLayout.SavedState> {

    @Override
    public SlideDetailsLayout.SavedState createFromParcel(Parcel in) {
        return createSavedState(in);
    }

    @Override
    public SlideDetailsLayout.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public SlideDetailsLayout.SavedState createSavedState(Parcel in) {
        return new SlideDetailsLayout.SavedState(in);
    }

    public SlideDetailsLayout.SavedState[] newSavedStateArray(int size) {
        return new SlideDetailsLayout.SavedState[size];
    }
}
