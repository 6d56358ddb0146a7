/*
 * Holds one int, showAfterScreenViews, which stays 0 unless parsing sets it; there is no setter.
 */
package com.jallerel.lionsclubsdistrict323g1App.network.model;

/**
 * One feature's settings in AppConfig.
 */
public class ConfigProperties {

    private int showAfterScreenViews;

    public int getShowAfterScreenViews() {
        return showAfterScreenViews;
    }
}
