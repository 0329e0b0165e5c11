/*
 * Holds one named map area with its district, a center given as two text coordinates and an
 * integer count, on top of the point inherited from MapPoint.
 */
package com.ralsanex.calculator.houseservice.bean;

import com.ralsanex.calculator.util.map.MapPoint;

public class MapAreaBean extends MapPoint {
    private String name;
    private String district;
    /**
     * The center pair is separate from the inherited point; nothing in this class copies one into
     * the other.
     */
    private String coord_center_x;
    private String coord_center_y;
    /**
     * An int, so an area whose count was never set reads as 0, not null.
     */
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCoord_center_x() {
        return coord_center_x;
    }

    public void setCoord_center_x(String coord_center_x) {
        this.coord_center_x = coord_center_x;
    }

    public String getCoord_center_y() {
        return coord_center_y;
    }

    public void setCoord_center_y(String coord_center_y) {
        this.coord_center_y = coord_center_y;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
