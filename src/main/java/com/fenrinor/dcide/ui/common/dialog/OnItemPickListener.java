/*
 * A callback for picker dialogs that receives the chosen index and item.
 */
package com.fenrinor.dcide.ui.common.dialog;

public interface OnItemPickListener<T>{

        void onItemPick(int position, T item);

}
