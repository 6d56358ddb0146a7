/*
 * Wraps a directory reply; status and pages are ints that stay 0 unless parsing sets them, so a
 * missing value reads as 0, not null, and the DirectorySrearchData rows come from JSON key "data"
 * with getData returning the held list.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.pstSearch;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the cabinet, PST and search requests (1018-1020); status and pages are numbers.
 */
public class DirectorySearchModel implements AppBeanData {

    private int status;
    private int pages;
    @SerializedName("data")
    private ArrayList<DirectorySrearchData> data;

    public int getStatus() {
        return status;
    }

    public int getPages() {
        return pages;
    }

    public ArrayList<DirectorySrearchData> getData() {
        return data;
    }
}
