/*
 * Holds one event or activity record as plain String fields, each with a getter and a setter and
 * no logic between them. Implementing AppBeanData makes the record Serializable, so it can be
 * passed wherever a parsed response model is expected.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.eventandactivity;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

public class EventandActivityData implements AppBeanData {

	private String id;
	private String name;
	/**
	 * Raw start and end dates are kept as text. Nothing here parses, checks or orders them, so an
	 * end date earlier than its start is stored as given.
	 */
	private String startDate;
	private String endDate;
	private String location;
	private String eventdescription;
	/**
	 * The display forms are independent of the raw dates: setting startDate or endDate leaves
	 * displayStartDate, displayEndDate, displayMonth, fullDisplayDate and shortDisplayDate
	 * unchanged, so they have to be set separately to stay in step.
	 */
	private String displayStartDate;
	private String displayEndDate;
	private String displayMonth;
	private String fullDisplayDate;
	private String shortDisplayDate;

	public String getDisplayMonth() {
		return displayMonth;
	}

	public void setDisplayMonth(String displayMonth) {
		this.displayMonth = displayMonth;
	}

	public String getShortDisplayDate() {
		return shortDisplayDate;
	}

	public void setShortDisplayDate(String shortDisplayDate) {
		this.shortDisplayDate = shortDisplayDate;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEventdescription() {
		return eventdescription;
	}

	public void setEventdescription(String eventdescription) {
		this.eventdescription = eventdescription;
	}

	public String getDisplayStartDate() {
		return displayStartDate;
	}

	public void setDisplayStartDate(String displayStartDate) {
		this.displayStartDate = displayStartDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getFullDisplayDate() {
		return fullDisplayDate;
	}

	public void setFullDisplayDate(String fullDisplayDate) {
		this.fullDisplayDate = fullDisplayDate;
	}

	public String getDisplayEndDate() {
		return displayEndDate;
	}

	public void setDisplayEndDate(String displayEndDate) {
		this.displayEndDate = displayEndDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
