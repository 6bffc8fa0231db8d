/*
 * Fills a list with one row per product category from CodeDictionaryRepository. Each row shows the
 * category's description and a ring whose progress is animated to that category's share in the
 * supplied statistics. getView recycles rows through a TasteHistoryViewHolder. updateProgressBar
 * then colours the ring by row position, looks up the percent with findPercent and starts a
 * ProgressAnimationTask through startProgressAnimation. The category list is read once in the
 * constructor, while the statistics list stays the caller's own and is read on every bind.
 */
package com.fenrinor.dcide.ui.profile.controller.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.model.profile.HistoryStatistics.SortStatistics;
import com.fenrinor.dcide.ui.home.controller.RoundProgressBar;
import com.fenrinor.dcide.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TasteHistoryAdapter extends BaseAdapter {

    private List<ProductCategory> productCategories;
    private ArrayList<SortStatistics> sortStatistics;
    private Resources resources;
    private Context context;

    public TasteHistoryAdapter(FragmentActivity context, ArrayList<SortStatistics> sortStatistics) {
        this.context = context;
        // Categories are fetched only here. A null result makes getCount return 0, so the list
        // stays empty.
        productCategories = CodeDictionaryRepository.getProductCategories();
        resources = this.context.getResources();
        this.sortStatistics = sortStatistics;
    }

    @Override
    public int getCount() {
        return productCategories == null ? 0 : productCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TasteHistoryViewHolder viewHolder = null;
        // A new row inflates item_taste_history and keeps its holder in the row view's tag, and a
        // recycled row reads the holder back. The ring's own tag is a separate slot that holds the
        // running animation task.
        if (convertView == null) {
            viewHolder = new TasteHistoryViewHolder();
            convertView = View.inflate(context, R.layout.item_taste_history, null);
            viewHolder.categoryText = (TextView) convertView.findViewById(R.id.tasteCategory);
            viewHolder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.laproundProgressBar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TasteHistoryViewHolder) convertView.getTag();
        }

        // Runs on every bind, recycled or not, so a reused ring takes the colour, background and
        // value of its new position.
        this.updateProgressBar(viewHolder.progressBar, position);

        viewHolder.categoryText.setText(productCategories.get(position).getDescription());

        return convertView;
    }

    private void updateProgressBar(RoundProgressBar progressBar, int position) {

        // The width is set again on every bind, from DisplayUtil.dip2px(context, 9).
        progressBar.setRoundWidth(DisplayUtil.dip2px(context, 9));

        // Rows 0 to 11 take the matching entry of Constants.colorsLong. A higher position matches
        // no case and leaves the ring's progress colour as it was.
        switch (position) {
            case 0:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[0]));
                break;
            case 1:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[1]));
                break;
            case 2:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[2]));
                break;
            case 3:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[3]));
                break;
            case 4:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[4]));
                break;
            case 5:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[5]));
                break;
            case 6:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[6]));
                break;
            case 7:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[7]));
                break;
            case 8:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[8]));
                break;
            case 9:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[9]));
                break;
            case 10:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[10]));
                break;
            case 11:
                progressBar.setCricleProgressColor(Color.parseColor(Constants.colorsLong[11]));
                break;
        }

        // The background is set only when there are statistics. Without them the value goes back
        // to 0.
        if (sortStatistics.size() != 0) {

            progressBar.setCricleColor(resources.getColor(R.color.circlebg));

            // percentage of the product category at this position
            String distance = findPercent(position);

            // An empty string means no statistic matched this row's category, so the value goes
            // back to 0.
            if (!distance.equals("")) {
                // The percent is scaled by 100, so "0.357" gives 35.7, which the task cuts to a
                // last step of 35. A string that is not a number makes Float.valueOf throw
                // NumberFormatException.
                float f = distance.equals("0.0") ? 0 : Float.valueOf(distance) * 100;
                startProgressAnimation(f, progressBar);
            } else {
                startProgressAnimation(0, progressBar);
            }

        } else {
            startProgressAnimation(0, progressBar);
        }

    }

    /**
     * Scans the statistics in order and returns the percent of the first entry whose code equals
     * this row's category code, so later duplicates are ignored. With no match it returns the
     * empty string, which updateProgressBar treats as zero.
     */
    private String findPercent(int position) {

        String percent = "";

        for (SortStatistics statistics : sortStatistics) {
            if (statistics.product_category_code.equals(productCategories.get(position).getProductCategoryCode())) {
                percent = statistics.product_category_percent;
                break;
            }
        }

        return percent;

    }

    /**
     * Every bind starts a thread of its own; the ring's tag names the newest, and an older one
     * stops, so a recycled ring ends on the value of the row it now shows.
     */
    private void startProgressAnimation(float distance, RoundProgressBar progressBar) {

        ProgressAnimationTask task = new ProgressAnimationTask(this, distance, progressBar);
        progressBar.setTag(task);
        new Thread(task).start();

    }
}
