/*
 * Groups the app's configuration: a list of Analytics entries plus six ConfigProperties sections.
 * Any field can be null, so callers must check each one before use. Plain getters and setters
 * only, with no defaults or validation.
 */
package com.jallerel.lionsclubsdistrict323g1App.network.model;

import android.support.annotation.Nullable;

import java.util.List;

public class AppConfig {

    /**
     * Starts as null, not an empty list, so reading it before setAnalytics needs a null check.
     */
    @Nullable
    private List<Analytics> analytics = null;
    @Nullable
    private ConfigProperties rateApp;
    @Nullable
    private ConfigProperties shareApp;
    @Nullable
    private ConfigProperties updateVersion;
    @Nullable
    private ConfigProperties interstitial;
    @Nullable
    private ConfigProperties bannerAd;
    @Nullable
    private ConfigProperties videoConsumption;
    @Nullable
    public List<Analytics> getAnalytics() {
        return analytics;
    }

    public void setAnalytics(@Nullable List<Analytics> analytics) {
        this.analytics = analytics;
    }

    public ConfigProperties getRateApp() {
        return rateApp;
    }

    public void setRateApp(ConfigProperties rateApp) {
        this.rateApp = rateApp;
    }

    public ConfigProperties getShareApp() {
        return shareApp;
    }

    public void setShareApp(ConfigProperties shareApp) {
        this.shareApp = shareApp;
    }

    public ConfigProperties getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(ConfigProperties updateVersion) {
        this.updateVersion = updateVersion;
    }

    public ConfigProperties getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(ConfigProperties interstitial) {
        this.interstitial = interstitial;
    }

    public ConfigProperties getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(ConfigProperties bannerAd) {
        this.bannerAd = bannerAd;
    }

    public ConfigProperties getVideoConsumption() {
        return videoConsumption;
    }

    public void setVideoConsumption(ConfigProperties videoConsumption) {
        this.videoConsumption = videoConsumption;
    }
}
