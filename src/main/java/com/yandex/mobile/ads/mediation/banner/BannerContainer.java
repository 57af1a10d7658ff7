/*
 * Shows mediated banner views inside a container view that is held only weakly, doing all view
 * work on the main thread. attachBannerView posts a task to a main-looper handler. The task adds
 * the banner centered at wrap-content size and makes both views visible. Just before the next
 * draw, it trims the older children so only the newest one stays.
 */
package com.yandex.mobile.ads.mediation.banner;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.impl.as;

import java.lang.ref.WeakReference;

final class BannerContainer {

    @NonNull
    final WeakReference<ViewGroup> containerRef;

    @NonNull
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    final as<MediatedBannerAdapter, MediatedBannerAdapter.MediatedBannerAdapterListener> listener;

    BannerContainer(@Nullable ViewGroup containerView,
                    @NonNull as<MediatedBannerAdapter, MediatedBannerAdapter.MediatedBannerAdapterListener> listener) {
        this.containerRef = new WeakReference<>(containerView);
        this.listener = listener;
    }

    // Keeps only the last added child of the container.
    private void removeOldViews() {
        ViewGroup containerView = containerRef.get();
        if (containerView != null && containerView.getChildCount() > 0) {
            // With 3 children this gives 2, removing indices 0 and 1 so the last added child
            // stays; with 1 child it is 0 and nothing is removed.
            int oldViewCount = containerView.getChildCount() - 1;
            if (oldViewCount > 0) {
                containerView.removeViews(0, oldViewCount);
            }
        }
    }

    void attachBannerView(@NonNull final View bannerView) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup containerView = containerRef.get();
                // Returns if the container was collected or already holds this banner, so repeated
                // calls never add it twice.
                if (containerView == null || containerView.indexOfChild(bannerView) != -1) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                containerView.addView(bannerView, layoutParams);
                containerView.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Unregistered first so the trimming runs once per attach rather than on
                        // every frame.
                        bannerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        removeOldViews();
                        // True lets the current draw go ahead.
                        return true;
                    }
                });
            }
        });
    }
}
