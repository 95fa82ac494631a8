/*
 * A callback that receives the position of a clicked item.
 */
package com.talviria.abstrackwallpapersbackgrounds;

public interface ItemClickListener {

    void onItemClick(int position);
}
