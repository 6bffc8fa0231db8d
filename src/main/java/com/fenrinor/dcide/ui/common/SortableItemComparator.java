/*
 * Orders items by ascending order field, subtracting the second item's order from the first's.
 */
package com.fenrinor.dcide.ui.common;

import java.util.Comparator;

final class SortableItemComparator implements Comparator<SortableItem> {
    @Override
    public int compare(SortableItem arg0, SortableItem arg1) {
        return arg0.order - arg1.order;
    }
}
