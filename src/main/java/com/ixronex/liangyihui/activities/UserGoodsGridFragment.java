/*
 * Abstract base for goods list screens built on ListContractFragment. It sets up the title bar,
 * the list footer and a goods adapter whose item taps open the goods detail screen with the id as
 * an int under goods_id. Being abstract, it is used only through a concrete subclass.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.GoodsListAdapter2;
import com.ixronex.liangyihui.activities.adapters.ListAdapterBase;
import com.ixronex.liangyihui.activities.base.ListContractFragment;
import com.ixronex.liangyihui.model.GoodsPage;

public abstract class UserGoodsGridFragment
        extends ListContractFragment<GoodsPage> {
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both are read in onViewCreated, so subclasses must set them before the view is created; a
     * null title shows as empty text.
     */
    protected boolean hideBackButton;
    protected String title;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View backView = view.findViewById(R.id.title_left_layout);
        if (hideBackButton) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        TextView titleView = (TextView) view.findViewById(R.id.title_text);
        titleView.setText(title);

        listView7 = (ListView) listView.getRefreshableView();
        // The footer is added before setAdapter, as older ListView versions require for footers.
        listView7.addFooterView(footer.getView());

        adapter = new GoodsListAdapter2(
                getActivity());

        adapter.setOnItemClickListener(new ListAdapterBase.OnItemClickListener<GoodsPage.GoodsBrief>() {
            @Override
            public void onItemClick(int index, View view, GoodsPage.GoodsBrief item) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goods_id", (int) item.id);
                startActivity(intent);
            }
        });

        listView7.setAdapter(adapter);

    }


    GoodsListAdapter2 adapter;
    protected ListView listView7;
}
