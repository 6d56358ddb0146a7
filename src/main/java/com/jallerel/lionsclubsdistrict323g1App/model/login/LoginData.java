/*
 * Holds the signed-in account; Utils.setAuthData copies each of these five fields into shared
 * preferences, so a field added here is not stored unless that method is changed too.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.login;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * The signed-in account: type is "club" for a club, another value for the District Governor.
 */
public class LoginData implements AppBeanData {

    private String clubId;
    private String name;
    private String type;
    private String token;
    private String mobile;

    public String getClubId() {
        return clubId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }
}
