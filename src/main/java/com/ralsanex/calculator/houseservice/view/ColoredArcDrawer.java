package com.ralsanex.calculator.houseservice.view;

/**
 * Draws colored arc
 */
public interface ColoredArcDrawer extends ArcDrawer {

}
