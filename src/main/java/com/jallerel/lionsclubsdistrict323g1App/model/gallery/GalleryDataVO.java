/*
 * Wraps the gallery replies; unlike most replies here, status is an int, so it stays 0 unless
 * parsing sets it, and callers compare it as a number, not as text.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.gallery;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the photo, video and newsletter requests (1010, 1021, 1022); status is a number.
 */
public class GalleryDataVO implements AppBeanData {

    private int status;
    @SerializedName("data")
    private ArrayList<GalleryData> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<GalleryData> getData() {
        return data;
    }
}
