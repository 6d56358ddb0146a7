/*
 * Holds shared string keys and screen labels, a shared date format and a helper that builds an
 * image folder path on external storage. The upper block is final. The screen-name block from
 * HELP_SCREEN down is plain public static, so any code can reassign those values at run time and
 * every reader sees the change. Callers of getAppImageFolder get a path string only; nothing here
 * creates the folder.
 */
package com.jallerel.lionsclubsdistrict323g1App.network.model;

import android.content.Context;
import android.os.Environment;

import com.jallerel.lionsclubsdistrict323g1App.R;

import java.io.File;
import java.text.SimpleDateFormat;

public class AppConstants {

	public static final String SERVER_URL = "";
	public static final String SERIALIZABLE_OBJECT = "SERIALIZABLE_OBJECT";
	public static final String POSITION = "POSITION";
	public static final String POSITION_VALUE = "POSITION_VALUE";
	public static final String INDICE_GRAPH_URL = "INDICE_GRAPH_URL";
	public static final String INDICE_VALUE = "INDICE_VALUE";
	public static final String CATEGORY_ID = "CATEGORY_ID";
	public static final String CATEGORY_NAME = "CATEGORY_NAME";
	public static final String SUBCATEGORY_NAME = "SUBCATEGORY_NAME";
	public static final String PRODUCTIMAGEURL = "PRODUCTIMAGEURL";
	public static final String OTHER_VIEW = "OTHER_VIEW";
	public static final String CATEGORY_TAB_URL = "CATEGORY_TAB_URL";
	public static final String SHOWSCREEN_NAME = "SHOWSCREEN_NAME";
	public static final String KEY_PRODUCT_DATA = "KEY_PRODUCT_DATA";
	public static final String OTP_DELIMITER = ":";
	public static final String SMS_ORIGIN = "IM-MLPMSG";
	public static final String SUBCATEGORY_ID = "SUBCATEGORY_ID";
	/**
	 * Not final, unlike the constants above, so any class can change these values at run time.
	 */
	public static String HELP_SCREEN = "Help";
	public static String LOGIN = "Login";
	public static String TRANSATION = "Transaction";
	public static String APP_REFERRAL = "APP_Referral";
	public static String PROFILE_SCREEN = "MyProfile";
	public static String UPDATEPROFILE_SCREEN = "UpdateProfile";
	public static String WISHLIST_SCREEN = "WishList";
	public static String LOGOUT_SCREEN = "Logout";
	public static String REFER_SCREEN = "ReferScreen";
	public static String REFER_NETWORK = "ReferNetwork";
	public static String MISSING_CASHBACK = "Missing_cashbak";
	public static String SCREEN_NAME = "SCREEN_NAME";
	public static String GUEST_LOGIN = "GUEST_LOGIN";
	public static String LOGIN_TYPE = "LOGIN_TYPE";
	public static String HOW_IT_WORKS = "HOW_IT_WORKS";
	public static String FAQS = "FAQS";

	/**
	 * Pattern dd/MM/yyyy gives a two-digit day, a two-digit month and a four-digit year, separated
	 * by slashes. It uses the device's default locale.
	 */
	public static SimpleDateFormat datepickerformat = new SimpleDateFormat
			("dd/MM/yyyy");


	/**
	 * Builds the path as the external storage root, then the app_name string, then "Images",
	 * joined with File.separator and with no trailing separator.
	 */
	public static String getAppImageFolder(Context context) {
		// Read from resources, so the folder name follows the app_name value for the current
		// locale.
		final String ROOT_FOLDER_NAME = context.getString(R.string.app_name);
		return Environment.getExternalStorageDirectory()+File.separator+ROOT_FOLDER_NAME+File.separator+"Images";
	}
}
