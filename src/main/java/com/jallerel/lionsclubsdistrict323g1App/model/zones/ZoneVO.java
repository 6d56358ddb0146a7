/*
 * Wraps a zone-list response: a status string and the ZoneData items, which are read from the JSON
 * key "data" rather than from the field name.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.zones;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

public class ZoneVO implements AppBeanData {

	private String status;
		@Expose
	@SerializedName("data")
	private ArrayList<ZoneData> zoneList;

	public String getStatus() {
		return status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show here; it is null when the reply
	 * had no "data" key.
	 */
	public ArrayList<ZoneData> getZoneList() {
		return zoneList;
	}

	public void setZoneList(final ArrayList<ZoneData> zoneList) {
		this.zoneList = zoneList;
	}
}
