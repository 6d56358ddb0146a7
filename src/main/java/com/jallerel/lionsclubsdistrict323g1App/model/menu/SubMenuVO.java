/*
 * Wraps a submenu response: a status string plus the list of SubMenuData items, which Gson reads
 * from the JSON key "data" rather than from the field name.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

public class SubMenuVO implements AppBeanData {

	private String status;
		@Expose
	@SerializedName("data")
	private ArrayList<SubMenuData> subMenuList;

	public String getStatus() {
		return status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public ArrayList<SubMenuData> getSubMenuList() {
		return subMenuList;
	}

	public void setSubMenuList(final ArrayList<SubMenuData> subMenuList) {
		this.subMenuList = subMenuList;
	}

}
