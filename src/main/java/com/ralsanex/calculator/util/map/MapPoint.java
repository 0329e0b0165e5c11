package com.ralsanex.calculator.util.map;

/**
 * A point shown on the map: x is the longitude, y the latitude, both as the server's strings.
 */
public class MapPoint {
	protected String x;
	protected String y;

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}
}
