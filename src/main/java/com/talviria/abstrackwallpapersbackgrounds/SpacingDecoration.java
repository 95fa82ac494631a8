/*
 * Puts an equal gap around every RecyclerView cell, computed once from dp and the screen density.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid cells by the given number of dp: half of it on each side of every cell.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public SpacingDecoration(Context context, float spacingDp) {
        // 8 dp at density 2.0 is 16 px, halved to 8 px per side. Math.round rounds the half, so 3
        // dp at density 1.5 gives 2.25, which becomes 2 px.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell gets the same four offsets, so neighbours end up a full spacing apart while
        // the grid's outer edge gets only half of it.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
