/*
 * Lists brands to sell under, with a letter index bar for jumping through the list. After the
 * activity is created, BrandLoadTask fetches brands from BrandManager in the background. It also
 * records where each index letter first appears, then hands the list to the adapter on the main
 * thread. letterIndexMap is shared between that background pass and the letter listener.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.SellBrandAdapter;
import com.ixronex.liangyihui.data.model.BrandInfo;
import com.ixronex.liangyihui.base.tasks.AsyncTaskBase;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.manager.BrandManager;
import com.ixronex.liangyihui.utils.PinyinUtils;
import com.ixronex.liangyihui.views.PinyinIndexView;

import java.util.HashMap;
import java.util.List;

public class SellBrandFragment extends BaseFragment {
    ListView listView;
    SellBrandAdapter adapter;
    /**
     * Maps an index letter to the list position of the first brand filed under it. This gives a
     * correct jump target only when brands with the same letter sit next to each other.
     */
    HashMap<String, Integer> letterIndexMap = new HashMap<>();

    public SellBrandFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sell_brand_fragment_list_screen, container, false);
        listView = (ListView) v.findViewById(R.id.list_view);

        PinyinIndexView pinyinView = (PinyinIndexView) v.findViewById(R.id.letter_index);
        pinyinView.setOnItemSelectedListener(new LetterSelectListener(this));

        adapter = new SellBrandAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BrandItemClickListener(this));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has created the adapter that onPostExecute
        // fills.
        new BrandLoadTask(getActivity()).executeTask();
    }

    private void showBrands(List<BrandInfo> brands) {
        adapter.setBrands(brands);
    }

    /**
     * An inner class, so it can write letterIndexMap and call showBrands on the fragment that
     * created it.
     */
    public class BrandLoadTask extends AsyncTaskBase<Void, Void, List<BrandInfo>> {
        public BrandLoadTask(Activity activity) {
            super(activity);
        }

        @Override
        protected List<BrandInfo> doInBackground(Activity activity, Void... params) {
            List<BrandInfo> brands = BrandManager.getInstance().getBrands();

            if (brands != null) {
                String lastPinyin = null;
                int index = 0;

                // Remember the first list position of each index letter
                for (BrandInfo brand : brands) {
                    String pinyin = PinyinUtils.getIndexLetter(brand.name);
                    // A new entry is written only when the letter changes from the previous brand.
                    // For brands filed under A, A, B, the map becomes A at 0 and B at 2. A letter
                    // that shows up again later, after a different letter, overwrites its earlier
                    // position.
                    if (!pinyin.equals(lastPinyin)) {
                        letterIndexMap.put(pinyin, index);
                        lastPinyin = pinyin;
                    }
                    index++;
                }
            }

            return brands;
        }

        @Override
        protected void onPostExecute(Activity activity, List<BrandInfo> brands) {
            // A null list leaves the adapter untouched. Results that arrive after the activity is
            // gone or finishing are dropped, so views of a closing screen are not updated.
            if (brands != null && activity != null && !activity.isFinishing()) {
                showBrands(brands);
            }
        }
    }
}
