/*
 * Describes a set of options by their count, a label for each position and a color group size.
 */
package com.fenrinor.dcide.ui.common.adapter;

public interface PollOptionSource {

    int getCount();
    String getLabel(int position);
    int getColorGroupSize();
}
