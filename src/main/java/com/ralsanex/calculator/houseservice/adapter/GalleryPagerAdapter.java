/*
 * Builds full-screen, zoomable picture pages for a ViewPager from a list of PicItemBean entries.
 * Each page is a FrameLayout holding a PhotoView that fills it and a centred loading spinner.
 * ImageLoaderUtil loads the entry's picmax URL into the PhotoView, and the listener hides the
 * spinner when the load ends. setPicsAndIndex replaces the list, and because getItemPosition
 * answers POSITION_NONE, the pager drops and rebuilds every page whenever it is told the data
 * changed.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.GalleryInfoBean;
import com.ralsanex.calculator.lib.adapter.PagerListAdapter;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

public class GalleryPagerAdapter extends PagerListAdapter<GalleryInfoBean.PicItemBean> {

    /**
     * Given to each page's PhotoView so that taps on a picture reach the caller. When null, pages
     * get no tap handling.
     */
    private OnPhotoTapListener tapListener;
    /**
     * Set by the constructor and by setPicsAndIndex, and read when a page's image finishes
     * loading.
     */
    private int currentIndex;

    public GalleryPagerAdapter(Context context, List<GalleryInfoBean.PicItemBean> pics, OnPhotoTapListener listener, int index) {
        super(context, pics);
        this.tapListener = listener;
        currentIndex = index;
    }

    /**
     * Creates the page for one position and attaches it to the container itself, which ViewPager
     * expects of instantiateItem. The returned root layout is the object the pager later hands
     * back when it checks or removes the page.
     */
    public View createPageView(ViewGroup container, int position) {
        FrameLayout rootLayout = new FrameLayout(container.getContext());
        final View loadingPb = View.inflate(container.getContext(), R.layout.view_loading_progressbar, null);
        // The PhotoView fills the frame. The spinner keeps its own size and sits centred above the
        // picture because it is added second.
        FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams wrapContent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        wrapContent.gravity = Gravity.CENTER;
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setLayoutParams(matchParent);
        rootLayout.addView(photoView);
        loadingPb.setLayoutParams(wrapContent);
        rootLayout.addView(loadingPb);
        // Reads from the items list held by the PagerListAdapter superclass, so the position must
        // lie within that list.
        GalleryInfoBean.PicItemBean picItemBean = items.get(position);
        ImageLoaderUtil.displayWithListener(photoView,
                picItemBean.picmax,
                R.mipmap.newhouse_building_info_banner_default, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The progress bar stays visible on start and cancel. A completed or
                        // failed load hides it.
                        loadingPb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        loadingPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loadingPb.setVisibility(View.GONE);
                        switch (currentIndex) {
                            case 0:
                                break;
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        loadingPb.setVisibility(View.VISIBLE);
                    }
                });

        // The tap listener is attached only when one was supplied.
        if (tapListener != null) {
            photoView.setOnPhotoTapListener(tapListener);
        }
        // Without adding the root to the container here, the page would never be shown.
        container.addView(rootLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        return rootLayout;
    }

    /**
     * Updates the stored index first and then hands the new list to the superclass's setItems.
     */
    public void setPicsAndIndex(List<GalleryInfoBean.PicItemBean> pics, int currentIndex) {
        this.currentIndex = currentIndex;
        super.setItems(pics);
    }

    /**
     * POSITION_NONE marks every existing page as gone on a data change, so pages are recreated
     * from the new list instead of keeping the old pictures.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Delegates to createPageView, which also adds the page to the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }
}
