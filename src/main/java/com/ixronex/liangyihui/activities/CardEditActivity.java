/*
 * Edits the ID card stored for an order. It fetches the saved card by order id, shows its name,
 * number and two images, and lets the user pick a new front image (slot 1) or back image (slot 2)
 * from the gallery. ImageLoadTask decodes a picked image, and showImage then displays it and
 * uploads it with a key that FetchTextTask delivers through onMessage. A key counts as fresh for
 * three seconds. An image that arrives without a fresh key waits in pendingBitmaps while a new key
 * is fetched, and onResult(IdCardResponse) finishes the screen once a save succeeds.
 */
package com.ixronex.liangyihui.activities;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.IdCard;
import com.ixronex.liangyihui.model.IdCardResponse;
import com.ixronex.liangyihui.tasks.FetchByIdTask;
import com.ixronex.liangyihui.tasks.FetchTextTask;
import com.ixronex.liangyihui.tasks.SaveInfoTask;
import com.ixronex.liangyihui.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CardEditActivity extends BaseActivity implements
		FetchByIdTask.ResultListener, SaveInfoTask.ResultListener,
		FetchTextTask.MessageListener {

	/**
	 * 读取图片的线程
	 *
	 */
	public class ImageLoadTask extends BaseTask<Void, Void, Bitmap> {

		/**
		 * 1 for the front image and 2 for the back; showImage and clearImage ignore any other
		 * value.
		 */
		private int imageSlot;
		private String imagePath;

		public ImageLoadTask(Activity activity, String imagePath, int imageSlot) {
			super(activity);
			this.imagePath = imagePath;
			this.imageSlot = imageSlot;
		}

		@Override
		protected Bitmap doInBackground(Activity activity, Void... params) {
			return StringUtils.decodeSampledBitmap(imagePath, 600, 375);
		}

		@Override
		protected void onPostExecute(Activity activity, Bitmap result) {
			// A null bitmap skips the slot, so a failed decode leaves the slot's current image and
			// buttons unchanged and uploads nothing.
			if (result != null) {
				showImage(imageSlot, result);
			}
		}
	}

	private ImageView frontImageView;
	private ImageView backImageView;
	private View frontDeleteView;
	private View backDeleteView;

	private ImageView frontAddView;
	private ImageView backAddView;
	TextView cardNameView;
	TextView cardNoView;
	String orderId;
	/**
	 * Bitmaps waiting for a fresh upload key, keyed by slot. Each one is sent once
	 * onMessage (the token from FetchTextTask) runs.
	 */
	Map<Integer, Bitmap> pendingBitmaps = new HashMap<Integer, Bitmap>();
	/**
	 * The card's stored image values for each slot, taken from cardFront and cardBack in
	 * onResult(IdCard).
	 */
	Map<Integer, String> imageUrls = new HashMap<Integer, String>();
	private String uploadKey;
	/**
	 * Together with uploadKey, this receive time decides canUploadNow.
	 */
	private long lastUploadTime;
	/**
	 * True while a FetchTextTask is running, so images that are queued at the same time share a
	 * single key fetch.
	 */
	private boolean uploading = false;
	/**
	 * Comes from the from_new_order extra and decides whether the saved card goes back in the
	 * result intent.
	 */
	private boolean fromNewOrder = false;

	/**
	 * Resets only the slot's views and leaves imageUrls and pendingBitmaps as they are.
	 */
	private void clearImage(int imageSlot) {
		if (imageSlot == 1) {
			frontImageView.setImageBitmap(null);
			frontAddView.setVisibility(View.VISIBLE);
			frontDeleteView.setVisibility(View.INVISIBLE);
		} else if (imageSlot == 2) {
			backImageView.setImageBitmap(null);
			backAddView.setVisibility(View.VISIBLE);
			backDeleteView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only ImageLoadTask calls this, so each newly picked image is both displayed and uploaded.
	 */
	private void showImage(int imageSlot, Bitmap bitmap) {
		if (imageSlot == 1) {
			frontImageView.setImageBitmap(bitmap);
			frontAddView.setVisibility(View.INVISIBLE);
			frontDeleteView.setVisibility(View.VISIBLE);
		} else if (imageSlot == 2) {
			backImageView.setImageBitmap(bitmap);
			backAddView.setVisibility(View.INVISIBLE);
			backDeleteView.setVisibility(View.VISIBLE);
		}
		uploadImage(imageSlot, bitmap);
	}

	private void uploadImage(final int imageSlot, final Bitmap bitmap) {
		if (canUploadNow()) {
			// A random UUID plus a side suffix, for example "<uuid>_back.jpg" for slot 2, so
			// repeated uploads of the same side never share a name.
			String fileName = UUID.randomUUID().toString() + "_"
					+ (imageSlot == 1 ? "font" : "back") + ".jpg";
			StringUtils.uploadBitmap(uploadKey, bitmap, fileName,
					imageSlot, new CardImageUploadListener(this));
		} else {
			// A second image for the same slot replaces the one already queued. onMessage sends
			// the queued image once a new key arrives.
			pendingBitmaps.put(imageSlot, bitmap);
			submitCard();
		}
	}

	// 上传凭证存在且取得未超过3秒时直接上传
	final boolean canUploadNow() {
		// Example: with a key received at t=10000 ms, uploads go out directly up to t=12999. At
		// t=13000 the image is queued and a new key is fetched.
		return !TextUtils.isEmpty(uploadKey)
				&& System.currentTimeMillis() - lastUploadTime < 3000;
	}

	final void submitCard() {
		// Only one key fetch runs at a time; images queued for both slots wait together for that
		// one reply.
		if (!uploading) {
			uploading = true;
			new FetchTextTask(this).execute();
		}
	}

	@Override
	public void onResult(IdCard card) {
		// A null card, or one without a number, counts as no saved card. Both slots show their add
		// buttons, and the name and number fields keep whatever they held.
		if (card == null || TextUtils.isEmpty(card.cardNo)) {
			frontDeleteView.setVisibility(View.INVISIBLE);
			backDeleteView.setVisibility(View.INVISIBLE);
			frontAddView.setVisibility(View.VISIBLE);
			backAddView.setVisibility(View.VISIBLE);
			return;
		}
		frontDeleteView.setVisibility(View.VISIBLE);
		backDeleteView.setVisibility(View.VISIBLE);
		frontAddView.setVisibility(View.INVISIBLE);
		backAddView.setVisibility(View.INVISIBLE);
		cardNameView.setText(card.cardName);
		cardNoView.setText(card.cardNo);

		// Both entries are written even when the card's values are null or empty.
		imageUrls.put(1, card.cardFront);
		imageUrls.put(2, card.cardBack);

		// These images load straight from their URLs and skip the memory cache. They bypass
		// showImage, so images fetched with the card are not uploaded again.
		if (!TextUtils.isEmpty(card.cardFrontUrl)) {
			ImageLoaderManager.getInstance().displayWithoutMemoryCache(card.cardFrontUrl,
					frontImageView, new SimpleImageLoadingListener());
		}
		if (!TextUtils.isEmpty(card.cardBackUrl)) {
			ImageLoaderManager.getInstance().displayWithoutMemoryCache(card.cardBackUrl,
					backImageView, new SimpleImageLoadingListener());
		}

	}

	@Override
	public void onResult(IdCardResponse result) {
		// A null response means the save call itself failed. A response whose success flag is
		// false shows the message that came with it, and the screen stays open.
		if (result == null) {
			ToastHelper.getInstance().showToast("保存失败，请重试!");
		} else if (!result.success) {
			ToastHelper.getInstance().showToast(result.message);
		} else {
			// When the screen was opened from a new order, the saved card goes back under the
			// "idcard" extra; otherwise the caller gets only RESULT_OK.
			if (fromNewOrder) {
				Intent intent = new Intent();
				intent.putExtra("idcard", result.card);
				setResult(RESULT_OK,intent);
				this.finish();
			} else {
				setResult(RESULT_OK);
				this.finish();
			}
		}
	}

	@Override
	public void onMessage(String uploadKey) {
		// uploading is cleared first so that a later fetch can start. The fresh time makes
		// canUploadNow true, so the uploads below go out directly instead of being queued again.
		uploading = false;
		this.uploadKey = uploadKey;
		lastUploadTime = System.currentTimeMillis();
		// The front image goes before the back, and remove takes each bitmap out of the map so it
		// is sent only once.
		if (pendingBitmaps.containsKey(1)) {
			uploadImage(1,
					pendingBitmaps.remove(1));
		}
		if (pendingBitmaps.containsKey(2)) {
			uploadImage(2,
					pendingBitmaps.remove(2));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick comes back with a different result code and changes nothing.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		// The request code is the slot whose picker was opened, 1 or 2, and it is passed to
		// ImageLoadTask as that slot.
		switch (requestCode) {
		case 1:
			if(data!=null){
				Uri uri = data.getData();
				String str = StringUtils.getPathFromUri(this, uri);
				// A URI that resolves to no file path is dropped without any message.
				if (!TextUtils.isEmpty(str)) {
					new ImageLoadTask(this, str, 1).execute();
				}
			}else{
				ToastHelper.getInstance().showToast("图片选取失败，请重试！");
			}
			break;
		case 2:
			if(data!=null){
			Uri uri2 = data.getData();
			String str2 = StringUtils.getPathFromUri(this, uri2);
			if (!TextUtils.isEmpty(str2)) {
				new ImageLoadTask(this, str2, 2).execute();
			}
			}else{
				ToastHelper.getInstance().showToast("图片选取失败，请重试！");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_edit_screen);

		findViewById(R.id.title_left_layout).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		Intent intent = getIntent();
		// order_id selects the card that FetchByIdTask loads, and from_new_order defaults to
		// false.
		orderId = intent.getStringExtra("order_id");
		fromNewOrder = intent.getBooleanExtra("from_new_order",
				false);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("身份信息");

		cardNameView = (TextView) findViewById(R.id.card_name);
		cardNoView = (TextView) findViewById(R.id.card_no);

		// Request code 1 marks the front slot; the back slot below uses 2, and onActivityResult
		// tells them apart by that code.
		findViewById(R.id.image_layout_1).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						/* 开启Pictures画面Type设定为image */
						intent.setType("image/*");
						/* 使用Intent.ACTION_GET_CONTENT这个Action */
						intent.setAction(Intent.ACTION_GET_CONTENT);
						/* 取得相片后返回本画面 */
						startActivityForResult(intent, 1);
					}
				});
		findViewById(R.id.image_layout_2).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						/* 开启Pictures画面Type设定为image */
						intent.setType("image/*");
						/* 使用Intent.ACTION_GET_CONTENT这个Action */
						intent.setAction(Intent.ACTION_GET_CONTENT);
						/* 取得相片后返回本画面 */
						startActivityForResult(intent, 2);
					}
				});
		frontImageView = (ImageView) findViewById(R.id.image_1);
		backImageView = (ImageView) findViewById(R.id.image_2);
		frontDeleteView = findViewById(R.id.image_del_1);
		frontDeleteView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearImage(1);
			}
		});
		backDeleteView = findViewById(R.id.image_del_2);
		backDeleteView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearImage(2);
			}
		});

		frontAddView = (ImageView) findViewById(R.id.image_add_1);
		backAddView = (ImageView) findViewById(R.id.image_add_2);
		Button saveButton = (Button) findViewById(R.id.save_button);
		saveButton.setOnClickListener(new CardSaveClickListener(this));
		// Views must be bound before this fetch, because onResult(IdCard) updates them when it
		// returns.
		new FetchByIdTask(this, "加载中，请稍候...", orderId).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideSoftKeyboard();
	}
}
