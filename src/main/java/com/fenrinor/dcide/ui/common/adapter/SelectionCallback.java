/*
 * Receives a list of selected string values together with a title.
 */
package com.fenrinor.dcide.ui.common.adapter;

import java.util.ArrayList;

public interface SelectionCallback {
     void onSelected(ArrayList<String> values, String title);
}
