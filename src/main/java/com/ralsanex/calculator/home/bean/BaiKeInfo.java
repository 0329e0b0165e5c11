/*
 * Holds a serializable list of title-and-url entries together with a separate more_word and
 * more_link pair, using a nested serializable type for each entry.
 */
package com.ralsanex.calculator.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 百科知识
 */
public class BaiKeInfo implements Serializable {
    private static final long serialVersionUID = 7175155622216102807L;

    public String more_word;
    public String more_link;
    public List<BaiKeInfoBean> list;


    public static class BaiKeInfoBean implements Serializable {
        private static final long serialVersionUID = -1725355424165599485L;

        public String title;
        public String url;
    }
}
