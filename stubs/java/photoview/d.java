/*
 * Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview, PhotoView 1.2.x), which the
 * app imports under the name photoview.d: only its tap listener interface is used.
 */
package photoview;

import android.view.View;

public class d {

    /**
     * Told of a tap on the photo; x and y are the tap position as fractions (0..1) of the view.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
