/*
 * Holds a list of picture types and a list of picture items. PicTypeBean bases equality on pictype
 * alone, so collections using equals and hashCode treat types with the same pictype as one entry.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.io.Serializable;
import java.util.List;

public class GalleryInfoBean implements Serializable {
    private static final long serialVersionUID = -2962161418145177959L;
    public List<PicTypeBean> pictype;
    public List<PicItemBean> piclist;

    public static class PicTypeBean implements Serializable {
        private static final long serialVersionUID = 4876666961513843016L;
        public String name;
        public String pictype;

        /**
         * Hash uses only pictype, matching equals: 31 * 1 + pictype.hashCode(), or 31 when pictype
         * is null.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((pictype == null) ? 0 : pictype.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof PicTypeBean))
                return false;
            PicTypeBean other = (PicTypeBean) obj;
            // name is ignored, so pictype "1" with two different names compares equal. A null
            // pictype on the other side is never equal, even when this one is null too, unless
            // both are the same object.
            return !(other.pictype == null || !other.pictype.equals(this.pictype));
        }


    }

    public static class PicItemBean implements Serializable {
        private static final long serialVersionUID = -5743942364558354506L;
        public String link;// 请求跳转路径
        public String vid;
        public String name; //图片名称
        public String area; //面积
        public String price;//价格
        public String date; //日期
        public String comment;//装修情况
        public String pic;//默认高清
        public String picmax;//最高清
        public String hx_room;//户型房间数
    }
}
