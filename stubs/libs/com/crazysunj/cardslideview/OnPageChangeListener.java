/*
 * Stand-in for cardslideview (com.crazysunj.cardslideview), which no registry serves:
 * told which card became current (an index into the bound list).
 */
package com.crazysunj.cardslideview;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
