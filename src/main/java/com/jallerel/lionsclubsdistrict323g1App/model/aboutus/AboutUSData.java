/*
 * Holds one about us entry as four text fields exposed through getters only, so the values cannot
 * be changed after parsing; each stays null until parsing sets it.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.aboutus;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * The governor's about us entry; image is a URL.
 */
public class AboutUSData implements AppBeanData {

    private String name;
    private String title;
    private String aboutDescription;
    private String image;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAboutDescription() {
        return aboutDescription;
    }

    public String getImage() {
        return image;
    }
}
