/*
 * Describes a card layout to whatever builds cards from it: the layout resource and the view ids
 * inside it for the upper card, the two buttons, the progress area and the dividers.
 */
package com.ixronex.liangyihui.base.common.card;

/**
 * The layout of a card and the ids of its parts. An id of 0 means the layout has no such part.
 */
public interface CardStyle {

    int getLayoutId();

    int getUpperCardId();

    int getLeftButtonId();

    int getRightButtonId();

    int getProgressCardId();

    int getProgressBarId();

    int getButtonDividerId();

    int getUpperDividerId();

    int getButtonBarId();
}
