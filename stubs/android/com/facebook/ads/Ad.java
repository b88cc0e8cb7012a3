/*
 * Stand-in for Facebook Audience Network's Ad (com.facebook.ads): what every ad object is. There
 * is no ad network here; every load reports AdError.NO_FILL.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
