/*
 * Row view for a goods browsing-history list, filled directly from a database Cursor. The
 * constructor inflates the row layout into this frame once. Each bind reads the current cursor
 * row, fills the texts, starts the thumbnail load and installs a click handler. The position,
 * goods id and goods type are kept in fields so that HistoryItemClickListener can pass them to the
 * callback on a tap; each bind overwrites them.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.provider.GoodsHistoryColumns;

public class GoodsHistoryItemView extends FrameLayout {

    private ImageView thumb;
    private TextView nameText, brandText, sizeText, priceText, statusText;
    private final ImageLoaderManager imageLoader;
    /**
     * Package-visible so that HistoryItemClickListener can read them at click time.
     */
    int goodsId, position, goodsType;
    View rootView;
    GoodsHistoryAdapter.OnHistoryItemListener callback;

    public GoodsHistoryItemView(Context context, ImageLoaderManager imageLoader, GoodsHistoryAdapter.OnHistoryItemListener callback) {
        super(context);
        this.imageLoader = imageLoader;
        this.callback = callback;
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = View.inflate(context, R.layout.goods_history_item_view, null);
        addView(rootView);
        thumb = (ImageView) rootView.findViewById(R.id.goods_thumb_view);
        nameText = (TextView) rootView.findViewById(R.id.name_text);
        brandText = (TextView) rootView.findViewById(R.id.brand_text);
        sizeText = (TextView) rootView.findViewById(R.id.size_text);
        priceText = (TextView) rootView.findViewById(R.id.price_text);
        statusText = (TextView) rootView.findViewById(R.id.status_text);
    }

    /**
     * The cursor must already be on the row to show; columns are looked up by name on every call.
     */
    public void bind(Cursor cursor) {
        position = cursor.getPosition();
        goodsId = cursor.getInt(cursor.getColumnIndex(GoodsHistoryColumns.goodsIdColumn.name));
        goodsType = cursor.getInt(cursor.getColumnIndex(GoodsHistoryColumns.goodsIsHtmlColumn.name));
        String thumbUrl = cursor.getString(cursor.getColumnIndex(GoodsHistoryColumns.coverColumn.name));
        // With an empty URL no load starts, and the thumbnail keeps whatever image it already had.
        if (!TextUtils.isEmpty(thumbUrl)) {
            imageLoader.displayAvatar(thumbUrl, thumb, new HistoryImageListener(this));
        }
        nameText.setText(cursor.getString(cursor.getColumnIndex(GoodsHistoryColumns.titleColumn.name)));
        brandText.setText(cursor.getString(cursor.getColumnIndex(GoodsHistoryColumns.brandColumn.name)));
        sizeText.setText(cursor.getString(cursor.getColumnIndex(GoodsHistoryColumns.sizeColumn.name)));
        // The price column is read as a string and shown after a currency sign, e.g. 128 becomes
        // ￥128.
        priceText.setText("￥" + cursor.getString(cursor.getColumnIndex(GoodsHistoryColumns.priceColumn.name)));
        int status = cursor.getInt(cursor.getColumnIndex(GoodsHistoryColumns.statusColumn.name));

        // Goods of type 2 never show a status; otherwise status 1 hides it
        if(goodsType != 2) {
            // Status 1 hides the label; 2 shows 已下架; any other value, 0 included, shows 已售出.
            if (status == 1) {
                statusText.setVisibility(View.GONE);
            } else {
                statusText.setVisibility(View.VISIBLE);
                if (status == 2)
                    statusText.setText("已下架");
                else
                    statusText.setText("已售出");
            }
        }
        else{
            statusText.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(new HistoryItemClickListener(this));
    }
}
