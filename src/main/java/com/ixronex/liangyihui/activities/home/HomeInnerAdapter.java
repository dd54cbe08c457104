/*
 * Adapts a list of HomeResponse.Product to two row layouts: ordinary products with image, name and
 * price, and AlbumFooter entries with a fixed "more" layout. The image size is computed once from
 * the item width and the padding dimension. It is applied only when a view is first inflated,
 * which works because the size never changes for the adapter's life. Separate view types keep the
 * two layouts from being recycled into each other.
 */
package com.ixronex.liangyihui.activities.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * The horizontal product row of one home section. Every item is itemWidth pixels wide; the
 * section's closing AlbumFooter shows as a "more" cell.
 */
public class HomeInnerAdapter extends BaseAdapter {

    /**
     * View type values must lie in 0 to getViewTypeCount() - 1, hence two consecutive values.
     */
    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_FOOTER = 1;

    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;
    private final int imageSize;
    private final List<HomeResponse.Product> items;

    /**
     * For example, itemWidth 300 with a left padding of 15 px gives images 300 - 30 = 270 px
     * square. itemWidth must exceed twice the padding, or the size is zero or negative.
     */
    public HomeInnerAdapter(Context context, int itemWidth, List<HomeResponse.Product> items) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoaderManager.getInstance();
        // The square image fills the item inside its left and right padding.
        this.imageSize = itemWidth - context.getResources()
                .getDimensionPixelSize(R.dimen.home_album_listview_item_padding_left) * 2;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView, which assume a list, are only
        // reached when the count is positive.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof HomeResponse.AlbumFooter ? TYPE_FOOTER : TYPE_PRODUCT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeResponse.Product product = items.get(position);
        // Footer cells show no product data, so a recycled footer view is returned as it is.
        if (getItemViewType(position) == TYPE_FOOTER) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.home_item_new_album_list_footer, parent, false);
                setSize(convertView.findViewById(R.id.more_layout), imageSize, imageSize);
            }
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_item_new_album_list_item, parent, false);
            // Sized only on inflation; recycled views keep this size since imageSize is fixed.
            setSize(convertView.findViewById(R.id.item_icon), imageSize, imageSize);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView price = (TextView) convertView.findViewById(R.id.price);
        // Image, title and price are rebound on every call because a recycled view still shows its
        // previous product.
        imageLoader.displayNoDefaultImage(product.image, icon, new SimpleImageLoadingListener());
        title.setText(product.name);
        price.setText("￥" + product.price);
        return convertView;
    }

    /**
     * Sizes a child of the item; the item itself wraps it with its padding, so it is itemWidth wide.
     */
    private static void setSize(View view, int width, int height) {
        // Views inflated from a layout already carry layout params; these are edited in place and
        // set back so the new size is applied.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
