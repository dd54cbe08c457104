/*
 * Feeds an endless ViewPager with flash-sale album cards. Each page inflates a list-item layout,
 * loads the album image and fills a timer label from the album's time limit: "ended", a start
 * label for a sale not yet begun, or a live countdown. Each live countdown runs on its own
 * CountdownHandler, which reposts itself every second and is stored as the view's tag so that
 * destroyItem can stop it. The day boundaries used for start labels are fixed at construction, so
 * those labels are relative to the day the adapter was created. A static pause flag stops every
 * countdown at once.
 */
package com.ixronex.liangyihui.activities.home;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlashSalePagerAdapter extends PagerAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<HomeResponse.Album> items;
    private final ImageLoaderManager imageLoader;
    
    private Calendar tomorrow;
	private Calendar dayAfterTomorrow;
	private Calendar dayThreeLater;

    public FlashSalePagerAdapter(Context context,ItemClickListener listener) {
        this.imageLoader = ImageLoaderManager.getInstance();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        
        // Fields 2 and 5 are Calendar.MONTH and Calendar.DATE. Calendar is lenient by default, so
        // adding to the date rolls over month ends; for example, Jan 31 + 1 becomes Feb 1 at
        // 00:00.
        Calendar now = Calendar.getInstance();
        tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.YEAR, now.get(Calendar.YEAR));
        tomorrow.set(2, now.get(Calendar.MONTH));
        tomorrow.set(5, now.get(Calendar.DATE) + 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        
        dayAfterTomorrow = Calendar.getInstance();
        dayAfterTomorrow.set(Calendar.YEAR, now.get(Calendar.YEAR));
        dayAfterTomorrow.set(2, now.get(Calendar.MONTH));
        dayAfterTomorrow.set(5, now.get(Calendar.DATE) + 2);
        dayAfterTomorrow.set(Calendar.HOUR_OF_DAY, 0);
        dayAfterTomorrow.set(Calendar.MINUTE, 0);
        dayAfterTomorrow.set(Calendar.SECOND, 0);
        
        dayThreeLater = Calendar.getInstance();
        dayThreeLater.set(Calendar.YEAR, now.get(Calendar.YEAR));
        dayThreeLater.set(2, now.get(Calendar.MONTH));
        dayThreeLater.set(5, now.get(Calendar.DATE) + 3);
        dayThreeLater.set(Calendar.HOUR_OF_DAY, 0);
        dayThreeLater.set(Calendar.MINUTE, 0);
        dayThreeLater.set(Calendar.SECOND, 0);
    }

    private int wrapPosition(int position) {
        return position % items.size();
    }
    
    /**
     * Zero-pads single digits: 7 gives "07", 12 gives "12", and a negative value such as -3 stays
     * "-3".
     */
    private static String padTwoDigits(int value) {
        return 0 <= value && value < 10 ? "0" + Integer.toString(value) : ""
                + value;
    }
    
    ItemClickListener listener;

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
    	final int wrapPosition = wrapPosition(position);
    	
        // With a null parent, the layout's root layout params are not applied.
        View v = inflater.inflate(R.layout.home_header_new_flashsale_list_item, null);
        com.ixronex.liangyihui.views.roundedimageview.RoundedImageView icon = (com.ixronex.liangyihui.views.roundedimageview.RoundedImageView) v.findViewById(R.id.item_icon);
        View timeLayout =  v.findViewById(R.id.timer_layout);
        TextView timerText = (TextView) v.findViewById(R.id.timer_text);
        
        final HomeResponse.Album item = items.get(wrapPosition);
        imageLoader.displayNoDefaultImage(item.image, icon,new SimpleImageLoadingListener());
        
        
        container.addView(v);
        
        // Holds epoch seconds, the unit in which the time limit's begin and end are compared.
        long curentMillis = System.currentTimeMillis() / 1000;
        HomeResponse.Album.TimeLimit t = item.timeLimit;
        
        if (t == null) {
        	timeLayout.setVisibility(View.GONE);
        } else {
        	if (t.end <= curentMillis) {
        		timerText.setText("已结束");
        	} else {
        		// A sale that has not started gets a static label and no handler, so the label
        		// changes only when the page is rebuilt.
        		if(t.begin > curentMillis) {
            		// not started yet
            		String startTime = CountdownHandler.formatStartLabel(t.begin,curentMillis,tomorrow,dayAfterTomorrow,dayThreeLater);
            		timerText.setText(startTime);
            	}else{
                	// For example, 3725 seconds left shows "仅剩 01:02:05".
                	int remaining = (int) (t.end - curentMillis);
            		timerText.setText("仅剩 "+ CountdownHandler.formatRemaining(remaining));
            		
            		// The first tick comes one second later. The tag lets destroyItem find the
            		// handler and cancel it.
            		CountdownHandler hd = new CountdownHandler(item.title,timerText);
            		Message m = hd.obtainMessage(0);
            		m.obj = t;
            		hd.sendMessageDelayed(m, 1000);
            		v.setTag(hd);
            	}
        	}
        }
        
        // Receives the raw virtual position, not the wrapped index.
        v.setOnClickListener(new FlashSaleItemClickListener(this,v, position, item));
        return v;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	View view = (View) object;
    	Object tag = view.getTag();
    	// Dropping pending messages with what = 0 ends the self-reposting loop once the page
    	// leaves the pager.
    	if (tag != null && tag instanceof CountdownHandler) {
    		((CountdownHandler)tag).removeMessages(0);
    	}
        container.removeView(view);
    }
    

    public void setItems(List<HomeResponse.Album> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Even a single album yields the endless range, unlike the banner adapter.
        return items == null || items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
    
    /**
     * Uses the Looper of the thread that creates it, which is the UI thread when created from
     * instantiateItem.
     */
    public static class CountdownHandler extends Handler {

    	/**
    	 * Shared by all instances. A tick that sees it set returns without reposting, so clearing
    	 * it later does not restart countdowns that already stopped.
    	 */
    	private static boolean paused = false;
    	
    	private String itemId;
    	/**
    	 * A weak reference, so a pending message does not keep the view alive; once the view is
    	 * collected, ticks stop reposting.
    	 */
    	public WeakReference<TextView> textRef;
    	private static int SECONDS_PER_HOUR = 60 * 60;
    	
    	public CountdownHandler(String itemId, TextView t) {
    		super();
    		this.itemId = itemId;
    		textRef = new WeakReference<TextView>(t);
    	}
    	
    	/**
    	 * At one hour or more it returns H:MM:SS (3725 gives 01:02:05), and below that MM:SS (125
    	 * gives 02:05). Hours are only padded, never capped.
    	 */
    	public static String formatRemaining(int remaining) {
    		if (remaining / 60 >= 60) {
    			int d = remaining / SECONDS_PER_HOUR;
    			remaining = remaining  - d * SECONDS_PER_HOUR;
    			return padTwoDigits(d) + ":" + padTwoDigits(remaining / 60) + ":" + padTwoDigits(remaining - (remaining / 60) * 60);
    		}else{
    			return padTwoDigits(remaining / 60) + ":" + padTwoDigits(remaining % 60);
    		}
    	}
    	
    	/**
    	 * startTime is in epoch seconds and is converted to milliseconds. Before tomorrow's
    	 * midnight the label is "HH:mm 开抢", the next two days get a "明天" or "后天" prefix, and later
    	 * starts show month, day and time.
    	 */
    	public static String formatStartLabel(long startTime,long curentMillis,Calendar tomorrow,Calendar dayAfterTomorrow,Calendar dayThreeLater) {
    		String startTimeLabel;
    		Calendar start = Calendar.getInstance();
    		start.setTimeInMillis(startTime * 1000);
    		if(start.before(tomorrow)){
    			//today
    			startTimeLabel = padTwoDigits(start.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(start.get(Calendar.MINUTE));
    			startTimeLabel += " 开抢";
    		}else if(start.before(dayAfterTomorrow)){
    			startTimeLabel = padTwoDigits(start.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(start.get(Calendar.MINUTE));
    			startTimeLabel = "明天" +  startTimeLabel + " 开抢";
    		}else if (start.before(dayThreeLater)) {
    			startTimeLabel = padTwoDigits(start.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(start.get(Calendar.MINUTE));
    			startTimeLabel = "后天" +  startTimeLabel + " 开抢";
			}else{
				// Formats with the default locale and time zone.
				SimpleDateFormat dataFormat = new SimpleDateFormat("MM月dd日 HH:mm");
				Date date = new Date(startTime * 1000);
				startTimeLabel = dataFormat.format(date)+" 开抢";
			}
    		return startTimeLabel;
    	}
    	
    	public static void setPaused(boolean paused) {
    		CountdownHandler.paused = paused;
    	}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		
    		if (paused) {
    			return;
    		}
    		
    		TextView t = textRef.get();
    		if(t != null) {
    			 switch (msg.what) {
		            case 0:
		    			HomeResponse.Album.TimeLimit tl = (HomeResponse.Album.TimeLimit)msg.obj;
		    			long now = System.currentTimeMillis() / 1000;
		    			// An ended sale shows "已结束" and stops reposting.
		    			if (tl.end <= now) {
		    				t.setText("已结束");
		    			} else if(tl.begin < now){
		    				int remaining = (int) (tl.end - now);
		    				t.setText("仅剩 "+formatRemaining(remaining));
		                	Message m  = this.obtainMessage(0);
		                	m.obj = tl;
		                	this.sendMessageDelayed(m, 1000);
		    			}
		                break;
		            default:
		                break;
		        }
    		}
    	}
    }
    
    
    /**
     * Callback for album clicks, receiving the clicked view, its position and its album.
     */
    public static interface ItemClickListener {
    	
    	public void onItemClick(final View itemView, int pos, HomeResponse.Album item);
    }

}
