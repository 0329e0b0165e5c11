/*
 * Stand-in for PhotoView (uk.co.senab.photoview.PhotoView, PhotoView 1.2.x): an ImageView that
 * shows the whole picture and reports a tap to its OnPhotoTapListener. No pinch zoom.
 */
package photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private d.OnPhotoTapListener photoTapListener;
    private float downX;
    private float downY;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoTapListener != null) {
                    float x = getWidth() > 0 ? downX / getWidth() : 0f;
                    float y = getHeight() > 0 ? downY / getHeight() : 0f;
                    photoTapListener.onPhotoTap(PhotoView.this, x, y);
                }
            }
        });
    }

    public void setOnPhotoTapListener(d.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
