/*
 * One directory person as five text fields with getters only; name has a starting value while
 * title, club, mobile and email start null, so only name can be read without a null check unless
 * parsing sets it to null.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.pstSearch;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One person of the district directory.
 */
public class DirectorySrearchData implements AppBeanData {

    /** Starts empty, so the filters may call getName() on any row. */
    private String name = "";
    private String title;
    private String club;
    private String mobile;
    private String email;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getClub() {
        return club;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
