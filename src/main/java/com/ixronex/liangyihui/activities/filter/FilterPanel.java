/*
 * Runs a four-button filter bar whose buttons each open a dropdown: category, brand, condition and
 * a sort-and-switches page. bind must run first; it looks up the initial selections and wires the
 * buttons, lists and adapters into package-visible fields that the listener classes in this
 * package read and change. Checking a button makes it activeButton, and showFilterList picks which
 * list or layout to show before the panel fades and slides in; unchecking it animates the panel
 * out. Choices live in three maps shared with the adapters and reach the host through
 * FilterCallback.
 */
package com.ixronex.liangyihui.activities.filter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.FilterListAdapter;
import com.ixronex.liangyihui.activities.list.FilterOptions;
import com.ixronex.liangyihui.activities.list.Filters;
import com.ixronex.liangyihui.base.views.filter.FilterButton;
import com.ixronex.liangyihui.model.Brand;
import com.ixronex.liangyihui.views.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPanel implements Button.OnClickListener, FilterButton.OnCheckedChangeListener {
    private final Context context;
    final FilterCallback callback;
    private final FilterOptions repository;
    private final boolean hasTab;
    /**
     * Filled by bind in the order cate, brand, condition, select; onBrandChanged relies on index 1
     * being the brand button.
     */
    private FilterButton[] buttons;

    /**
     * The checked button whose dropdown is open, or null when the panel is closed.
     */
    FilterButton activeButton;
    View filterLayout;
    View listContainer;
    private ListView firstList;
    ListView secondList;
    private View selectLayout;

    FilterListAdapter cateAdapter;
    FilterListAdapter subCateAdapter;

    private ListView brandList;
    BrandFilterAdapter brandAdapter;

    /**
     * sortKey, onsaleOnly and officialOnly hold the applied values, while sortBox and the two
     * switches hold what is staged on the select page until the apply button compares and copies
     * them.
     */
    String sortKey;
    private CheckBox sortTimeBox;
    private CheckBox sortPriceAscBox;
    private CheckBox sortPriceDescBox;
    CheckBox sortBox;
    SwitchButton officialSwitch;
    SwitchButton onsaleSwitch;
    boolean onsaleOnly = false;
    boolean officialOnly = false;

    /**
     * selectedFilters holds, per key, the row highlighted in the first list, parents with children
     * included; selectedCates holds leaf choices. Both maps are handed to the two
     * FilterListAdapter instances.
     */
    Map<String, Filters.Category> selectedCates = new HashMap<String, Filters.Category>();
    Map<String, Filters.Category> selectedFilters = new HashMap<String, Filters.Category>();
    /**
     * Only the key "brand" is used; the map is shared with BrandFilterAdapter for highlighting.
     */
    Map<String, Filters.Brand> selectedBrands = new HashMap<String, Filters.Brand>();

    public FilterPanel(Context context, FilterCallback callback,
                       boolean hasTab) {
        this.context = context;
        this.callback = callback;
        this.repository = Filters.defaultOptions;
        this.hasTab = hasTab;
    }

    /**
     * Checks the box matching sortKey and unchecks the one checked before, falling back to the
     * time box for null or unknown keys; for example, "price_desc" selects sortPriceDescBox. The
     * switches are reset to the applied flags, which discards edits that were never confirmed. It
     * needs the boxes and switches from bind.
     */
    private void updateSortChecks() {
        CheckBox curBox = sortBox;
        if ("new".equals(sortKey)) {
            sortBox = sortTimeBox;
        } else if ("price_asc".equals(sortKey)) {
            sortBox = sortPriceAscBox;
        } else if ("price_desc".equals(sortKey)) {
            sortBox = sortPriceDescBox;
        } else {
            sortBox = sortTimeBox;
        }
        if (curBox != null && curBox != sortBox) curBox.setChecked(false);
        sortBox.setChecked(true);
        officialSwitch.setChecked(officialOnly);
        onsaleSwitch.setChecked(onsaleOnly);
    }

    /**
     * Sets up the dropdown content for a button key and hides the views the other keys use, then
     * animates the panel in, even for a key with no branch.
     */
    private void showFilterList(String key) {
        if ("cate".equals(key)) {
            cateAdapter.setFilters(repository.getCategories(), "cate");
            // bind stores the "cate" entry, so it is expected to be non-null here; a parent
            // without children gives an empty second list.
            Filters.Category selectedCate = selectedFilters.get("cate");
            List<Filters.Category> sub = selectedCate.children;
            if (sub == null) sub = new ArrayList<Filters.Category>();
            if (brandList.getVisibility() != View.GONE)
                brandList.setVisibility(View.GONE);
            if (selectLayout.getVisibility() != View.GONE)
                selectLayout.setVisibility(View.GONE);
            if (firstList.getVisibility() != View.VISIBLE)
                firstList.setVisibility(View.VISIBLE);
            subCateAdapter.setFilters(sub, "cate");
            // The child list is shown beside the first list only when the options are not
            // multi-select.
            if (!repository.isMultiSelect()) {
                if (secondList.getVisibility() != View.VISIBLE)
                    secondList.setVisibility(View.VISIBLE);
            } else {
                if (secondList.getVisibility() != View.GONE)
                    secondList.setVisibility(View.GONE);
            }
        } else if ("brand".equals(key)) {
            if (selectLayout.getVisibility() != View.GONE)
                selectLayout.setVisibility(View.GONE);
            if (firstList.getVisibility() != View.GONE)
                firstList.setVisibility(View.GONE);
            if (secondList.getVisibility() != View.GONE)
                secondList.setVisibility(View.GONE);
            if (brandList.getVisibility() != View.VISIBLE)
                brandList.setVisibility(View.VISIBLE);
        } else if ("condition".equals(key)) {
            cateAdapter.setFilters(repository.getConditions(), "condition");
            if (brandList.getVisibility() != View.GONE)
                brandList.setVisibility(View.GONE);
            if (selectLayout.getVisibility() != View.GONE)
                selectLayout.setVisibility(View.GONE);
            if (firstList.getVisibility() != View.VISIBLE)
                firstList.setVisibility(View.VISIBLE);
            if (secondList.getVisibility() != View.GONE)
                secondList.setVisibility(View.GONE);
        } else if ("select".equals(key)) {
            // The select page first resyncs its controls to the applied values.
            updateSortChecks();
            if (brandList.getVisibility() != View.GONE)
                brandList.setVisibility(View.GONE);
            if (firstList.getVisibility() != View.GONE)
                firstList.setVisibility(View.GONE);
            if (secondList.getVisibility() != View.GONE)
                secondList.setVisibility(View.GONE);
            if (selectLayout.getVisibility() != View.VISIBLE)
                selectLayout.setVisibility(View.VISIBLE);
        }
        showFilterPanel();
    }

    /**
     * Called by the category listeners after a leaf choice: it reports the key and id, then labels
     * the active button with the choice and unchecks it.
     */
    final void onFilterSelected(String key, int filterId, String filterLabel) {
        callback.onFilterIdChanged(key, filterId);
        if (activeButton != null) {
            activeButton.setText(filterLabel);
            activeButton.setChecked(false);
        }
    }

    private void showFilterPanel() {
        filterLayout.setVisibility(View.VISIBLE);
        filterLayout.setAlpha(0f);
        // The overlay starts transparent and fades in over 250 ms. setListener(null) matters
        // because the view's animator keeps its listener between runs; otherwise a FadeOutListener
        // left from an earlier hide would set the overlay GONE when this fade-in ends.
        filterLayout.animate().alpha(1f).setDuration(250).setListener(null).start();
        listContainer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in);
        animation.setAnimationListener(null);
        listContainer.startAnimation(animation);
    }

    /**
     * Slides the list out and fades the overlay at the same time; the views are set GONE only when
     * SlideOutListener and FadeOutListener fire at the end of each animation.
     */
    private void hideFilterPanel() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out);
        animation.setAnimationListener(new SlideOutListener(this));
        listContainer.startAnimation(animation);
        filterLayout.animate().alpha(0f).setDuration(250).setListener(new FadeOutListener(this)).start();
    }

    /**
     * Set on every button, but all dropdown handling goes through onCheckedChanged.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Needs only the root view and does not depend on bind.
     */
    public void hideButtonBar(View root) {
        final View filterButtonLayout = root.findViewById(R.id.filter_button_layout);
        final View filterLine = root.findViewById(R.id.filter_button_line);
        filterButtonLayout.setVisibility(View.GONE);
        filterLine.setVisibility(View.GONE);
    }

    /**
     * The three repository lookups must return non-null entries, because their labels and names
     * are read at once and the maps are read later.
     */
    public void bind(View root, int cateId, int brandId, int conditionId, String sort, boolean promoteOnly, boolean saleOnly) {
        Filters.Category selectedCate = repository.findCategory(cateId);
        selectedFilters.put("cate", selectedCate);
        Filters.Category selectedCondition = repository.findCondition(conditionId);
        selectedFilters.put("condition", selectedCondition);
        Filters.Brand selectedBrand = repository.findBrand(brandId);
        selectedBrands.put("brand", selectedBrand);
        sortKey = repository.normalizeSort(sort);
        officialOnly = promoteOnly;
        onsaleOnly = saleOnly;
        buttons = new FilterButton[4];
        FilterButton button = (FilterButton) root.findViewById(R.id.filter_cate);
        button.setOnCheckedChangeListener(this);
        button.setOnClickListener(this);
        button.setKey("cate");
        button.setText(selectedCate.label);
        buttons[0] = button;
        button = (FilterButton) root.findViewById(R.id.filter_brand);
        button.setOnCheckedChangeListener(this);
        button.setOnClickListener(this);
        button.setKey("brand");
        button.setText(selectedBrand.name);
        buttons[1] = button;
        button = (FilterButton) root.findViewById(R.id.filter_sort);
        button.setOnCheckedChangeListener(this);
        button.setOnClickListener(this);
        // The button with id filter_sort carries the key "condition" and opens the condition list.
        button.setKey("condition");
        button.setText(selectedCondition.label);
        buttons[2] = button;
        button = (FilterButton) root.findViewById(R.id.filter_select);
        button.setOnCheckedChangeListener(this);
        button.setOnClickListener(this);
        button.setKey("select");
        buttons[3] = button;

        filterLayout = root.findViewById(R.id.filter_layout);
        filterLayout.setOnClickListener(new ClearBrandClickListener(this));
        listContainer = root.findViewById(R.id.list_container);
        // The list container's bottom margin depends on whether the host screen has a tab bar.
        final int margin = hasTab ? context.getResources().getDimensionPixelSize(R.dimen.list_filter_bottom_margin_has_tab) :
                        context.getResources().getDimensionPixelSize(R.dimen.list_filter_bottom_margin);
        ((ViewGroup.MarginLayoutParams) listContainer.getLayoutParams()).bottomMargin = margin;

        selectLayout = root.findViewById(R.id.select_layout);
        // Disable click
        selectLayout.setOnClickListener(new NoopClickListener(this));
        sortTimeBox = (CheckBox) root.findViewById(R.id.checkbox_sort_time);
        sortTimeBox.setTag("new");
        sortTimeBox.setOnClickListener(sortClickListener);
        sortPriceAscBox = (CheckBox) root.findViewById(R.id.checkbox_sort_price_asc);
        sortPriceAscBox.setTag("price_asc");
        sortPriceAscBox.setOnClickListener(sortClickListener);
        sortPriceDescBox = (CheckBox) root.findViewById(R.id.checkbox_sort_desc);
        sortPriceDescBox.setTag("price_desc");
        sortPriceDescBox.setOnClickListener(sortClickListener);
        officialSwitch = (SwitchButton) root.findViewById(R.id.official_default);
        onsaleSwitch = (SwitchButton) root.findViewById(R.id.onsale_default);
        // The switches must be found before this call, because it sets them from the applied
        // flags.
        updateSortChecks();
        Button sure = (Button) root.findViewById(R.id.sure_button);
        sure.setOnClickListener(new ApplyClickListener(this));

        firstList = (ListView) root.findViewById(R.id.list_first);
        secondList = (ListView) root.findViewById(R.id.list_second);
        // Both adapters read the same selection maps, so a change made through either list shows
        // in both after notifyDataSetChanged.
        cateAdapter = new FilterListAdapter(context, true, selectedFilters, selectedCates);
        subCateAdapter = new FilterListAdapter(context, false, selectedFilters, selectedCates);
        firstList.setAdapter(cateAdapter);
        secondList.setAdapter(subCateAdapter);
        brandList = (ListView) root.findViewById(R.id.brand_list);
        brandAdapter = new BrandFilterAdapter(context, repository.getBrands(), selectedBrands);
        brandList.setAdapter(brandAdapter);
        brandList.setOnItemClickListener(new BrandItemClickListener(this));
        // These listener fields are created by their initializers when the panel is constructed,
        // so they already exist when bind runs.
        firstList.setOnItemClickListener(firstItemListener);
        secondList.setOnItemClickListener(secondItemListener);
    }

    /**
     * Syncs a brand chosen outside the dropdown. It compares the stored brand's id with brand.code
     * and, only when they differ, stores a new Filters.Brand, relabels the brand button, redraws
     * the list and notifies the callback. Needs bind to have run.
     */
    public void onBrandChanged(Brand brand) {
        Filters.Brand b = selectedBrands.get("brand");
        if (b.id != brand.code) {
            b = new Filters.Brand(brand.name, brand.code);
            selectedBrands.put("brand", b);
            buttons[1].setText(b.name);
            brandAdapter.notifyDataSetChanged();
            callback.onBrandSelected(b);
        }
    }

    @Override
    public void onCheckedChanged(FilterButton buttonView, boolean isChecked) {
        Log.d("Filter", "onCheckedChange: " + buttonView.getKey() + ", " + isChecked);
        if (isChecked) {
            if (activeButton == null) {
                activeButton = buttonView;
                showFilterList(activeButton.getKey());
            } else if (activeButton != buttonView) {
                FilterButton preButton = activeButton;
                activeButton = buttonView;
                preButton.setChecked(false);
                showFilterList(activeButton.getKey());
            }
        } else if (activeButton != null) {
            if (buttonView == activeButton) {
                hideFilterPanel();
                activeButton = null;
            }
        }
    }

    private View.OnClickListener sortClickListener = new SortCheckClickListener(this);

    private AdapterView.OnItemClickListener firstItemListener = new CateItemClickListener(this);

    private AdapterView.OnItemClickListener secondItemListener = new SubCateItemClickListener(this);

    /**
     * onFilterIdChanged follows a category or condition leaf pick, onSortFilterConfirmed follows
     * apply with a change, onMoreBrands serves the more-brands row, and onBrandSelected covers
     * list picks and onBrandChanged.
     */
    public interface FilterCallback {
        public void onFilterIdChanged(String key, int id);

        public void onSortFilterConfirmed(String sort, boolean official, boolean onsale);

        public void onMoreBrands();

        public void onBrandSelected(Filters.Brand brand);
    }
}
