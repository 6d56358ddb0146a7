/*
 * Abstract base for the app's fragments that handles host wiring, network callbacks and state
 * carried between views. onCreate takes the activity as mContext, clears this class's stored
 * state, and requires the activity to implement HostActivityInterface. onStart then registers the
 * fragment as the selected one. GET requests go through Communicator with this fragment as
 * listener, and replies come back through the NetworkListiners callbacks. onPause stores the
 * fragment's instance state in AppData under the class's simple name, and onCreateView reads the
 * bundle back out of it. The remaining methods open the dialer or a mail chooser for a tapped row.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jallerel.lionsclubsdistrict323g1App.base.AppData;
import com.jallerel.lionsclubsdistrict323g1App.callBack.HostActivityInterface;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySrearchData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.Communicator;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.NetworkListiners;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;

public abstract class BaseFragment extends Fragment implements NetworkListiners {
    /**
     * Set in onCreate, so the toast helpers cannot be used before that.
     */
    public Context mContext;

    public SavedState fragmentSavedState;

    /**
     * Filled by onCreateView only when AppData holds saved state for this class, and otherwise
     * left as it was.
     */
    public Bundle saveBundle;

    private View _rootView;

    public String tag = "";

    // call back via observer pattern
    protected HostActivityInterface hostActivityInterface;



    public BaseFragment() {

    }
    /**
     * Does nothing here; subclasses override it to handle their replies.
     */
    @Override
    public void onCompleteResponse(int requestType, AppBeanData data) {



    }

    public void getNetworkRequest(int requesttype, String url, NetworkListiners listiners) {
        // This fragment is always registered as the listener, so replies come to its own
        // onCompleteResponse or onError.
        Communicator.getInstance().addNewRequestGet(getActivity(), requesttype,url, this);


    }

    public void addNewNetworkRequestPost(int req, String url,
                                         NetworkListiners listiners, HashMap<String, String> params) {


    }

    public void addNewNetworkRequestStringPost(int req, String url,
                                               NetworkListiners listiners, HashMap<String, String> params) {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate clears this entry before onCreateView runs. A state is therefore found only
        // when the same instance rebuilds its view after an onPause, for example when it comes
        // back from the back stack. All instances of one class share this key.
        fragmentSavedState=( (AppData)getActivity().getApplication()).getFragmentSavedState(this.getClass().getSimpleName());
        if(fragmentSavedState!=null){
            Class<? extends SavedState> fragmentSavedStateClass=fragmentSavedState.getClass();

            // read the saved bundle from the private mState field
            try {
                // The bundle is read through reflection from a private field named mState. If the
                // field is not found, the exception is only printed and saveBundle keeps its
                // earlier value.
                Field fields=fragmentSavedStateClass.getDeclaredField("mState");
                if(fields!=null) {
                    fields.setAccessible(true);
                   saveBundle=(Bundle)(fields.get(fragmentSavedState));


                }
            } catch (NoSuchFieldException e){
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        // The base Fragment returns no view here. Subclasses that override onCreateView without
        // calling super, such as AboutUsFragment, never reach the lookup above.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Writes s at error level under the tag "response".
     */
    public void Log(String s) {
        android.util.Log.e("response", s);
    }

    @Override
    public void onDestroy() {
        // The stored state is dropped when the fragment is destroyed, so a new instance of the
        // same class starts without it.
        super.onDestroy();
        ( (AppData)getActivity().getApplication()).setFragmentSavedState(this.getClass().getSimpleName(),null);
    }


    public void  removeEntries(){

    }

    public void showInterstitialAds(Context mContext) {


    }

    @Override
    public void onPause() {
        // The state is saved on every pause so that onCreateView can read it back when the view is
        // rebuilt.
        super.onPause();
        (( AppData)getActivity().getApplication()).setFragmentSavedState(this.getClass().getSimpleName(),getFragmentManager().saveFragmentInstanceState(this));

    }

    public abstract boolean onBackPressed();

    public abstract String getTagText();

    /**
     * Every non-null error shows the same short "Error" toast, whatever went wrong.
     */
    @Override
    public void onError(VolleyError volleyError) {
        if (volleyError != null) {
            showToast("Error");

        }
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int message) {
        Toast.makeText(mContext, mContext.getString(message), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Inflates only on the first call. Later calls return that same view whatever layout is
     * passed, so a call with layout A followed by one with layout B still returns A's view.
     */
    public View createPersistentView(final LayoutInflater inflater,
                                     final ViewGroup container, final Bundle savedInstanceState,
                                     final int layout) {
        // initialize the program view only once
        if (this._rootView == null) {

            this._rootView = inflater.inflate(layout, null);

        }

        return this._rootView;
    }

    public boolean hasInitializedRootView = false;




    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        ( (AppData)getActivity().getApplication()).setFragmentSavedState(this.getClass().getSimpleName(),null);

            // The host is checked here, so an activity that does not implement the interface fails
            // as soon as the fragment is created.
            if (getActivity() instanceof HostActivityInterface) {

                this.hostActivityInterface = (HostActivityInterface)getActivity();
            } else {
                throw new ClassCastException("Hosting activity must implement "
                        + "HostActivityInterface and FacebookInterface.");
            }
    }




    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the host always knows which fragment came to the front most
        // recently.
        this.hostActivityInterface.setSelectedFragment(this);
    }

    /**
     * Actions are "call" and "email". Data is cast to DirectorySrearchData. Rows with an empty
     * mobile number or email are ignored.
     */
    public void onItemClickedV2(String action, AppBeanData data) {
        if (action.equals("call")) {
            DirectorySrearchData dataObj = (DirectorySrearchData) data;
            if(!TextUtils.isEmpty(dataObj.getMobile())) {
                Launchdialer(dataObj.getMobile());
            }
        }else if (action.equals("email")) {
            DirectorySrearchData dataObj = (DirectorySrearchData) data;
            if(!TextUtils.isEmpty(dataObj.getEmail())) {
                feedBack(dataObj.getEmail());
            }
        }
    }

    private void Launchdialer(String phone_no) {
        // Does nothing when mContext is null, which is the case before onCreate has run.
        if (mContext != null) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone_no));
            // ACTION_CALL needs CALL_PHONE. Without the grant nothing happens and no prompt is
            // shown.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                mContext.startActivity(callIntent);
            }
        }
    }

    public void feedBack(String emailId) {
        if (mContext != null) {
            // The subject and body are always empty. If decoding fails, the exception is only
            // printed and no chooser opens.
            String mailId = "";
            try {
                // The address is URL-decoded first, so "%40" becomes "@" and "+" becomes a space.
                mailId = URLDecoder.decode(emailId, "UTF-8");
                String subject = "";
                String mailBody = "";
                sendMail(mContext, mailId, subject, mailBody);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a chooser of mail apps addressed through a mailto: URI, started from the given context.
     */
    public void sendMail(final Context mContext, String mailID, String mailSubject, String mailBody) {
        // This parameter hides the mContext field, so the chooser starts from whichever context is
        // passed in.
        if (mContext != null) {
            // The address becomes the scheme-specific part of a mailto: URI, so only apps that
            // handle mailto: are offered.
            Intent emailIntent = new Intent(
                    Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", mailID, null));
            // HTML "<br>" tags become newlines, because mail clients receive this as plain text.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject.replaceAll("<br>", "\n"));
            emailIntent.putExtra(Intent.EXTRA_TEXT, mailBody.replaceAll("<br>", "\n"));
            mContext.startActivity(Intent.createChooser(emailIntent, "Feedback"));
        }
    }
}
