/*
 * Holds the key names under which login and user details are stored in shared preferences.
 */
package com.jallerel.lionsclubsdistrict323g1App.utils;

public class SharedPrefrenceConstant {

  public static String ISLOGIN = "ISLOGIN";

  /**
   * This constant is named CLUBId, but the key it stores under is the string USERId.
   */
  public static String CLUBId = "USERId";

  public static String EMAIl = "EMAIl";

  public static String NAME = "NAME";

  public static String LASTLOGINTYPE = "LASTLOGINTYPE";

  public static String TYPE = "USERTYPE";

  public static String Token = "Token";

  public static String MOBILENUM = "MOBILENUM";

  public static String PASSWORD = "PASSWORD";

  public static String ISREMEMBERME = "ISREMEMBERME";

  public static String ISOTPVARIFIED = "ISOTPVARIFIED";

  public static String LOGINCLUBId = "LOGINCLUBId";

  public static String REFFERAL_CODE_PRESENT = "REFFERAL_CODE_PRESENT";
}
