package com.fenrinor.dcide.ui.common;

import android.support.v4.app.Fragment;

/**
 * Fills the centre tab, whose button opens the poll screen instead of a page.
 */
public class PlaceHolderFragment extends Fragment {
}
