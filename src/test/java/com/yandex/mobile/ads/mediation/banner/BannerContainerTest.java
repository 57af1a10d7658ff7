/*
 * Robolectric tests of how BannerContainer places a banner view into a RelativeLayout. After
 * attaching and a pre-draw pass, the banner should be the only child, centred at wrap-content
 * size, with both views visible. A null container should leave the banner untouched, and attaching
 * the same banner twice should add it only once.
 */
package com.yandex.mobile.ads.mediation.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.impl.as;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerContainerTest {

    private final RelativeLayout container = new RelativeLayout(RuntimeEnvironment.getApplication());
    private final View banner = new View(container.getContext());

    /**
     * Idles the main looper so any work that attachBannerView queued on the main thread runs
     * before the test asserts.
     */
    private void attach(BannerContainer bannerContainer) {
        bannerContainer.attachBannerView(banner);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void attachShowsBannerAndDropsOlderViewsOnPreDraw() {
        // Starts with a stale child, a GONE container and an invisible banner, so each assertion
        // below shows a change.
        container.addView(new View(container.getContext()));
        container.setVisibility(View.GONE);
        banner.setVisibility(View.INVISIBLE);
        attach(new BannerContainer(container, new as<>()));
        // Fires the pre-draw listeners directly rather than waiting for a layout pass; the stale
        // child must be gone after this.
        banner.getViewTreeObserver().dispatchOnPreDraw();

        assertEquals(1, container.getChildCount());
        assertSame(banner, container.getChildAt(0));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, params.width);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void sameBannerIsAddedOnceAndGoneContainerIsLeftAlone() {
        // A GONE banner with a null container must get no parent and keep its visibility.
        banner.setVisibility(View.GONE);
        attach(new BannerContainer(null, new as<>()));
        assertNull(banner.getParent());
        assertEquals(View.GONE, banner.getVisibility());

        BannerContainer bannerContainer = new BannerContainer(container, new as<>());
        attach(bannerContainer);
        // A second attach of the same banner must not add a duplicate child.
        attach(bannerContainer);
        assertEquals(1, container.getChildCount());
    }
}
