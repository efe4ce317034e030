/*
 * Stand-in for Banner (com.youth.banner), written from this app's callers: told the 0-based position
 * of the image clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
