/*
 * Shows a list of cabinet entries with a title, a toggled filter box and a call action. instance
 * puts the title into the arguments; onViewCreated reads it and runs initViews, which wires the
 * views and requests the MICRO_CABINET list. The reply arrives in onCompleteResponse, is stored in
 * microCabinetVO and handed by updateRunnable to createList, which builds the adapter. Typed text
 * filters that adapter. The adapter reports "call" taps back through onItemClickedV2, which dials
 * the entry's mobile number.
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
import com.jallerel.lionsclubsdistrict323g1App.adapter.MicroCabinetAdapter;
import com.jallerel.lionsclubsdistrict323g1App.model.microcabinet.MicroCabinetData;
import com.jallerel.lionsclubsdistrict323g1App.model.microcabinet.MicroCabinetVO;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class MicroCabinetFragment extends BaseFragment implements View.OnClickListener, ClickedListenerCallback {


    private static final String EXTRA_DATA = "TITTLE";
    private View inflateView;
    private Handler handler = null;
    //*************Views*******************//
    private RelativeLayout header_tyt;
    private TabLayout tabLayout;
    private TextView headerTxt;
    private EditText editsearch;
    private LinearLayout progressBar;

    private MicroCabinetAdapter adapter;
    private MicroCabinetVO microCabinetVO;
    private ArrayList<MicroCabinetData> clublistdata;
    private ListView clubList;
    private LinearLayout back_btn, action_search;
    private boolean serarchVisible = false;
    private String tittle = "";


    /**
     * The title is stored under "TITTLE" and read back in onViewCreated; a null or empty title
     * leaves the layout's header text in place.
     */
    public static MicroCabinetFragment instance(String tittle) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_DATA, tittle);
        MicroCabinetFragment mainFragment = new MicroCabinetFragment();
        mainFragment.setArguments(arguments);
        return mainFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Views are only inflated here; wiring waits for onViewCreated, after arguments have been
        // read.
        inflateView = inflater.inflate(R.layout.club, null);
        return inflateView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            tittle = getArguments().getString(EXTRA_DATA);
        }
        initViews();
    }

    private void initViews() {

        handler = new Handler();
        header_tyt = (RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);

        clubList = (ListView) inflateView.findViewById(R.id.clubList);
        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        headerTxt = (TextView) inflateView.findViewById(R.id.headerTxt);
        if (!TextUtils.isEmpty(tittle)) {
            headerTxt.setText(tittle);
        }

        action_search = (LinearLayout) inflateView.findViewById(R.id.action_search);
        action_search.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);
        action_search.setOnClickListener(this);


        progressBar = (LinearLayout) inflateView.findViewById(R.id.progressBar);
        // Stays visible until createList hides it, so a null reply or a non-200 status leaves the
        // spinner on screen.
        progressBar.setVisibility(View.VISIBLE);

        editsearch = (EditText) inflateView.findViewById(R.id.getQuote_editSearchBox);

        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercased with the default locale before filtering. Filtering only runs once
                // createList has created an adapter.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filter(text);
                }
            }
        });


        String url = NetworkConstants.MICRO_CABINET;
        // Starts the fetch as soon as the views are wired; the reply comes back to
        // onCompleteResponse because this is passed as listener.
        getNetworkRequest(RequestType.GET_MICROCABINET_LIST, url, this);

    }


    private void createList(ArrayList<MicroCabinetData> cabinetData) {
        // Hides the progress indicator and sets a new adapter. Passing this lets the adapter call
        // back into onItemClickedV2.
        progressBar.setVisibility(View.GONE);
        adapter = new MicroCabinetAdapter(getActivity(), cabinetData, this);
        clubList.setAdapter(adapter);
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
        if (requestType == RequestType.GET_MICROCABINET_LIST) {
            microCabinetVO = (MicroCabinetVO) appBean;
            // Posts to the handler created in initViews so the list is built on that thread's
            // looper.
            handler.post(updateRunnable);
        }
    }

    final Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            // A detached fragment skips the update, because getActivity and getResources need an
            // attachment.
            if (MicroCabinetFragment.this.isAdded()) {
                if (microCabinetVO == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {
                    // Status is a string here; an empty status is ignored, "200" builds the list
                    // and "201" only hides the keyboard.
                    if (!TextUtils.isEmpty(microCabinetVO.getStatus())) {
                        if (microCabinetVO.getStatus().equalsIgnoreCase("200")) {
                            if (microCabinetVO.getCabinetList() != null) {
                                createList(microCabinetVO.getCabinetList());
                            }
                        } else if (microCabinetVO.getStatus().equalsIgnoreCase("201")) {
                            Utils.getInstance().hideKeyBoard(getActivity());
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                ((BaseActivity) getActivity()).onBackPressed();
                break;

            case R.id.action_search:
                // Each tap flips visibility. Hiding the box keeps its text and leaves the current
                // filter applied.
                if (serarchVisible) {
                    serarchVisible = false;
                    editsearch.setVisibility(View.GONE);
                } else {
                    serarchVisible = true;
                    editsearch.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClicked(int position, String action) {
    }

    @Override
    public void onItemClickedV2(String action, AppBeanData data) {
        // Only the "call" action is handled, and its data must be a MicroCabinetData; entries
        // without a mobile number are skipped.
        if (action.equalsIgnoreCase("call")) {
            MicroCabinetData dataObj = (MicroCabinetData) data;
            if (!TextUtils.isEmpty(dataObj.getMobile())) {
                Launchdialer(dataObj.getMobile());
            }
        }
    }

    private void Launchdialer(String phone_no) {
        if (getActivity() != null) {
            // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Without
            // it startActivity would throw a SecurityException, so no call is placed.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone_no));
            // No permission request is made here, so without a prior grant the tap does nothing.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            }
        }
    }


}
