package com.albelix.views;

/** Takes a shown banner (a banner.BannerHolder) off the screen: DispatchRunnable kind 3 detaches its view. */
public class OverlayRemover {
    public Object holder;

    public OverlayRemover(Object holder) {
        this.holder = holder;
    }
}
