/*
 * Callback that tells a listener its observed data has changed.
 */
package com.fenrinor.dcide.business;

public interface DataChangeListener {
    void notifyChanged();
}
