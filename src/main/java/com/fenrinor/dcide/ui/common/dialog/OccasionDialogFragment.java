/*
 * A two-pane scene picker. onCreate copies the scene categories from CodeDictionaryRepository.
 * onCreateView fills the left list with them, marks the first category selected and loads its
 * scenes into the right list. A left click moves the selection and reloads the right list through
 * loadRightList. A right click hands the scene to the OnItemPickListener and closes the dialog.
 * Any touch that reaches the root view's touch listener also closes it.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.model.SceneCategory;
import com.fenrinor.dcide.ui.common.adapter.SceneCategoryAdapter;
import com.fenrinor.dcide.ui.common.adapter.SceneCategoryListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OccasionDialogFragment extends DialogFragment {


    /**
     * Must be set through setOnItemPickListener before onCreate runs, or onCreate dismisses the
     * dialog.
     */
    OnItemPickListener listener;

    /**
     * Shared with OccasionLeftItemClickListener, which rewrites isSelected on the elements.
     */
    List<SceneCategory> categories;
    private ListView leftListView;
    private ListView rightListView;


    /**
     * Installs a new adapter for the scenes of categories[position], plus a click listener that
     * holds that same list. This way a click position indexes the list being shown.
     */
    void loadRightList(int position) {
        List<SceneCategory> scenes = CodeDictionaryRepository.getScenesByCategory(categories.get(position).getCode());
        SceneCategoryListAdapter adapter2 = new SceneCategoryListAdapter(getActivity(), scenes);
        rightListView.setAdapter(adapter2);
        rightListView.setOnItemClickListener(new OccasionRightItemClickListener(this,scenes));
    }

    public void setOnItemPickListener(OnItemPickListener onItemPickListener){
        this.listener = onItemPickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_FRAME,theme = android.R.style.Theme_Translucent_NoTitleBar;
        setStyle(style, theme);
        List<SceneCategory> list = CodeDictionaryRepository.getSceneCategories();
        categories = new ArrayList<>();
        // The new list holds the same category objects, so isSelected flags set later are set on
        // those objects.
        categories.addAll(list);
        // A re-created instance has no listener to deliver a pick to, so it closes itself.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_occasion, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable d = new ColorDrawable();
        d.setAlpha(180);
        getDialog().getWindow().setBackgroundDrawable(d);
        // Inflating with rootView as the parent attaches the occasion layout to it and returns
        // rootView itself.
        View view = inflater.inflate(R.layout.occasion, (ViewGroup) rootView);
        leftListView = (ListView) view.findViewById(R.id.listView_left);
        rightListView = (ListView) view.findViewById(R.id.listView_right);
        SceneCategoryAdapter adapter1 = new SceneCategoryAdapter(this.getActivity(), categories);
        leftListView.setAdapter(adapter1);
        leftListView.setOnItemClickListener(new OccasionLeftItemClickListener(this,adapter1));

            // The adapter was just set, so this branch always runs. categories.get(0) throws
            // IndexOutOfBoundsException when the repository returned no categories.
            if (leftListView.getAdapter() != null) {
                categories.get(0).isSelected = true;
                adapter1.notifyDataSetChanged();
                loadRightList(0);
            }
            rootView.setOnTouchListener(new OccasionTouchDismissListener(this));

            return rootView;
    }
}
