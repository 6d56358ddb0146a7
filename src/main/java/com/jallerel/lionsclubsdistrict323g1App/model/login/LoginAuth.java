/*
 * Wraps the login reply: status and message as text and the nested LoginData under key data, which
 * stays null unless parsing sets it, so check it before reading the user.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.login;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * Reply of the login request (1002); data is the signed-in user.
 */
public class LoginAuth implements AppBeanData {

    private String status;
    private String message;
    private LoginData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getData() {
        return data;
    }
}
