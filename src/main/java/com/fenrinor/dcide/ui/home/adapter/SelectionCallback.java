/*
 * An abstract pair of hooks that receive an index when something is selected or unselected.
 */
package com.fenrinor.dcide.ui.home.adapter;

public abstract class SelectionCallback {

    public SelectionCallback() {
    }

    public abstract void onSelected(int i);

    public abstract void onUnselected(int i);
}
