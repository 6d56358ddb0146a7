/*
 * One club row as four text fields with getters only; MicroData extends this class without adding
 * fields, so a field added here also changes what micro cabinet rows carry.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.directory.club;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One club with its president's name, title and mobile.
 */
public class ClubData implements AppBeanData {

    private String clubName;
    private String name;
    private String title;
    private String mobile;

    public String getClubName() {
        return clubName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getMobile() {
        return mobile;
    }
}
