// Stand-in for the ad SDK's media content binder, which is also the public MediaContent: a main
// image, or a video that this stand-in does not play.
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public class AdMediaContent implements MediaContent {
    private final VideoController videoController = new VideoController();
    private final boolean hasVideo;
    private Drawable mainImage;

    public AdMediaContent(Drawable mainImage, boolean hasVideo) {
        this.mainImage = mainImage;
        this.hasVideo = hasVideo;
    }

    @Override
    public float getAspectRatio() {
        return mainImage == null || mainImage.getIntrinsicHeight() <= 0
                ? 0f : (float) mainImage.getIntrinsicWidth() / mainImage.getIntrinsicHeight();
    }

    @Override
    public float getDuration() {
        return 0f;
    }

    @Override
    public float getCurrentTime() {
        return 0f;
    }

    @Override
    public VideoController getVideoController() {
        return videoController;
    }

    @Override
    public boolean hasVideoContent() {
        return hasVideo;
    }

    @Override
    public void setMainImage(Drawable image) {
        mainImage = image;
    }

    @Override
    public Drawable getMainImage() {
        return mainImage;
    }
}
