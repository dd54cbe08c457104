/*
 * Phases of a popover's show and dismiss animations, set through setAnimationState and reported to
 * the behavior.
 */
package com.ixronex.liangyihui.base.popover;

public enum PopoverState {
    NONE, ENTER_ANIMATION_DONE, ANIMATING_ENTER, ANIMATING_EXIT, ANIMATING, ANIMATION_EXIT_DONE, ANIMATION_DONE
}
