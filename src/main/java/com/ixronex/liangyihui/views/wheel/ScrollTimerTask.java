/*
 * Runs repeatedly on a timer to ease the wheel toward its snap position. Each run moves
 * scrollOffset by a tenth of the remaining distance, at least one unit in the right direction, and
 * sends message 1000 to the wheel's handler. Once the distance is one or less, or a non-looping
 * wheel reaches an end, it calls finishScrolling and sends 3000.
 */
package com.ixronex.liangyihui.views.wheel;

import java.util.TimerTask;

/**
 * Scrolling task
 */
final class ScrollTimerTask extends TimerTask {
    final WheelView wheelView;
    int initialDistance;
    /**
     * Integer.MAX_VALUE marks that no run has happened yet, and the first run copies
     * initialDistance in.
     */
    int remainingDistance = Integer.MAX_VALUE;
    int step = 0;

    ScrollTimerTask(WheelView wheelView, int initalDistance) {
        this.wheelView = wheelView;
        this.initialDistance = initalDistance;
        this.remainingDistance = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE)
            remainingDistance = initialDistance;
        // 每次滚动剩余距离的十分之一
        step = (int) (remainingDistance * 0.1F);

        if (step == 0) {
            if (remainingDistance < 0)
                step = -1;
            else
                step = 1;
        }

        if (Math.abs(remainingDistance) <= 1)
        {
            wheelView.finishScrolling();
            wheelView.handler.sendEmptyMessage(3000);
        } else {
            wheelView.scrollOffset = wheelView.scrollOffset + step;
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                // The offset is bounded by the first and last items. With currentItem 2,
                // itemHeight 40 and 10 items, top is -80 and bottom is 280.
                float top = -wheelView.currentItem * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.currentItem)
                        * itemHeight;
                if (wheelView.scrollOffset <= top || wheelView.scrollOffset >= bottom) {
                    // The last step is undone so the offset stays inside the bounds before
                    // scrolling stops.
                    wheelView.scrollOffset = wheelView.scrollOffset - step;
                    wheelView.finishScrolling();
                    wheelView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.handler.sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }
}
