/*
 * Signs a club in with its club id and password, then opens the club calendar. onCreateView starts
 * a background registration for push messages, whose result in gcmRegID is sent with the login.
 * initView then wires the fields and refills them from preferences when remember-me was saved. A
 * tap on submit runs validateLogin, then loginUser builds the form and posts it. The answer, or a
 * network error, reaches updateRunnable through the handler, which ends the wait and acts on the
 * status.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.model.login.LoginAuth;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.utils.GCMHelper;
import com.jallerel.lionsclubsdistrict323g1App.utils.SharedPreferenceVO;
import com.jallerel.lionsclubsdistrict323g1App.utils.SharedPrefrenceConstant;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.HashMap;

public class LoginFragment extends BaseLoginFragment implements View.OnClickListener{

    private static final String EXTRA_DATA = "Login MenuData";
    private View inflateView;
    private LinearLayout submitBtn;
    private LoginAuth authenticationData;
    private Handler handler = null;
    private ProgressBar progressBar;
    private EditText input_clubid;
    LinearLayout parentLay;
    private EditText input_password;
    private CheckBox rememberMe;
    SharedPreferences pref;
    // Written by the registration thread in GetGCM, read on the UI thread at login.
    volatile String gcmRegID;
    public static LoginFragment instance() {
        Bundle bundle = new Bundle();
        LoginFragment loginFragment = new LoginFragment();
        return loginFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        inflateView = inflater.inflate(R.layout.login, null);
        // Started before the views so that registration runs while the user types. A login sent
        // before it finishes goes without the registration id.
        GetGCM();
        initView();
        return inflateView;
    }

    private void initView() {
        handler = new Handler();
        parentLay = (LinearLayout) inflateView
                .findViewById(R.id.parentLay);
        parentLay.setOnClickListener(this);
        input_clubid = (EditText) inflateView.findViewById(R.id.input_clubid);
        input_password = (EditText) inflateView.findViewById(R.id.input_password);
        rememberMe = (CheckBox) inflateView.findViewById(R.id.rememberMe);
        submitBtn = (LinearLayout)inflateView.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        progressBar = (ProgressBar) inflateView
                .findViewById(R.id.progressBar);


        pref = SharedPreferenceVO
                .getInstance(getActivity());
        pref.edit();
        // Fields are refilled only when the remember flag was saved as true. Missing keys give
        // empty text.
        if (pref != null) {
            boolean val = pref.getBoolean(
                    SharedPrefrenceConstant.ISREMEMBERME, false);
            if (val) {

                input_clubid
                        .setText(pref.getString(
                                SharedPrefrenceConstant.LOGINCLUBId,
                                ""));
                input_password.setText(pref.getString(
                        SharedPrefrenceConstant.PASSWORD, ""));

                rememberMe.setChecked(true);

            }
        }

    }

    public void validateLogin(){
        // Checks run in order and stop at the first field that is empty after trimming, so only
        // one message shows per tap. The values sent later are not trimmed.
        if(input_clubid.getText().toString().trim().equals("")){
            Utils.getInstance().setErrorToastforShortOnTop(getActivity(),"Please enter club id");
        }else if(input_password.getText().toString().trim().equals("")){
            Utils.getInstance().setErrorToastforShortOnTop(getActivity(),"Please enter mobile no.");
        }else{
            loginUser();
        }


    }
    protected void loginUser() {
        Utils.getInstance().hideKeyBoard(getActivity());
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String ,String> valueMap = new HashMap<String,String>();
        // If registration has not finished or has failed, gcmRegID is null or empty and a fixed
        // deviceId is sent instead. deviceToken still carries gcmRegID as it is.
        if(!TextUtils.isEmpty(gcmRegID)){
            valueMap.put("deviceId",gcmRegID);
        }else {
            valueMap.put("deviceId","123456");
        }
        valueMap.put("model","Android");
        valueMap.put("deviceToken",gcmRegID);
        valueMap.put("password",input_password.getText().toString());
        valueMap.put("clubId",input_clubid.getText().toString());
        postData(valueMap);

    }

    @Override
    public void onClick(View v) {
        // These are two separate checks, but a view has only one id, so at most one branch runs.
        // Tapping the background layout only hides the keyboard.
        if(v.getId() ==  R.id.submitBtn){
            validateLogin();
        }  if(v.getId() ==  R.id.parentLay){
            Utils.getInstance().hideKeyBoard(getActivity());
        }

    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        if(requestType == RequestType.REQ_LOGIN_POST) {
            authenticationData = (LoginAuth)appBean;
            handler.post(updateRunnable);
        }

    }

    @Override
    public void onError(VolleyError volleyError) {
        // A failed login request ends the wait as an empty answer does.
        authenticationData = null;
        handler.post(updateRunnable);
    }

    private void GetGCM() {

        // Registration runs on its own thread so the UI thread is not held while it completes. A
        // failure is only printed, which leaves gcmRegID unset.
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    GCMHelper gcmRegistrationHelper = new GCMHelper(getActivity());
                    gcmRegID = gcmRegistrationHelper.GCMRegister(getString(R.string.gcm_defaultSenderId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();

    }

    /**
     * Runs on the UI thread and only while the fragment is attached. The progress bar is hidden
     * first, so every outcome ends the wait. Status 200 shows the message, stores the returned
     * data with the remember-me choice, clears the screen stack and opens ClubCalenderFragment.
     * Status 201, or any other status that has a message, shows that message as an error toast. An
     * empty status, or another status with no message, shows nothing more.
     */
    final Runnable updateRunnable = new Runnable() {
        public void run() {
            if (isAdded()) {
                progressBar.setVisibility(View.GONE);
                if (authenticationData == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error),
                            null);
                } else if (!TextUtils.isEmpty(authenticationData.getStatus())) {
                    if (authenticationData.getStatus().equalsIgnoreCase("200")) {
                        Utils.getInstance().setToastTypefaceforShort(getActivity(),authenticationData.getMessage());
                        Utils.getInstance().setAuthData(getActivity(),authenticationData.getData(),rememberMe.isChecked(),true,"");
                        ((BaseActivity) getActivity()).RemoveAllUpperScreen();
                        ((BaseActivity) getActivity()).addFragment(ClubCalenderFragment.instance(),true,true);
                    } else if (authenticationData.getStatus().equalsIgnoreCase("201")) {
                        Utils.getInstance().hideKeyBoard(getActivity());
                        Utils.getInstance().setErrorToastforShortOnTop(getActivity(),authenticationData.getMessage());

                    }else if(!TextUtils.isEmpty(authenticationData.getMessage())) {
                        Utils.getInstance().hideKeyBoard(getActivity());
                        Utils.getInstance().setErrorToastforShortOnTop(getActivity(), authenticationData.getMessage());
                    }
                }

            }

        }
    };

}
