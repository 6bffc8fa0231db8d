package com.fenrinor.dcide.ui.common.adapter;

/**
 * The numeric wheel adapter<br>
 * Return the values of a range as strings
 */
public class NumericWheelAdapter implements PollOptionSource {
	// Values
	private int minValue;
	private int maxValue;
	private String format;

	// Default 10 and format
	public NumericWheelAdapter() {
		this(0, 9);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param format
	 *            the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getCount() {
		// Inclusive range: 0..9 gives 10 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getLabel(int index) {
		// Null is returned for any index outside 0..getCount()-1.
		String label = null;
		if (index >= 0 && index < getCount()) {
			int value = minValue + index;
			label = format != null ? String.format(format, value) : Integer
					.toString(value);
		}
		return label;
	}

	@Override
	public int getColorGroupSize() {
		// Width in characters of the widest value: -15..120 gives 3 digits for 120, plus 1 for the
		// minus sign, which is 4.
		int maxLength = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int length = Integer.toString(maxLength).length();
		length = minValue < 0 ? length + 1 : length;
		return length;
	}
}
