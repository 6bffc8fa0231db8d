/*
 * A picker anchored to the bottom of the screen, showing a list of CodeDictionary entries in a
 * VerticalScrollAutoSelector. onCreateView resets the choice to index 0, sets up the window and
 * wires the listeners. ScrollPickSelectorListener keeps selectedIndex and selectedItem in step
 * with the scroll position. The OK button passes both to the OnItemPickListener. Items and
 * listener must be set before the view is created.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.CodeDictionary;
import com.fenrinor.dcide.ui.common.VerticalScrollAutoSelector;
import com.fenrinor.dcide.ui.poll.adapter.CodeDictionaryAdapter;

import java.util.List;

public class ScrollPickDialogFragment extends DialogFragment {

    /**
     * The unchecked cast in setItems lets callers pass a list of any CodeDictionary subclass. The
     * shown code only reads the list.
     */
    List<CodeDictionary> items;
    /**
     * Together with selectedItem this starts at index 0 and the first item, which OK reports if no
     * selection event has arrived yet.
     */
    int selectedIndex;
    Object selectedItem;
    OnItemPickListener listener;
    private View rootView;

    /**
     * Called from onCreateView. It drops the title, places the window at the bottom centre, and
     * sizes it to full width and content height.
     */
    private void configureWindow(){
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemPickListener(OnItemPickListener listener){
        this.listener = listener;
    }

    public void setItems(List<? extends CodeDictionary> items){
        this.items = (List<CodeDictionary>)items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        configureWindow();
        Drawable d = new ColorDrawable(Color.BLACK);
        d.setAlpha(180);
        getDialog().getWindow().setBackgroundDrawable(d);

        // With null or empty items, selectedItem keeps its earlier value, which is null on a new
        // fragment, and OK then reports index 0 with that value.
        selectedIndex = 0;
        if(items!=null && !items.isEmpty()){
            selectedItem = items.get(selectedIndex);
        }

        rootView = inflater.inflate(R.layout.dialog_scroll_pick, container, false);
        VerticalScrollAutoSelector scrollPager = (VerticalScrollAutoSelector) rootView.findViewById(R.id.timeVerticalScrollPager);
        scrollPager.setAdapter(new CodeDictionaryAdapter(this.items));
        scrollPager.setOnItemSelectedListener(new ScrollPickSelectorListener(this));
        ((Button) rootView.findViewById(R.id.item_ok)).setOnClickListener(new ScrollPickOkClickListener(this));
        Button cancelBtn = (Button) rootView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new ScrollPickCancelClickListener(this));

        ViewGroup container2 = (ViewGroup) rootView.findViewById(R.id.rl_all);

        // The rl_all container may be missing from the layout; in that case tapping outside does
        // not close the picker.
        if(container2!=null){
            container2.setOnClickListener(new ScrollPickAllClickListener(this));
        }
        return rootView;
    }
}
