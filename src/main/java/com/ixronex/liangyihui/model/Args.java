/*
 * Groups small serializable argument holders, each a nested class whose constructors only store
 * what they are given; nothing here reads JSON or checks values.
 */
package com.ixronex.liangyihui.model;

import java.io.Serializable;

public class Args implements Serializable {

    public static class TextArg implements Serializable {

        public String text;

        public TextArg(String text) {
            this.text = text;
        }

    }

    public static class NamedAmountArg implements Serializable {

        public String name;
        public long amount;

        public NamedAmountArg(String name, long amount) {
            this.name = name;
            this.amount = amount;
        }

    }

    public static class CountAmountArg implements Serializable {

        public int count;
        public long amount;

        public CountAmountArg(int count, long amount) {
            this.count = count;
            this.amount = amount;
        }

    }

    public static class KeyValueTimeArg implements Serializable {

        public String key;
        public String value;
        public long timeMillis;

        public KeyValueTimeArg(String key, String value, long timeMillis) {
            this.key = key;
            this.value = value;
            this.timeMillis = timeMillis;
        }
    }

    /**
     * Only one of code and coupon is set, depending on which constructor is used.
     */
    public static class ChoiceArg implements Serializable {

        public String key;
        public boolean enabled;
        public int code;
        public Coupon coupon;

        /**
         * Leaves coupon null.
         */
        public ChoiceArg(String key, int code, boolean enabled) {
            this.key = key;
            this.code = code;
            this.enabled = enabled;
        }

        /**
         * Leaves code at 0, the int default, so a code of 0 here cannot be told apart from an
         * explicit 0 passed to the other constructor.
         */
        public ChoiceArg(String key, Coupon coupon, boolean enabled){
            this.key = key;
            this.coupon = coupon;
            this.enabled = enabled;
        }
    }

}
