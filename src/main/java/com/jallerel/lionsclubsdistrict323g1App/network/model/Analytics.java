/*
 * Holds two string values, GA and comscore, each with a getter and setter. AppConfig keeps a list
 * of these objects.
 */
package com.jallerel.lionsclubsdistrict323g1App.network.model;

public class Analytics {

    private String GA;
    private String comscore;

    public String getGA() {
        return GA;
    }

    public void setGA(String GA) {
        this.GA = GA;
    }

    public String getComscore() {
        return comscore;
    }

    public void setComscore(String comscore) {
        this.comscore = comscore;
    }
}
