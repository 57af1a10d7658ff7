/*
 * Declares an abstract class whose only member is an empty nested listener interface.
 */
package com.yandex.mobile.ads.mediation.banner;

public abstract class MediatedBannerAdapter {

    public interface MediatedBannerAdapterListener {
    }
}
