/*
 * Drives a bottom panel where a product's SKU is picked by size, color and width options plus a
 * quantity, then reported to the hosting context. The constructor finds the views and wires
 * package-private listener classes that read and write this object's shared state fields. show
 * binds the product once, pre-checks single options and animates the panel in; dismiss animates it
 * out and resets the choice. Every check change flows into refreshSelection, which updates the
 * chosen texts, resolves selectedSku through the product's findSpec once each offered dimension is
 * chosen, limits options to the available sets, and reprices.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.widget.CheckBoxView;
import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.b.a.cart.Spec;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.utils.StringUtils;
import com.ixronex.liangyihui.utils.ViewUtils;

import java.util.List;
import java.util.Set;

public class SpecChooser {
	private ImageView specImage;
	private TextView chosenTitle;
	private TextView chosenSizeText;
	private TextView chosenColorText;
	private TextView chosenWidthText;
	private TextView priceText;

	View filterLayout;
	View chooseLayout;
	private View topView;
	private View sizeLayout;
	private View colorLayout;
	private View widthLayout;
	private LinearLayout sizeContainer;
	private LinearLayout colorContainer;
	private LinearLayout widthContainer;
	private LinearLayout sizeTableContainer;
	private LinearLayout widthTableContainer;
	/**
	 * refreshSelection switches labels between these two resource colors: the default color for an
	 * unchosen dimension, the chosen color once a value is picked.
	 */
	private int defaultTextColor;
	private int chosenTextColor;
	private Button reduceButton;
	/**
	 * Package-private so the add and reduce listeners can write the new quantity into it.
	 */
	Button quantityButton;
	private Button addButton;
	private TextView sizeTableArrow;
	private View addCartButton;
	// state:

	CheckBoxView[] sizeOptions = new CheckBoxView[0];
	/**
	 * Like sizeOptions, these start as empty arrays rather than null, so length checks in the
	 * listeners, refreshSelection and show work before bindSpu and for dimensions the product
	 * lacks.
	 */
	CheckBoxView[] colorOptions = new CheckBoxView[0];
	CheckBoxView[] widthOptions = new CheckBoxView[0];
	/**
	 * The checked option per dimension, or null; the check listeners keep at most one per
	 * dimension.
	 */
	CheckBoxView selectedSize;
	CheckBoxView selectedColor;
	CheckBoxView selectedWidth;
	/**
	 * The SKU for the current choice; null until every offered dimension is chosen, or when
	 * findSpec finds none. Add to cart needs it non-null.
	 */
	Spec selectedSku;
	/**
	 * Units to buy, kept at least 1 and at most the SKU's stock by the quantity listeners and
	 * refreshPrice; reset to 1 on dismiss.
	 */
	int quantity = 1;

	Context context;
	private View rootView;
	private ProductDetail spuData;
	private LayoutInflater inflater;
	/**
	 * Detail-table row views, created on the first selection whose table has more than one row,
	 * then reused with new text.
	 */
	private TextView[] sizeTableTitles;
	private TextView[] sizeTableValues;
	private TextView[] widthTableTitles;
	private TextView[] widthTableValues;

	// is detailed UI loaded.
	private boolean bound = false;
	/**
	 * Whether the panel is on screen. show and dismiss test it, so a repeated call does nothing
	 * and returns false.
	 */
	private boolean shown;

	public static interface OnSpecSelectedListener {
		void onSpecSelected(int sid, String sku, int quantity);
	}

	/**
	 * Receives the final choice. The constructor casts the context to this type, so the context
	 * must implement OnSpecSelectedListener or construction throws ClassCastException.
	 */
	OnSpecSelectedListener listener;

	/**
	 * Each dimension has one shared listener instance, attached to every option of that dimension.
	 */
	private CheckBoxView.CheckedChangeListener sizeListener = new SizeCheckListener(
			this);
	private CheckBoxView.CheckedChangeListener colorListener = new ColorCheckListener(
			this);
	private CheckBoxView.CheckedChangeListener widthListener = new WidthCheckListener(
			this);

	/**
	 * Looks up the panel's views once and attaches the button listeners; rootView must contain
	 * each of these ids.
	 */
	public SpecChooser(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		this.listener = (OnSpecSelectedListener) context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// initilize views:
		specImage = (ImageView) rootView.findViewById(R.id.spec_image);
		chosenTitle = (TextView) rootView.findViewById(R.id.choosed_title);
		chosenSizeText = (TextView) rootView.findViewById(R.id.choosed_size);
		chosenColorText = (TextView) rootView.findViewById(R.id.choosed_color);
		chosenWidthText = (TextView) rootView.findViewById(R.id.choosed_width);
		priceText = (TextView) rootView.findViewById(R.id.choosed_sub);
		filterLayout = rootView.findViewById(R.id.filter_layout);
		chooseLayout = rootView.findViewById(R.id.choose_layout);
		topView = rootView.findViewById(R.id.top_view);
		// A tap on topView dismisses the panel just as the close button does.
		topView.setOnClickListener(new DismissClickListener(this));
		sizeLayout = rootView.findViewById(R.id.choose_size_layout);
		colorLayout = rootView.findViewById(R.id.choose_color_layout);
		widthLayout = rootView.findViewById(R.id.choose_width_layout);
		sizeContainer = (LinearLayout) rootView
				.findViewById(R.id.choose_size_container);
		colorContainer = (LinearLayout) rootView
				.findViewById(R.id.choose_color_container);
		widthContainer = (LinearLayout) rootView
				.findViewById(R.id.choose_width_container);
		sizeTableContainer = (LinearLayout) rootView
				.findViewById(R.id.choose_size_table_container);
		widthTableContainer = (LinearLayout) rootView
				.findViewById(R.id.choose_width_table_container);

		defaultTextColor = context.getResources().getColor(
				R.color.ht_detail_choose_color);
		chosenTextColor = context.getResources().getColor(
				R.color.ht_detail_choosed_color);
		reduceButton = (Button) rootView.findViewById(R.id.num_reduce);
		quantityButton = (Button) rootView.findViewById(R.id.num_text);
		addButton = (Button) rootView.findViewById(R.id.num_add);
		sizeTableArrow = (TextView) rootView.findViewById(R.id.size_table_arrow);

		reduceButton.setOnClickListener(new ReduceClickListener(this));
		addButton.setOnClickListener(new AddClickListener(this));
		addCartButton = rootView.findViewById(R.id.add_cart);
		addCartButton.setOnClickListener(new AddToCartClickListener(this));
		rootView.findViewById(R.id.close_button).setOnClickListener(
				new CloseClickListener(this));
	}

	// interaction:

	private void bindSpu(final ProductDetail spu) {
		// Builds one CheckBoxView per value of each dimension and hides the sections of any
		// dimension the product lacks. show calls this once through the bound flag, since a second
		// run would append a second set of options to the containers.
		this.spuData = spu;
		// size table link:
		if (!TextUtils.isEmpty(spu.sizeTransTable)) {
			sizeTableArrow.setText(Html.fromHtml(context.getResources()
					.getString(R.string.size_table_title)));
			sizeTableArrow.setOnClickListener(new SizeTableClickListener(this,
					spu));
		} else {
			sizeTableArrow.setVisibility(View.GONE);
		}
		// create size options:
		if (!spu.sizeTable.isEmpty()) {
			// The array length comes from sizeTable's key count, but the array is filled by
			// iterating sizeKeys. The two must hold the same sizes, and sizeKeys sets the display
			// order.
			sizeOptions = new CheckBoxView[spu.sizeTable.keySet().size()];
			int index = 0;
			for (String size : spu.sizeKeys) {
				// Inflated with a null parent, so explicit WRAP_CONTENT layout params are set
				// before the view is added to the container.
				CheckBoxView option = (CheckBoxView) inflater.inflate(
						R.layout.ht_spu_choose_size_item, null);
				sizeOptions[index] = option;
				option.setTitle(size);
				option.setOnCheckedChangeListener(sizeListener);
				option.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				sizeContainer.addView(option);
				index++;
			}
		} else {
			this.chosenSizeText.setVisibility(View.GONE);
			this.sizeLayout.setVisibility(View.GONE);
		}

		// create color options:
		if (!spu.colorNames.isEmpty()) {
			// Colors iterate the colorNames map itself, whose values are swatch URLs; only a value
			// that StringUtils.isHttpUrl accepts is set as the option's bitmap.
			colorOptions = new CheckBoxView[spu.colorNames.keySet().size()];
			int index = 0;
			for (String name : spu.colorNames.keySet()) {
				CheckBoxView option = (CheckBoxView) inflater.inflate(
						R.layout.ht_spu_choose_color_item, null);
				colorOptions[index] = option;
				option.setTitle(name);
				String url = spu.colorNames.get(name);
				if (url != null && StringUtils.isHttpUrl(url)) {
					option.setBitmapUrl(url);
				}
				option.setOnCheckedChangeListener(colorListener);
				option.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				colorContainer.addView(option);
				index++;
			}
		} else {
			this.chosenColorText.setVisibility(View.GONE);
			this.colorLayout.setVisibility(View.GONE);
		}

		// create width options:
		if (!spu.widthTable.isEmpty()) {
			// Width options reuse the size item layout and come from widthKeys, with the same
			// count requirement as sizes.
			widthOptions = new CheckBoxView[spu.widthTable.keySet().size()];
			int index = 0;
			for (String size : spu.widthKeys) {
				CheckBoxView option = (CheckBoxView) inflater.inflate(
						R.layout.ht_spu_choose_size_item, null);
				widthOptions[index] = option;
				option.setTitle(size);
				option.setOnCheckedChangeListener(widthListener);
				option.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				widthContainer.addView(option);
				index++;
			}
		} else {
			this.chosenWidthText.setVisibility(View.GONE);
			this.widthLayout.setVisibility(View.GONE);
		}

		// Sets the initial chosen texts, enabled states and base price before anything is picked.
		refreshSelection();
	}

	/**
	 * Restores quantity 1 and clears the SKU and all three selections; dismiss calls it so the
	 * next show starts fresh.
	 */
	private void resetSelection() {
		quantity = 1;
		quantityButton.setText(String.valueOf(quantity));
		selectedSku = null;
		// Each field is nulled after its view is unchecked, so the state ends up null whether or
		// not setChecked calls back into a check listener.
		if (selectedSize != null) {
			selectedSize.setChecked(false);
			selectedSize = null;
		}
		if (selectedColor != null) {
			selectedColor.setChecked(false);
			selectedColor = null;
		}
		if (selectedWidth != null) {
			selectedWidth.setChecked(false);
			selectedWidth = null;
		}
	}

	/**
	 * Shows the label/value rows for the selected size. The container hides when nothing is
	 * selected, shows only when the size maps to more than one pair, and nothing changes when the
	 * product has no size table.
	 */
	final void refreshSizeTable() {
		if (spuData.sizeTable.isEmpty()) {
			// no size table
		} else if (selectedSize == null) {
			if (sizeTableContainer.getVisibility() != View.GONE) {
				sizeTableContainer.setVisibility(View.GONE);
			}

		} else {
			List<Pair<String, String>> tables = spuData.sizeTable
					.get(selectedSize.getTitle());

			if (tables.size() > 1) {
				if (sizeTableContainer.getVisibility() != View.VISIBLE) {
					sizeTableContainer.setVisibility(View.VISIBLE);
				}
				// Row views are built once, sized by the first table shown; later selections only
				// rewrite their text in list order.
				if (sizeTableTitles == null) {
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					sizeTableTitles = new TextView[tables.size()];
					sizeTableValues = new TextView[tables.size()];
					int i = 0;
					int tableLength = tables.size();
					for (Pair<String, String> item : tables) {
						LinearLayout itemView = (LinearLayout) inflater
								.inflate(R.layout.ht_spu_table_item, null);
						// Backgrounds depend on position. Three rows get first, middle, last (i =
						// 0, 1, 2 with tableLength - 1 = 2); two rows get first, last.
						if (i == 0) {
							ViewUtils
									.setBackground(
											itemView,
											context.getDrawable(R.drawable.detail_table_bg_first));

						} else if (i == tableLength - 1) {
							ViewUtils
									.setBackground(
											itemView,
											context.getDrawable(R.drawable.detail_table_bg_last));
						} else {
							ViewUtils
									.setBackground(
											itemView,
											context.getDrawable(R.drawable.detail_table_bg_middle));
						}

						TextView title = (TextView) itemView
								.findViewById(R.id.title);
						TextView value = (TextView) itemView
								.findViewById(R.id.value);
						title.setText(item.first);
						value.setText(item.second);
						sizeTableTitles[i] = title;
						sizeTableValues[i] = value;
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Weight 1 on each row splits the container's spare space equally among
						// the rows.
						param.weight = 1;
						itemView.setLayoutParams(param);
						sizeTableContainer.addView(itemView);
						i++;
					}
				} else {
					int index = 0;
					for (Pair<String, String> item : tables) {
						sizeTableTitles[index].setText(item.first);
						sizeTableValues[index].setText(item.second);
						index++;
					}
				}
			}
		}
	}

	/**
	 * Same flow as refreshSizeTable for the width dimension, using widthTable, widthTableContainer
	 * and its own cached row views.
	 */
	final void refreshWidthTable() {
		if (spuData.widthTable.isEmpty()) {
			// no width table
		} else {
			if (selectedWidth == null) {
				if (widthTableContainer.getVisibility() != View.GONE) {
					widthTableContainer.setVisibility(View.GONE);
				}
			} else {
				List<Pair<String, String>> tables = spuData.widthTable
						.get(selectedWidth.getTitle());

				if (tables.size() > 1) {
					if (widthTableContainer.getVisibility() != View.VISIBLE) {
						widthTableContainer.setVisibility(View.VISIBLE);
					}
					if (widthTableTitles == null) {
						LayoutInflater inflater = (LayoutInflater) context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						widthTableTitles = new TextView[tables.size()];
						widthTableValues = new TextView[tables.size()];
						int i = 0;
						int tableLength = tables.size();
						for (Pair<String, String> item : tables) {
							LinearLayout itemView = (LinearLayout) inflater
									.inflate(R.layout.ht_spu_table_item, null);
							if (i == 0) {
								ViewUtils
										.setBackground(
												itemView,
												context.getDrawable(R.drawable.detail_table_bg_first));

							} else if (i == tableLength - 1) {
								ViewUtils
										.setBackground(
												itemView,
												context.getDrawable(R.drawable.detail_table_bg_last));
							} else {
								ViewUtils
										.setBackground(
												itemView,
												context.getDrawable(R.drawable.detail_table_bg_middle));
							}

							TextView title = (TextView) itemView
									.findViewById(R.id.title);
							TextView value = (TextView) itemView
									.findViewById(R.id.value);
							title.setText(item.first);
							value.setText(item.second);
							widthTableTitles[i] = title;
							widthTableValues[i] = value;
							LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							param.weight = 1;
							itemView.setLayoutParams(param);
							widthTableContainer.addView(itemView);
							i++;
						}
					} else {
						int index = 0;
						for (Pair<String, String> item : tables) {
							widthTableTitles[index].setText(item.first);
							widthTableValues[index].setText(item.second);
							index++;
						}
					}
				}
			}
		}
	}

	/**
	 * refresh choosed texts/selected sku/enabled options/price.
	 */
	final void refreshSelection() {
		// chooseFinished turns false for any dimension that has options but no selection.
		// hasChoosed only decides the title color.
		boolean chooseFinished = true;
		boolean hasChoosed = false;
		String size = null;
		String color = null;
		String width = null;

		if (selectedSize != null) {
			size = selectedSize.getTitle();
			hasChoosed = true;
			chosenSizeText.setText("" + selectedSize.getTitle() + "");
			chosenSizeText.setTextColor(chosenTextColor);
		} else {
			if (sizeOptions.length > 0) {
				chooseFinished = false;
				chosenSizeText.setText("");
				chosenSizeText.setTextColor(defaultTextColor);
			}
		}

		if (selectedColor != null) {
			color = selectedColor.getTitle();
			hasChoosed = true;
			chosenColorText.setText("" + selectedColor.getTitle() + "");
			chosenColorText.setTextColor(chosenTextColor);
		} else {
			if (colorOptions.length > 0) {
				chooseFinished = false;
				chosenColorText.setText("");
				chosenColorText.setTextColor(defaultTextColor);
			}
		}

		if (selectedWidth != null) {
			width = selectedWidth.getTitle();
			hasChoosed = true;
			chosenWidthText.setText("" + selectedWidth.getTitle() + "");
			chosenWidthText.setTextColor(chosenTextColor);
		} else {
			if (widthOptions.length > 0) {
				chooseFinished = false;
				chosenWidthText.setText("");
				chosenWidthText.setTextColor(defaultTextColor);
			}
		}

		if (hasChoosed) {
			chosenTitle.setTextColor(chosenTextColor);
		} else {
			chosenTitle.setTextColor(defaultTextColor);
		}

		// With no options in any dimension the choice counts as finished, and findSpec receives
		// size, color and width all null.
		if (sizeOptions.length == 0 && colorOptions.length == 0
				&& widthOptions.length == 0) {
			chooseFinished = true;
		}

		// For example, with sizes and colors offered and only size M checked, chooseFinished is
		// false and selectedSku is null. After a color is also checked, findSpec(M, color, null)
		// resolves the SKU.
		if (chooseFinished) {
			selectedSku = spuData.findSpec(size, color, width);
		} else {
			selectedSku = null;
		}
		// Enabled states and price come after selectedSku is set, so refreshPrice sees the new SKU
		// and its stock.
		updateEnabledOptions();
		refreshPrice();
	}

	/**
	 * For each dimension, asks the product which values remain available given the other two
	 * selections (null where unchosen), and enables only those. For example, with color Red and no
	 * width, sizes follow availableSizes(Red, null). A null set leaves that dimension unchanged.
	 */
	private void updateEnabledOptions() {
		if (sizeOptions != null && sizeOptions.length > 0) {
			String selectedColorTitle = null;
			String selectedWidthTitle = null;
			if (selectedColor != null) {
				selectedColorTitle = selectedColor.getTitle();
			}
			if (selectedWidth != null) {
				selectedWidthTitle = selectedWidth.getTitle();
			}
			Set<String> availableSizeTitle = spuData.availableSizes(
					selectedColorTitle, selectedWidthTitle);
			if (availableSizeTitle != null) {
				for (CheckBoxView sizeView : sizeOptions) {
					if (availableSizeTitle.contains(sizeView.getTitle())) {
						sizeView.setEnabled(true);
					} else {
						sizeView.setEnabled(false);
					}
				}
			}
		}
		if (colorOptions != null && colorOptions.length > 0) {
			String selectedSizeTitle = null;
			String selectedWidthTitle = null;
			if (selectedSize != null) {
				selectedSizeTitle = selectedSize.getTitle();
			}
			if (selectedWidth != null) {
				selectedWidthTitle = selectedWidth.getTitle();
			}
			Set<String> availableColorTitle = spuData.availableColors(
					selectedSizeTitle, selectedWidthTitle);
			if (availableColorTitle != null) {
				for (CheckBoxView colorView : colorOptions) {
					if (availableColorTitle.contains(colorView.getTitle())) {
						colorView.setEnabled(true);
					} else {
						colorView.setEnabled(false);
					}
				}
			}
		}
		if (widthOptions != null && widthOptions.length > 0) {
			String selectedSizeTitle = null;
			String selectedColorTitle = null;
			if (selectedSize != null) {
				selectedSizeTitle = selectedSize.getTitle();
			}
			if (selectedColor != null) {
				selectedColorTitle = selectedColor.getTitle();
			}
			Set<String> availableWidthTitle = spuData.availableWidths(
					selectedSizeTitle, selectedColorTitle);
			if (availableWidthTitle != null) {
				for (CheckBoxView widthView : widthOptions) {
					if (availableWidthTitle.contains(widthView.getTitle())) {
						widthView.setEnabled(true);
					} else {
						widthView.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Shows the selected color's first image, falling back to the product cover when no color is
	 * selected or firstImage gives null or empty.
	 */
	final void loadSpecImage() {
		String colorUrl = null;
		if (selectedColor != null) {
			colorUrl = spuData.firstImage(selectedColor.getTitle());
		}
		String imageUrl = TextUtils.isEmpty(colorUrl) ? spuData.cover
				: colorUrl;
		ImageLoaderManager
				.getInstance()
				.displaySmallImage(imageUrl, specImage, new SimpleImageLoadingListener());
	}

	/**
	 * Writes the resolved SKU's sellPriceCn, or the product's when no SKU is resolved, together
	 * with the quantity.
	 */
	final void refreshPrice() {
		if (selectedSku != null) {
			// A new SKU with less stock drops quantity back to 1. For example, quantity 4, then
			// switching to a SKU with onHand 2, gives 1.
			if (selectedSku.onHand < quantity) {
				quantity = 1;
				quantityButton.setText(String.valueOf(quantity));
			}
			priceText.setText("" + selectedSku.priceDetails.sellPriceCn + ""
					+ quantity);
		} else {
			priceText.setText("" + spuData.priceDetails.sellPriceCn + ""
					+ quantity);
		}
	}

	/**
	 * Fades the filter layer from alpha 0 to 1 and slides chooseLayout in from the bottom, both
	 * over 350 ms.
	 */
	private void showPanel() {
		shown = true;
		this.filterLayout.setVisibility(View.VISIBLE);
		this.filterLayout.setAlpha(0f);
		// setListener(null) clears the FilterFadeOutListener that a previous hidePanel left on
		// this view's property animator, so the end of this fade-in does not set the layer to
		// GONE.
		this.filterLayout.animate().alpha(1f).setDuration(350)
				.setListener(null).start();
		this.chooseLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.slide_in_from_bottom);
		anim.setDuration(350);
		anim.setAnimationListener(null);
		this.chooseLayout.startAnimation(anim);
	}

	/**
	 * Runs the reverse animations over 300 ms. The views stay VISIBLE until
	 * PanelHideAnimationListener2 and FilterFadeOutListener set them GONE at the end.
	 */
	private void hidePanel() {
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.slide_out_from_bottom);
		anim.setDuration(300);
		anim.setAnimationListener(new PanelHideAnimationListener2(this));
		chooseLayout.startAnimation(anim);
		filterLayout.animate().alpha(0f).setDuration(300)
				.setListener(new FilterFadeOutListener(this)).start();
	}

	// interactions:
	public void updateSpu(final ProductDetail spu) {
		// Before the first show there are no options, so the data is dropped and show's own
		// argument is bound later. After that, spuData is replaced and the chosen SKU is looked up
		// again by its size, color and width; the option views are not rebuilt.
		if (bound) {
			this.spuData = spu;
			if (selectedSku != null) {
				selectedSku = spu.findSpec(selectedSku.size, selectedSku.color,
						selectedSku.width);
				System.out.println("sync>>>>>>new selected");
				refreshPrice();
			}
		}
	}

	/**
	 * dismiss spec SpecView.
	 * 
	 * @return true if SpecView is really dismissed.
	 */
	public boolean dismiss() {
		boolean dismissed = false;
		// shown is cleared before resetSelection, so the quantity text and option checks change
		// while the slide-out is still running.
		if (shown) {
			hidePanel();
			shown = false;
			dismissed = true;
			resetSelection();
		}
		return dismissed;
	}

	/**
	 * Binds the product only on the first call, so a later call's spu is not applied to the
	 * options; updateSpu handles refreshed data.
	 */
	public boolean show(final ProductDetail spu) {
		// A local result flag that shadows the field; this.shown is the panel state.
		boolean shown = false;
		if (!bound) {
			bindSpu(spu);
			bound = true;
		}
		if (!this.shown) {
			// A dimension with exactly one option is pre-checked, but only while that option is
			// enabled, meaning available under the current selections as set by
			// updateEnabledOptions.
			if (sizeOptions.length == 1 && sizeOptions[0].isEnabled()) {
				sizeOptions[0].setChecked(true);
			}
			if (colorOptions.length == 1 && colorOptions[0].isEnabled()) {
				colorOptions[0].setChecked(true);
			}
			if (widthOptions.length == 1 && widthOptions[0].isEnabled()) {
				widthOptions[0].setChecked(true);
			}
			// Runs even when no color is selected, so the cover is shown in that case.
			loadSpecImage();
			this.shown = true;
			shown = true;
			showPanel();
		}
		return shown;
	}
}
