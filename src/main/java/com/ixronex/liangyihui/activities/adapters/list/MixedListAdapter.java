/*
 * Maps a mixed list of entries to one of seven row layouts by the entry's runtime class, and for
 * GoodsItem also by its multi flag. getItemViewType and getView run the same instanceof chain in
 * the same order, so the type reported for a position matches the factory and binder getView uses;
 * a change to one chain must be made to the other. Subclasses supply each create and bind pair,
 * and the adapter itself only reads the items list.
 */
package com.ixronex.liangyihui.activities.adapters.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.ixronex.liangyihui.model.Args;
import com.ixronex.liangyihui.model.GoodsItem;

import java.util.List;

/**
 * List adapter over mixed entry types; each type has its own view factory and binder.
 */
public abstract class MixedListAdapter extends BaseAdapter implements ListAdapter {
    protected final Context context;
    protected List<Object> items;

    public abstract View createTitleView(ViewGroup parent);

    public abstract void bindTitle(View view, Args.ChoiceArg entry, int position);

    public abstract View createPlainCardView(ViewGroup parent);

    public abstract void bindPlainCard(View view, GoodsItem entry, int position);

    public abstract View createHighlightedCardView(ViewGroup parent);

    public abstract void bindHighlightedCard(View view, GoodsItem entry, int position);

    public abstract View createNoticeView(ViewGroup parent);

    public abstract void bindNotice(View view, Args.KeyValueTimeArg entry, int position);

    public abstract View createSubsectionView(ViewGroup parent);

    public abstract void bindSubsection(View view, Args.CountAmountArg entry, int position);

    public abstract View createGroupView(ViewGroup parent);

    public abstract void bindGroup(View view, Args.NamedAmountArg entry, int position);

    public abstract View createDividerView(ViewGroup parent);

    public abstract void bindDivider(View view, Args.TextArg entry, int position);


    public MixedListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view does not ask getView for a row before
        // items is assigned.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null != items ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (null != items) {
            Object o = items.get(position);
            // Type numbers 0 to 6 are one per layout and stay below getViewTypeCount of 7; an
            // entry of any other class yields -1.
            if (o instanceof Args.ChoiceArg) {
                return 0;
            } else if (o instanceof GoodsItem) {
                // GoodsItem splits by its multi flag: true gives the highlighted card (type 2),
                // false the plain card (type 1).
                return ((GoodsItem) o).multi ? 2 : 1;
            } else if (o instanceof Args.KeyValueTimeArg) {
                return 3;
            } else if (o instanceof Args.CountAmountArg) {
                return 4;
            } else if (o instanceof Args.NamedAmountArg) {
                return 5;
            } else if (o instanceof Args.TextArg) {
                return 6;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object o = items.get(position);
        if (o instanceof Args.ChoiceArg) {
            // convertView is reused when present; because the list recycles rows by the type
            // getItemViewType reported, it was made by this same factory.
            View row = convertView != null ? convertView : createTitleView(parent);
            bindTitle(row, (Args.ChoiceArg) o, position);
            return row;
        } else if (o instanceof GoodsItem) {
            boolean highlighted = ((GoodsItem) o).multi;
            if (highlighted) {
                View row = convertView != null ? convertView : createHighlightedCardView(parent);
                bindHighlightedCard(row, (GoodsItem) o, position);
                return row;
            } else {
                View row = convertView != null ? convertView : createPlainCardView(parent);
                bindPlainCard(row, (GoodsItem) o, position);
                return row;
            }
        } else if (o instanceof Args.KeyValueTimeArg) {
            View row = convertView != null ? convertView : createNoticeView(parent);
            bindNotice(row, (Args.KeyValueTimeArg) o, position);
            return row;
        } else if (o instanceof Args.CountAmountArg) {
            View row = convertView != null ? convertView : createSubsectionView(parent);
            bindSubsection(row, (Args.CountAmountArg) o, position);
            return row;
        } else if (o instanceof Args.NamedAmountArg) {
            View row = convertView != null ? convertView : createGroupView(parent);
            bindGroup(row, (Args.NamedAmountArg) o, position);
            return row;
        } else if (o instanceof Args.TextArg) {
            View row = convertView != null ? convertView : createDividerView(parent);
            bindDivider(row, (Args.TextArg) o, position);
            return row;
        } else {
            // Reached for an entry whose class none of the branches handle, the same case in which
            // getItemViewType returns -1.
            throw new IllegalArgumentException("unsupport type");
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of distinct types returned by getItemViewType, 0 through
        // 6.
        return 7;
    }

    @Override
    public boolean isEmpty() {
        return null == items || items.size() == 0;
    }
}
