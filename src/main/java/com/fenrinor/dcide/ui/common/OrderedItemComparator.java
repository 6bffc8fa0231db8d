package com.fenrinor.dcide.ui.common;

import java.util.Comparator;

/**
 * <p>
 * This class is used to compare two OrderedItem objects.
 * </p>
 */
final class OrderedItemComparator implements Comparator<OrderedItem> {

	@Override
	public int compare(OrderedItem arg0, OrderedItem arg1) {
		// Orders OrderedItems ascending by order, smaller order first.
		return arg0.order - arg1.order;
	}
}
