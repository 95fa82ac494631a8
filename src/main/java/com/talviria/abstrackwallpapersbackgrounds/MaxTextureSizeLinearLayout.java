/*
 * Records the canvas's maximum bitmap height and width into TextureLimits during its first draw,
 * then turns drawing off so later frames skip onDraw.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; clearing that flag lets the first draw run.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

	@Override
	public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Canvas.getMaximumBitmapWidth/Height need API 14, and only accelerated canvases are read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	        if (canvas.isHardwareAccelerated()) {
	        	TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
	        	TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
	        }
        }
        // Drawing stays off after the first pass, so a first software draw leaves TextureLimits
        // unchanged.
        setWillNotDraw(true);
	}
	
}
