/*
 * Adapts a List for a wheel, keeping the caller's list rather than a copy. getItem checks bounds,
 * and getItemIndex gives -1 for an item not in the list.
 */
package com.ixronex.liangyihui.views.wheel;

import java.util.List;

/**
 * Wheel items from a list; an index outside the list gives null.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getItemIndex(T item) {
        return items.indexOf(item);
    }
}
