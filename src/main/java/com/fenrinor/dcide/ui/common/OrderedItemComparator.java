package com.fenrinor.dcide.ui.common;

import java.util.Comparator;

/**
 * <p>
 * This class is used to compare two SortableItem objects.
 * </p>
 */
final class OrderedItemComparator implements Comparator<SortableItem> {

	@Override
	public int compare(SortableItem arg0, SortableItem arg1) {
		// Orders SortableItems ascending by order, smaller order first.
		return arg0.order - arg1.order;
	}
}
