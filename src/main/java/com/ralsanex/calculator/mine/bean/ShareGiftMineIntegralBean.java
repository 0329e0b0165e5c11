/*
 * Wraps fxlist, a list whose entries each hold a mobile and a num string.
 */
package com.ralsanex.calculator.mine.bean;

import java.io.Serializable;
import java.util.List;

public class ShareGiftMineIntegralBean implements Serializable {

    public List<ShareGiftMineIntegralInfo> fxlist;

    public static class ShareGiftMineIntegralInfo {
        public String mobile;
        public String num;
    }
}
