/*
 * Supplies SectionAdapter with three kinds of home-page rows. Each kind has a create method, which
 * inflates a layout and stores a holder in the view tag, and a bind method, which casts that tag
 * back: createSingleView with bindEntry for a banner, createGroupView with bindEntryList for a
 * four-tile block, and createListView with bindGroupEntry for a single row with an optional
 * button. Binding sets the texts, starts image loads through the shared loader, and installs click
 * listeners that carry the row view and position back to this adapter.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.list.SectionAdapter;
import com.ixronex.liangyihui.model.HomeSection;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.List;

public class HomeBlockAdapter extends SectionAdapter {
	
	private final LayoutInflater inflater;
	private final ImageLoaderManager imageLoader;

	public HomeBlockAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderManager.getInstance();
	}

	@Override
	public View createSingleView(ViewGroup parent) {
		BannerViewHolder holder = new BannerViewHolder();
		// Layouts here are inflated with a null parent, so root layout_ attributes from the XML
		// are ignored.
		View view = inflater.inflate(R.layout.home_item_view_banner, null, false);
		holder.root = view.findViewById(R.id.list_row);
		holder.icon = (ImageView) view.findViewById(R.id.item_icon);
		holder.title = (TextView) view.findViewById(R.id.bottom_text);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindEntry(View row, HomeSection.HomeItem entry, int position) {
		// Expects a view from createSingleView; the banner shows the entry's subTitle, not its
		// title.
		BannerViewHolder holder = (BannerViewHolder) row.getTag();
		holder.title.setText(entry.subTitle);
		// SimpleImageLoadingListener's callbacks do nothing, so no extra handling runs after the
		// load.
		imageLoader.displayNoDefaultImage(entry.image, holder.icon, new SimpleImageLoadingListener());
		holder.root.setOnClickListener(new BannerClickListener(this, row, position));
	}

	@Override
	public void bindEntryList(View row, List<HomeSection.HomeItem> entryList , int position) {
		MultiViewHolder holder = (MultiViewHolder) row.getTag();
		// entryList must hold at least four entries, since indexes 0 to 3 are read; entries past
		// the fourth are not shown.
		HomeSection.HomeItem entry1 = entryList.get(0);
		holder.title1.setText(entry1.title);
		imageLoader.displayNoDefaultImage(entry1.image, holder.icon1, new SimpleImageLoadingListener());
		// All four tiles receive the same row and position; only the listener class differs from
		// tile to tile.
		holder.layout1.setOnClickListener(new PrimaryActionClickListener(this, row, position));

		HomeSection.HomeItem entry2 = entryList.get(1);
		holder.title2.setText(entry2.title);
		imageLoader.displayNoDefaultImage(entry2.image, holder.icon2, new SimpleImageLoadingListener());
		holder.layout2.setOnClickListener(new SecondaryActionClickListener(this, row, position));

		HomeSection.HomeItem entry3 = entryList.get(2);
		holder.title3.setText(entry3.title);
		imageLoader.displayNoDefaultImage(entry3.image, holder.icon3, new SimpleImageLoadingListener());
		holder.layout3.setOnClickListener(new TertiaryActionClickListener(this, row, position));

		HomeSection.HomeItem entry4 = entryList.get(3);
		holder.title4.setText(entry4.title);
		imageLoader.displayNoDefaultImage(entry4.image, holder.icon4, new SimpleImageLoadingListener());
		holder.layout4.setOnClickListener(new QuaternaryActionClickListener(this, row, position));
	}

	@Override
	public View createGroupView(ViewGroup parent) {
		MultiViewHolder holder = new MultiViewHolder();
		View view = inflater.inflate(R.layout.home_item_view_multi, null, false);
		// Tiles are looked up by id from 1 to 4, matching entryList indexes 0 to 3 in
		// bindEntryList.
		holder.layout1 = view.findViewById(R.id.layout_1);
		holder.icon1 = (ImageView) view.findViewById(R.id.icon_1);
		holder.title1 = (TextView) view.findViewById(R.id.title_1);
		holder.layout2 = view.findViewById(R.id.layout_2);
		holder.icon2 = (ImageView) view.findViewById(R.id.icon_2);
		holder.title2 = (TextView) view.findViewById(R.id.title_2);
		holder.layout3 = view.findViewById(R.id.layout_3);
		holder.icon3 = (ImageView) view.findViewById(R.id.icon_3);
		holder.title3 = (TextView) view.findViewById(R.id.title_3);
		holder.layout4 = view.findViewById(R.id.layout_4);
		holder.icon4 = (ImageView) view.findViewById(R.id.icon_4);
		holder.title4 = (TextView) view.findViewById(R.id.title_4);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindGroupEntry(View row, HomeSection.HomeItem entry, int position) {
		// Casts to SingleViewHolder, so the row must come from createListView, not
		// createSingleView.
		SingleViewHolder holder = (SingleViewHolder) row.getTag();
		holder.title.setText(entry.title);
		holder.subTitle.setText(entry.subTitle);
		// Both branches set visibility, so a reused row never keeps a button from an earlier
		// entry.
		if(TextUtils.isEmpty(entry.button)) {
			holder.button.setVisibility(View.GONE);
		}else {
			holder.button.setText(entry.button);
			holder.button.setVisibility(View.VISIBLE);
		}
		imageLoader.displayNoDefaultImage(entry.image, holder.icon, new SimpleImageLoadingListener());
		holder.root.setOnClickListener(new RepeatPrimaryActionClickListener(this, row, position));
	}

	@Override
	public View createListView(ViewGroup parent) {
		SingleViewHolder holder = new SingleViewHolder();
		View view = inflater.inflate(R.layout.home_item_view_single, null, false);
		holder.root = view.findViewById(R.id.list_row);
		holder.icon = (ImageView) view.findViewById(R.id.item_icon);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.subTitle = (TextView) view.findViewById(R.id.sub_title);
		holder.button = (TextView) view.findViewById(R.id.btn);
		view.setTag(holder);
		return view;
	}

	public final class BannerViewHolder{
		public View root;
		public ImageView icon;
		public TextView title;
	}

	public final class MultiViewHolder{
		public View layout1, layout2, layout3, layout4;
		public ImageView icon1, icon2, icon3, icon4;
		public TextView title1, title2, title3, title4;
	}

	public final class SingleViewHolder{
		public View root;
		public ImageView icon;
		public TextView title, subTitle, button;
	}

}
