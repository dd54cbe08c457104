/*
 * Gives a wheel its item count, the item at an index, and the index of an item.
 */
package com.ixronex.liangyihui.views.wheel;

/**
 * Wheel adapter.
 */
public interface WheelAdapter<T> {

  int getItemsCount();

  T getItem(int index);

  int getItemIndex(T item);

}
