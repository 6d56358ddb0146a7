/*
 * Carries the config reply with only getters; changeEpoc is kept as text, not a number, and both
 * values stay null until parsing sets them.
 */
package com.jallerel.lionsclubsdistrict323g1App.model;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * Reply of the config request (1017): the splash image and its change marker.
 */
public class ConfigVo implements AppBeanData {

    private String changeEpoc;
    private String splashScreen;

    public String getChangeEpoc() {
        return changeEpoc;
    }

    public String getSplashScreen() {
        return splashScreen;
    }
}
