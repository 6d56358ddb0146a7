/*
 * Holds one team member as five text fields with getters only; image is a URL string, not a loaded
 * picture, so fetching it is left to the reader, and each field is null until parsing sets it.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.directory.GovernorsTeam;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One member of the governor's team; image is a URL.
 */
public class GovernerTeamData implements AppBeanData {

    private String title;
    private String name;
    private String address;
    private String mobile;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }
}
