/*
 * Holds one tour booking as public strings that start empty rather than null, plus an isSetting
 * flag and an entry array of further CondoTour objects that starts empty.
 */
package com.ralsanex.calculator.mine.bean;

public class CondoTour {

    public String order_id = "";
    public String activity_id = "";
    public String line_id = "";
    public String city = "";
    public String line_name = "";
    public String muster_time = "";
    public String muster_location = "";
    public String contact_name = "";
    public String contact_tel = "";
    public String status = "";
    public CondoTour[] entry = new CondoTour[]{};
    public boolean isSetting = false;

    @Override
    public boolean equals(Object o) {
        if (null != o && o instanceof NoticeModel) {
            NoticeModel entity = (NoticeModel) o;
            return line_id.equals(entity.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses line_id alone plus 31; example: a line_id of "" hashes to 31 + 0 = 31, and a null
        // line_id gives 31 as well.
        return 31 + ((line_id == null) ? 0 : line_id.hashCode());
    }
}
