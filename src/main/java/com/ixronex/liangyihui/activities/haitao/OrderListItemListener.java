/*
 * Handles order list actions for HtOrderListFragment. Each callback looks up the adapter item at
 * the given position, takes the order from it when the item type is supported, and starts the
 * matching screen or task. Row clicks open HtOrderDetailActivity and secondary clicks open
 * HtOrderStateActivity; both accept item, header and footer rows. Delete and pay work only on
 * footer rows. When no order is found, nothing happens.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.b.a.cart.Order;
import com.ixronex.liangyihui.b.a.cart.OrderList;

class OrderListItemListener implements OrderListAdapter.ItemActionListener {
    OrderListItemListener(HtOrderListFragment fragment) {
        this.fragment = fragment;
    }

    final HtOrderListFragment fragment;

    /**
     * Item, footer and header rows each hold their order; any other item type leaves orderId null
     * and the click is ignored. The order id goes to the detail screen as the order_id extra.
     */
    @Override
    public void onItemClick(View itemView, int position, long itemId) {
        Object item = fragment.adapter.getItem(position);
        String orderId = null;
        if (item instanceof Order.OrderItem) {
            orderId = ((Order.OrderItem) item).order.orderId;
        } else if (item instanceof OrderList.OrderFooter) {
            orderId = ((OrderList.OrderFooter) item).order.orderId;
        } else if (item instanceof OrderList.OrderHeader) {
            orderId = ((OrderList.OrderHeader) item).order.orderId;
        }

        if (orderId != null) {
            Intent st = new Intent();
            st.setClass(fragment.getActivity(), HtOrderDetailActivity.class);
            st.putExtra("order_id", orderId);
            fragment.startActivity(st);
        }
    }

    /**
     * Same lookup as onItemClick, but the order id goes to the order state screen instead.
     */
    @Override
    public void onItemSecondaryClick(View itemView, int position, long itemId) {
        Object item = fragment.adapter.getItem(position);
        String orderId = null;
        if (item instanceof Order.OrderItem) {
            orderId = ((Order.OrderItem) item).order.orderId;
        } else if (item instanceof OrderList.OrderFooter) {
            orderId = ((OrderList.OrderFooter) item).order.orderId;
        } else if (item instanceof OrderList.OrderHeader) {
            orderId = ((OrderList.OrderHeader) item).order.orderId;
        }

        if (orderId != null) {
            Intent st = new Intent();
            st.setClass(fragment.getActivity(), HtOrderStateActivity.class);
            st.putExtra("order_id", orderId);
            fragment.startActivity(st);
        }
    }

    /**
     * Only a footer row can trigger deletion. The delete task is an inner class of the fragment,
     * so it is built on that fragment instance and shows a deleting message while it runs.
     */
    @Override
    public void onDeleteClick(View itemView, int position, long itemId) {
        Object item = fragment.adapter.getItem(position);
        String orderId = null;

        if (item instanceof OrderList.OrderFooter) {
            orderId = ((OrderList.OrderFooter) item).order.orderId;
        }

        if (orderId != null) {
            fragment.new DeleteOrderTask(fragment.getActivity(), "删除中...", orderId).execute();
        }
    }

    /**
     * Only footer rows give a payable order. Its id and amountPay go to HtPayActivity as the
     * order_id and order_amount extras.
     */
    @Override
    public void onPayClick(View itemView, int position, long itemId) {
        Object item = fragment.adapter.getItem(position);
        Order.MallOrder mallOrder = null;
        if (item instanceof OrderList.OrderFooter) {
            mallOrder = ((OrderList.OrderFooter) item).order;
        }

        if (mallOrder != null) {
            Intent st = new Intent();
            st.setClass(fragment.getActivity(), HtPayActivity.class);
            st.putExtra("order_id", mallOrder.orderId);
            st.putExtra("order_amount", mallOrder.amountPay);
            fragment.startActivity(st);
        }
    }
}
