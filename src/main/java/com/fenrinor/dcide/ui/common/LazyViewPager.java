/*
 * Extends ViewPager to watch whichever adapter is set: setAdapter moves its single
 * PagerDataObserver from the old adapter to the new one. dataSetChanged brings the current page
 * back inside the new page count and requests a layout. The current position is written into a
 * SavedState parcel, and on restore the pager jumps back to it without animation.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that lays its pages out again when its adapter's data changes (through
 * PagerDataObserver) and keeps the shown page across a restart of the screen (SavedState).
 */
public class LazyViewPager extends ViewPager {
    /**
     * There is one observer for the whole life of the pager, so it must be unregistered from an
     * old adapter before it is registered on a new one.
     */
    private final PagerDataObserver observer = new PagerDataObserver(this);
    private PagerAdapter observed;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unregistering first stops a replaced adapter from notifying this pager. It also lets the
        // same adapter be set twice without registering the observer on it twice.
        if (observed != null) {
            observed.unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        observed = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    /** The adapter's data changed: keeps the current page in range and lays the pages out again. */
    void dataSetChanged() {
        PagerAdapter adapter = getAdapter();
        // Example: on page 4 of 5, if the count drops to 3, the pager moves to page 2 without
        // animation. An empty adapter is left alone, because count - 1 would be -1.
        if (adapter != null && getCurrentItem() >= adapter.getCount() && adapter.getCount() > 0) {
            setCurrentItem(adapter.getCount() - 1, false);
        }
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = getCurrentItem();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // With no animation, the pager jumps straight to the saved page.
        setCurrentItem(saved.position, false);
    }

    /** The shown page, kept across a restart of the screen. */
    static class SavedState extends View.BaseSavedState {
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // The position is read after the superclass fields, in the same order writeToParcel
            // writes them; changing one order without the other misreads the parcel.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }
}
