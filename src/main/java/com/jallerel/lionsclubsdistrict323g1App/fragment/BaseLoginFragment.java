/*
 * Base for login screens, holding public fields for the username, password, remember-me and
 * progress views that subclasses set up. postData sends the login parameters as a JSON POST to the
 * login URL. getDataList issues a GET for any request type. Both register this fragment as
 * listener, and the callbacks do nothing unless a subclass overrides them.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.Communicator;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.NetworkListiners;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;

import java.util.HashMap;

public class BaseLoginFragment extends Fragment implements NetworkListiners {
    public EditText et_username,et_password;
    public CheckBox chk_RememberMe;
    public RelativeLayout progressBarr;

    public void postData(HashMap<String, String> params) {
        Communicator.getInstance().addJsonRequestPost(getActivity(), RequestType.REQ_LOGIN_POST, NetworkConstants.LOGIN_URL,params, this);
    }
    public void getDataList(int requesttype,String url) {

        Communicator.getInstance().addNewRequestGet(getActivity(), requesttype,url, this);


    }
    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
    }

    @Override
    public void onError(VolleyError volleyError) {

    }
}
