/*
 * Declares an empty package-private class with no members.
 */
package com.ixronex.liangyihui.tasks;

class OrderStatusSwitchMap {
}
