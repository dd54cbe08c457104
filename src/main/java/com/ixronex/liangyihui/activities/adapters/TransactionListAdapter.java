/*
 * Lists balance transactions with an icon, a signed yuan amount, a description and a day/time
 * pair. The constructor fixes the start of today and of yesterday once. formatDayAndTime compares
 * each parsed date against those two points to pick a "today", "yesterday" or month-day label,
 * plus an HH:mm time. Because the boundaries are not recomputed, labels reflect the day the
 * adapter was created. setTransactions replaces the list and redraws, and a null list counts as
 * empty.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.BalanceTrans;
import com.ixronex.liangyihui.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

public class TransactionListAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private Calendar todayStart;
    private Calendar yesterdayStart;
    private List<BalanceTrans> transactions;

    public TransactionListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        Calendar now = Calendar.getInstance();
        todayStart = Calendar.getInstance();
        todayStart.set(Calendar.YEAR, now.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, now.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        yesterdayStart = Calendar.getInstance();
        yesterdayStart.set(Calendar.YEAR, now.get(Calendar.YEAR));
        yesterdayStart.set(Calendar.MONTH, now.get(Calendar.MONTH));
        // On the first of a month, day 0 is rolled back by the lenient Calendar; for example, 1
        // March becomes the last day of February. Yesterday therefore still works across month and
        // year ends.
        yesterdayStart.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);
    }

    private Pair<String, String> formatDayAndTime(String date) {
        Calendar target = Calendar.getInstance();
        target.setTime(DateUtil.parseDateTime(date));
        String day = "今天";
        // Anything after today's start, including a future time, keeps "今天" (today), and the empty
        // branch leaves that default in place.
        if (target.after(todayStart)) {
        } else if (target.before(todayStart) && target.after(yesterdayStart)) {
            // "昨天" means yesterday, used for times strictly between yesterday's start and today's
            // start.
            day = "昨天";
        } else {
            // Calendar months are 0-based, hence the +1; for example, 5 March gives "03月05日".
            day = String.format("%02d月%02d日", target.get(Calendar.MONTH) + 1, target.get(Calendar.DAY_OF_MONTH));
        }
        // Uses a 24-hour clock with zero padding; for example, 9:05 in the evening gives "21:05".
        String time = String.format("%02d:%02d", target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE));
        return new Pair<String, String>(day, time);
    }

    public void setTransactions(List<BalanceTrans> list) {
        transactions = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return transactions == null ? 0 : transactions.size();
    }

    @Override
    public Object getItem(int position) {
        return transactions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TransactionViewHolder holder;
        if (view == null) {
            holder = new TransactionViewHolder();
            view = inflater.inflate(R.layout.trans_list_item_view, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.trans_icon);
            holder.dayText = (TextView) view.findViewById(R.id.date_day);
            holder.timeText = (TextView) view.findViewById(R.id.date_time);
            holder.priceText = (TextView) view.findViewById(R.id.price);
            holder.priceDisText = (TextView) view.findViewById(R.id.price_dis);

            view.setTag(holder);
        } else {
            holder = (TransactionViewHolder)view.getTag();
        }

        BalanceTrans trans = transactions.get(position);
        // A transType of 1 is shown as income with a + sign and the inTypeDis text. Every other
        // transType is shown as a payment with a - sign and the fixed text "商品支付" (goods payment).
        if (trans.transType == 1) {
            // inType picks the icon: 1, 2 and 3 each have their own, and any other value falls to
            // trans_icon_sale.
            switch (trans.inType) {
                case 1:
                    holder.icon.setImageResource(R.mipmap.trans_icon_recharge);
                    break;
                case 2:
                    holder.icon.setImageResource(R.mipmap.trans_icon_back);
                    break;
                case 3:
                    holder.icon.setImageResource(R.mipmap.trans_icon_award);
                    break;
                default:
                    holder.icon.setImageResource(R.mipmap.trans_icon_sale);
                    break;
            }
            holder.priceText.setText("+￥" + trans.amount);
            holder.priceDisText.setText(trans.inTypeDis);

        } else {
            holder.icon.setImageResource(R.mipmap.trans_icon_reduce);
            holder.priceText.setText("-￥" + trans.amount);
            holder.priceDisText.setText("商品支付");

        }
        // The Pair carries the day label as first and the HH:mm time as second.
        Pair<String, String> p = formatDayAndTime(trans.date);
        holder.dayText.setText(p.first);
        holder.timeText.setText(p.second);
        return view;
    }

    public final class TransactionViewHolder {
        public ImageView icon;
        public TextView dayText;
        public TextView timeText;
        public TextView priceText;
        public TextView priceDisText;
    }
}
