/*
 * Holds a Selected record and two option arrays, house_type and budget; the arrays start empty
 * while selected starts null.
 */
package com.ralsanex.calculator.mine.bean;

import android.content.Context;

public class PurchaseIntentionInfo {
    public Selected selected;
    public Item[] house_type = new Item[] {};
    public Item[] budget = new Item[] {};

    /**
     * Inner, not static, so each Selected or Item can only be created through an enclosing
     * PurchaseIntentionInfo instance.
     */
    public class Selected {
        public String id = "";
        public String uid = "";
        public String city = "";
        public String house_type = "";
        public String housename = "";
        public String budget = "";
    }

    public class Item {
        public String value = "";
        public String sort = "";
        public String name = "";

        /**
         * Ignores context and returns name unchanged.
         */
        public String getChoiceTitle(Context context){
            return name;
        }
    }
}
