/*
 * Holder for an order key, a value and a selection flag.
 */
package com.fenrinor.dcide.ui.common;

class SortableItem {
    int order;
    Object value;
    boolean selected;
}
