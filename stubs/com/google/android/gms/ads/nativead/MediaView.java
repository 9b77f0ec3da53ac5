// Stand-in for the Mobile Ads SDK's media view (not in the served 19.0.1): shows a media content's
// main image, or a black surface for a video, which this stand-in does not play.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        removeAllViews();
        if (mediaContent.hasVideoContent()) {
            View surface = new View(getContext());
            surface.setBackgroundColor(Color.BLACK);
            addView(surface);
        } else {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(mediaContent.getMainImage());
            addView(image);
        }
    }
}
