/*
 * Extends ListView to prune the recycler's scrap views after every detach, to apply a pending
 * selection when its width changes, and to route item click listeners to its adapter. Pruning
 * reaches AbsListView internals through reflection and caches the recycler object and its method
 * in fields. delayedPosition is written by setDelayedPositionFromTop and consumed by the next
 * layoutChildren call that sees a new width. The adapter must be a SweetListAdapter for that step
 * and for the listener setters, since each of them casts it.
 */
package com.ixronex.liangyihui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 优化过的ListView
 */
public class SweetListView extends ListView {
    private Object recycler;
    private Method pruneScrapViewsMethod;
    private ContextMenu.ContextMenuInfo contextMenuInfo;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    int delayedPosition;
    int lastWidth;

    public SweetListView(Context context) {
        super(context);
    }

    public SweetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SweetListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Prunes the recycler's scrap views through reflection on AbsListView's RecycleBin
    private void prunePooledViews() {
        // The lookup runs only while both cached fields are null. Any reflection failure is caught
        // and printed, and the invoke below then fails and is printed rather than thrown.
        if ((this.recycler == null) && (this.pruneScrapViewsMethod == null))
            try
            {
                Class absListViewClass = Class.forName("android.widget.AbsListView");
                Class[] classes = absListViewClass.getDeclaredClasses();

                Class recyclerClass = null;
                for (Class clazz : classes) {
                    // RecycleBin is found by scanning AbsListView's nested classes by name. If
                    // none matches, recyclerClass stays null and getDeclaredMethod throws into the
                    // catch.
                    if ("android.widget.AbsListView$RecycleBin".equals(clazz.getName())) {
                        recyclerClass = clazz;
                        break;
                    }
                }

                Field recyclerField = absListViewClass.getDeclaredField("mRecycler");

                recyclerField.setAccessible(true);
                this.pruneScrapViewsMethod = recyclerClass.getDeclaredMethod("pruneScrapViews", new Class[0]);
                this.pruneScrapViewsMethod.setAccessible(true);
                this.recycler = recyclerField.get(this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        try
        {
            this.pruneScrapViewsMethod.invoke(this.recycler, new Object[0]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void detachViewFromParent(int position)
    {
        super.detachViewFromParent(position);
        // Each detach override calls the superclass first and prunes afterwards.
        prunePooledViews();
    }

    protected void detachViewFromParent(View view)
    {
        super.detachViewFromParent(view);
        prunePooledViews();
    }

    protected void detachViewsFromParent(int start, int count)
    {
        super.detachViewsFromParent(start, count);
        prunePooledViews();
    }

    protected ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        return this.contextMenuInfo;
    }

    protected void layoutChildren()
    {
        // lastWidth starts at 0, so the first layout with a nonzero width also counts as a change.
        if (this.lastWidth != getWidth())
        {
            this.lastWidth = getWidth();
            // A value of 0 means nothing is pending, so position 0 cannot be deferred. The adapter
            // maps the position to a row, and the value is cleared so the selection applies only
            // once.
            if (this.delayedPosition != 0)
            {
                setSelectionIntReflected(((SweetListAdapter) getAdapter()).getRowForPosition(this.delayedPosition));
                this.delayedPosition = 0;
            }
        }
        super.layoutChildren();
    }

    /**
     * getContextMenuInfo returns whatever was stored here, or null before any call.
     */
    public void setContextMenuInfo(AdapterContextMenuInfo contextMenuInfo) {
        this.contextMenuInfo = contextMenuInfo;
    }

    public void setDelayedPositionFromTop(int delayedPosition)
    {
        this.delayedPosition = delayedPosition;
    }

    /**
     * The listener is kept in the field and handed to the adapter instead of to ListView itself;
     * with no adapter set yet, only the field changes.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
        ListAdapter listAdapter = getAdapter();
        if (listAdapter != null) {
            ((SweetListAdapter) listAdapter).setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener)
    {
        this.onItemLongClickListener = onItemLongClickListener;
        ListAdapter listAdapter = getAdapter();
        if (listAdapter != null) {
            ((SweetListAdapter) listAdapter).setOnItemLongClickListener(onItemLongClickListener);
        }
    }

    protected void setSelectionIntReflected(int position)
    {
        try
        {
            // The private setSelectionInt(int) is looked up on every call, and any failure is
            // caught and printed.
            Method setSelectionInt = ListView.class.getDeclaredMethod("setSelectionInt", new Class[] { Integer.TYPE });
            setSelectionInt.setAccessible(true);
            setSelectionInt.invoke(this, position);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
