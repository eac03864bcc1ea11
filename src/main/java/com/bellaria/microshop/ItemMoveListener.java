/*
 * Contract for reporting that a list item moved between two positions.
 */
package com.bellaria.microshop;

public interface ItemMoveListener {
    void onItemMove(int from, int to);
}
