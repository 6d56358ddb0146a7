package com.jallerel.lionsclubsdistrict323g1App.netcomm;

/**
 * What addNewRequestGet parses request 1018 into; callers read nothing from it.
 */
public class AutoSearchVO implements AppBeanData {

}
