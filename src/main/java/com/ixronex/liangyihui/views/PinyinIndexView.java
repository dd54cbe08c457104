/*
 * Draws a vertical A to Z plus '#' index bar and turns touches on it into letter selections. The
 * touch Y is mapped to an index that onDraw highlights, the listener hears, and a floating overlay
 * window shows. Each selection restarts an 800 ms delayed task; detaching removes the overlay and
 * cancels that task.
 */
package com.ixronex.liangyihui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;

public class PinyinIndexView extends View
{
	/**
	 * Touch rows and drawn rows both follow this order, each entry getting an equal share of the
	 * height.
	 */
	String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private Paint paint = new Paint();
	private OnLetterSelectedListener listener;
	/**
	 * -1 means nothing is highlighted.
	 */
	private int selectedIndex = -1;
	private int selectedColor;
	private int titleColor;
	private float textSize;
	boolean overlayShown = false;
	
	public PinyinIndexView(Context context)
	{
		super(context);
		initViews();
	}
	
	public PinyinIndexView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}
	
	public PinyinIndexView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews()
	{
		//background
		if (this.getBackground() != null)
			this.getBackground().setAlpha(0);
		Resources res = this.getResources();
		titleColor = res.getColor(R.color.title_color);
		selectedColor = res.getColor(R.color.red_color);
		textSize = this.getResources().getDimension(R.dimen.letter_size);
		overlayView = LayoutInflater.from(this.getContext()).inflate(R.layout.pinyin_overlay, null);
		overlayText = (TextView)overlayView.findViewById(R.id.text_view);
		overlayImage = (ImageView)overlayView.findViewById(R.id.image_view);
		// The overlay is neither touchable nor focusable, so touches pass to the window beneath.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, 
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
	}
	
	private void selectIndex(int index)
	{
		// Touches above or below the view give indices outside this range, which fire neither the
		// overlay nor the listener.
		if (index >= 0 && index < letters.length)
		{
			String letter = letters[index];
			showOverlay(letter);
			if (listener != null)
				listener.onLetterChanged(index, letter);
		}
	}
	
	private void showOverlay(String text)
	{
		overlayImage.setVisibility(View.GONE);
		overlayText.setVisibility(View.VISIBLE);
		overlayText.setText(text);
		// Cancelling before reposting restarts the delay, so the task runs 800 ms after the latest
		// selection.
		handler.removeCallbacks(hideOverlayTask);
		if (!overlayShown)
		{
			windowManager.addView(overlayView, layoutParams);
			overlayShown = true;
		}
		handler.postDelayed(hideOverlayTask, 800);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		int count = letters.length;
		if (count != 0)
		{
			int action = event.getAction();
			float y = event.getY();
			int height = this.getHeight();
			// With height 540 and 27 letters, y = 100 gives (100/540)*27 ≈ 5.0, index 5, letter F;
			// Y at or below the bottom gives 27 or more.
			int index = (int)(((y/height))*count);
			
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
				this.getBackground().setAlpha(70);
				if (listener != null)
					listener.onTouchStart();
				selectIndex(index);
				selectedIndex = index;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// Reselecting only on a row change makes the listener fire once per letter
				// crossed, not per move event.
				if (selectedIndex != index)
				{
					selectIndex(index);
					selectedIndex = index;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.getBackground().setAlpha(0);
				selectedIndex = -1;
				invalidate();
				break;
			default:
				break;
			}
		}
		// Consuming every event keeps the move and up events of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The flag guards removeView so it runs only when the overlay was added.
		if (overlayShown)
		{
			windowManager.removeView(overlayView);
			overlayShown = false;
		}
		handler.removeCallbacks(hideOverlayTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int count = letters.length;
		if (count != 0)
		{
			int height = this.getHeight();
			int width = this.getWidth();
			// Integer row height: height 540 gives 20, and each baseline sits at its row's bottom,
			// letter 0 at 20, '#' at 540.
			int space = height / count;
			
			for (int i=0; i<count; ++i)
			{
				paint.setColor(titleColor);
				paint.setTextSize(textSize);
				paint.setAntiAlias(true);
				if (i == selectedIndex)
					paint.setColor(selectedColor);
				float seleX = width/2 - paint.measureText(letters[i])/2;
				canvas.drawText(letters[i], seleX, space*i+space, paint);
				// Reset clears colour, size and anti-aliasing, so they are set again at the top of
				// each iteration.
				paint.reset();
			}
		}
	}

	@Override
	protected boolean onSetAlpha(int alpha) {
		this.getBackground().setAlpha(alpha);
		return true;
	}

	public void setOnItemSelectedListener(OnLetterSelectedListener listener)
	{
		this.listener = listener;
	}
            
	/**
	 * onTouchStart comes on touch down before the first onLetterChanged.
	 */
	public interface OnLetterSelectedListener
	{
		void onTouchStart();
		void onLetterChanged(int index, String letter);
	}
	
	private ImageView overlayImage;
	private TextView overlayText;
	private WindowManager.LayoutParams layoutParams;
	WindowManager windowManager;
	View overlayView;
	private Handler handler = new Handler();
	private Runnable hideOverlayTask = new HideOverlayTask(this);
}
