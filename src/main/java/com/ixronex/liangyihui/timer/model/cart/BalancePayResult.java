package com.ixronex.liangyihui.timer.model.cart;

import com.ixronex.liangyihui.b.a.cart.PayResult;

import java.util.Map;

/**
 * The answer to a haitao order paid from the balance: a PayResult, which the balance pay
 * listeners take.
 */
public class BalancePayResult extends PayResult {

    public BalancePayResult(Map map) {
        super(map);
    }
}
