/*
 * Lists brands from UpdateDataManager, grouped by the first letter of each name's pinyin form,
 * with a letter sidebar and a search box. Each brand is wrapped once in a labelled entry and
 * sorted; the sorted list is cached and passed to the adapter. Search text narrows that list
 * through filterBrands. The "choose" extra is stored in chooseMode when the screen starts.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.BrandIndexAdapter;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.model.Brand;
import com.ixronex.liangyihui.utils.PinyinFormatter;
import com.ixronex.liangyihui.utils.IndexEntryComparator;
import com.ixronex.liangyihui.views.PinyinIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandListActivity extends BaseActivity {
    
    BrandIndexAdapter brandAdapter;
    
    private IndexEntryComparator pinyinHelper;
    
    private PinyinIndexView sideBar;
    
    private TextView letterDialog;
    
    private PinyinFormatter pinyinFormatter = PinyinFormatter.getInstance();
    
    /**
     * The same list object as allBrands once initViews has run; filterBrands always searches this
     * full list, not the last filtered result.
     */
    private List<Brand.BrandLabel> visibleBrands;
    
    private List<Brand.BrandLabel> allBrands;
            
    ListView listView;

    boolean chooseMode;
    
    /**
     * After the first call the cached list is returned and the argument is ignored, so a later
     * change to the brand list does not show up here.
     */
    private List<Brand.BrandLabel> buildIndexedBrands(List<Brand> brands) {
        if(allBrands != null) {
            return allBrands;
        }
        allBrands = new ArrayList<Brand.BrandLabel>();
        for (Brand brand : brands) {
            final Brand.BrandLabel label = new Brand.BrandLabel();
            label.brand = brand;
            // The label is the first character of the pinyin form, uppercased. Any character
            // outside A–Z files the brand under "#".
            String currLabel = pinyinFormatter.toPinyin(brand.name).substring(0, 1).toUpperCase();
            if (currLabel.matches("[A-Z]")) {
                label.label = currLabel.toUpperCase();
            } else {
                label.label = "#";
            }
            allBrands.add(label);
        }
        // Sorted by section label so each letter's brands are together under one header.
        Collections.sort(allBrands, pinyinHelper);
        return allBrands;
    }

    /**
     * An empty search restores the full list. Otherwise a brand matches if its name contains the
     * text, ignoring case, or its pinyin form starts with it. For example, "ik" matches the name
     * "Nike" through the contains test.
     */
    final void filterBrands(String search) {
        List<Brand.BrandLabel> resultList = new ArrayList<Brand.BrandLabel>();
        if (TextUtils.isEmpty(search)) {
            resultList = visibleBrands;
        } else {
            resultList.clear();
            for (Brand.BrandLabel label : visibleBrands) {
                String name = label.brand.name;
                if (name.toUpperCase().indexOf(
                    search.toString().toUpperCase()) != -1
                    || pinyinFormatter.toPinyin(name).toUpperCase()
                    .startsWith(search.toString().toUpperCase())) {
                    resultList.add(label);
                }
            }
        }
        brandAdapter.setBrands(resultList);
    }

    private void initViews() {
        // The comparator has to exist before buildIndexedBrands sorts the list, which is why it is
        // created first here.
        pinyinHelper = new IndexEntryComparator();
        sideBar = (PinyinIndexView) findViewById(R.id.sidebar);
        letterDialog = (TextView) findViewById(R.id.dialog);
        // The index shows the touched letter in its own overlay.
        sideBar.setOnItemSelectedListener(
                new BrandListSideBarListener(BrandListActivity.this));
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new BrandListItemClickListener(BrandListActivity.this));
        visibleBrands = buildIndexedBrands(UpdateDataManager.getInstance().getBrandList());
        brandAdapter = new BrandIndexAdapter(BrandListActivity.this, visibleBrands);
        listView.setAdapter(brandAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_brand_fragment_list_screen);
        ((TextView) findViewById(R.id.title_text)).setText("品牌");
        findViewById(R.id.title_left_layout).setOnClickListener(new BrandListBackClickListener(BrandListActivity.this));
        chooseMode = getIntent().getBooleanExtra("choose",false);
        EditText searchText = (EditText) findViewById(R.id.search_edit_text);
        ImageView clear = (ImageView) findViewById(R.id.edit_cancel);
        clear.setOnClickListener(new BrandListClearClickListener(BrandListActivity.this,searchText));
        searchText.addTextChangedListener(new BrandSearchTextWatcher(BrandListActivity.this,clear));
        // initViews runs after the search listeners are attached, so the adapter only exists once
        // the views are set up.
        initViews();
    }
}
