/*
 * Shows a searchable list of clubs fetched from the server and lets the user call a club's mobile
 * number. The caller supplies the header title through instance, which stores it in the fragment
 * arguments. onViewCreated reads the title back before initViews wires the views and sends the
 * club request. The response arrives in onCompleteResponse, which keeps it in clubauth and posts
 * updateRunnable to build a ClubListAdapter. The search box then filters that adapter, and the
 * adapter reports call taps back through onItemClickedV2.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.adapter.ClubListAdapter;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.club.ClubAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.club.ClubData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class ClubFragment extends BaseFragment implements View.OnClickListener, ClickedListenerCallback {

    /**
     * Argument key that instance writes the title under and onViewCreated reads it from.
     */
    private static final String EXTRA_DATA = "TITTLE";
    private View inflateView;
    private Handler handler = null;
    private RelativeLayout header_tyt;
    private LinearLayout back_btn;
    private LinearLayout action_search;
    /**
     * Starts false and is flipped by each action_search tap; it mirrors whether editsearch is
     * shown.
     */
    private boolean serarchVisible = false;
    private TabLayout tabLayout;
    private TextView headerTxt;
    private LinearLayout progressBar;
    private ListView clubList;
    private ArrayList<ClubData> clublistdata;
    /**
     * Stays null until a successful response has been rendered, so text typed into the search box
     * before then filters nothing.
     */
    private ClubListAdapter adapter;
    private ClubAuth clubauth;
    /**
     * Defaults to empty, so the layout's own header text stays when no title argument is given.
     */
    private String tittle="";
    private EditText editsearch;

    /**
     * The title goes into the arguments rather than a field, because arguments survive the
     * framework recreating the fragment.
     */
    public static ClubFragment instance(String tittle) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_DATA, tittle);
        ClubFragment mainFragment = new ClubFragment();
        mainFragment.setArguments(arguments);
        return mainFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.club, null);
        return inflateView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are absent only when the fragment was built without instance, and then the
        // title stays empty.
        if (getArguments() != null) {
                    tittle = getArguments().getString(EXTRA_DATA);
        }
        initViews();
    }

    private void initViews() {
        // The handler is created on the UI thread during view setup, so updateRunnable posted to
        // it always runs on the UI thread.
        handler = new Handler();
        header_tyt = (RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        clubList = (ListView) inflateView.findViewById(R.id.clubList);
        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        headerTxt = (TextView) inflateView.findViewById(R.id.headerTxt);
        if (!TextUtils.isEmpty(tittle)){
            headerTxt.setText(tittle);
        }
        action_search = (LinearLayout) inflateView.findViewById(R.id.action_search);
        action_search.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);
        action_search.setOnClickListener(this);
        progressBar = (LinearLayout) inflateView.findViewById(R.id.progressBar);
        // The progress bar stays visible until createList hides it, so an empty or non-200 status
        // leaves it showing.
        progressBar.setVisibility(View.VISIBLE);
        editsearch = (EditText) inflateView.findViewById(R.id.getQuote_editSearchBox);
        editsearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The query is lowercased with the device locale before it reaches adapter.filter,
                // and any typing that happens while adapter is null is dropped.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                if(adapter!=null) {
                    adapter.filter(text);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Results come back to onCompleteResponse tagged RequestType.CLUB_GET.
        getNetworkRequest(RequestType.CLUB_GET,NetworkConstants.CLUB,this);
    }

    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        // Responses of any other request type are ignored.
        if (requestType == RequestType.CLUB_GET) {
            clubauth = (ClubAuth) appBean;
            // Posting defers the UI work to the handler's thread, and run checks isAdded before it
            // touches the views.
            handler.post(updateRunnable);
        }
    }

    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // The fragment may have been detached while the request was in flight, and getActivity
            // and getResources need it attached.
            if (isAdded()) {
                if (clubauth == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {
                    // An empty status does nothing. "200" builds the list when data is non-null,
                    // "201" only hides the keyboard, and any other status is ignored.
                    if (TextUtils.isEmpty(clubauth.getStatus())) {
                    } else {
                        if (clubauth.getStatus().equalsIgnoreCase("200")) {
                            if (clubauth.getData() != null) {
                                createList(clubauth.getData());
                            }
                        } else if (clubauth.getStatus().equalsIgnoreCase("201")) {
                            Utils.getInstance().hideKeyBoard(getActivity());
                        }
                    }
                }
            }
        }
    };

    /**
     * Hides the progress bar, then replaces any earlier adapter with a new one over this list,
     * passing this fragment as the callback for row actions.
     */
    private void createList(ArrayList<ClubData> clubData) {
        progressBar.setVisibility(View.GONE);
        adapter = new ClubListAdapter(getActivity(),clubData,this);
        clubList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn: {
                ((BaseActivity) getActivity()).onBackPressed();
            }
            break;
            case R.id.action_search: {
                // Hiding the box does not clear its text, so the filter that was last applied
                // stays in effect.
                if (serarchVisible) {
                    serarchVisible = false;
                    editsearch.setVisibility(View.GONE);
                } else {
                    serarchVisible = true;
                    editsearch.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    @Override
    public void onItemClicked(int position, String action) {

    }

    @Override
    public void onItemClickedV2(String action, AppBeanData data) {
        // Only the "call" action is handled, matched without regard to case. The data is cast to
        // ClubData, and a row with an empty mobile does nothing.
        if (action.equalsIgnoreCase("call")){
            ClubData dataObj = (ClubData) data;
            if (!TextUtils.isEmpty(dataObj.getMobile())){
                Launchdialer(dataObj.getMobile());
            }
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, so the app needs the
     * CALL_PHONE permission; without the grant no call is placed.
     */
    private void Launchdialer(String phone_no) {
        if (getActivity() != null) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone_no));
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            }
        }
    }


}
