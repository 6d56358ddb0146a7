/*
 * Shows a searchable list of regions fetched from the server, under a title passed in the fragment
 * arguments. onViewCreated reads the title and calls initViews. initViews wires the header, hides
 * the tab strip and the search button, shows the progress bar, attaches a text filter and issues
 * the GET_REGION_LIST request with this fragment as the callback. onCompleteResponse stores the
 * reply in regionsVO and posts updateRunnable, which builds the adapter and hides the progress
 * bar. Row taps come back through onItemClicked, which dials the tapped region's mobile number.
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
import com.jallerel.lionsclubsdistrict323g1App.adapter.RegionListAdaptor;
import com.jallerel.lionsclubsdistrict323g1App.model.regions.RegionData;
import com.jallerel.lionsclubsdistrict323g1App.model.regions.RegionsVO;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class RegionListFragment extends BaseFragment implements View.OnClickListener,ClickedListenerCallback{

    private TabLayout tabLayout;
    private View inflateView;
    private RelativeLayout header_tyt;
    private LinearLayout back_btn,action_search,progressBar;
    private ListView clubList;
    private TextView headerTxt;
    /**
     * Created in initViews and used by onCompleteResponse, so a response can only be posted after
     * initViews has run.
     */
    private Handler handler = null;
    private EditText editsearch;
    /**
     * Tracks whether editsearch is shown. It starts false and flips only when action_search is
     * clicked.
     */
    private boolean serarchVisible = false;
    private RegionsVO regionsVO;
    private RegionListAdaptor adapter;
    private ArrayList<RegionData> regionsDataList;
    private static final String EXTRA_DATA = "TITTLE";
    private String tittle = "";

    /**
     * Keeps the title in the arguments Bundle, so onViewCreated can read it back under EXTRA_DATA.
     */
    public static RegionListFragment instance(String tittle) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DATA, tittle);
        RegionListFragment mainFragment = new RegionListFragment();
        mainFragment.setArguments(bundle);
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
        // Arguments are null only when the fragment is built without instance(). The title then
        // stays "" and headerTxt keeps its layout text.
        if (getArguments() != null) {
            tittle = getArguments().getString(EXTRA_DATA);
        }
        initViews();
    }

    /**
     * Every lookup goes through inflateView, so this must run after onCreateView has returned the
     * inflated layout.
     */
    private void initViews() {
        handler = new Handler();
        header_tyt =(RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout)inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        clubList = (ListView) inflateView.findViewById(R.id.clubList);
        back_btn = (LinearLayout)inflateView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        headerTxt = (TextView)inflateView.findViewById(R.id.headerTxt);
        if(!TextUtils.isEmpty(tittle)){
            headerTxt.setText(tittle);
        }
        action_search = (LinearLayout)inflateView. findViewById(R.id.action_search);
        action_search.setVisibility(View.GONE);
        back_btn.setOnClickListener(this);
        action_search.setOnClickListener(this);
        progressBar = (LinearLayout) inflateView.findViewById(R.id.progressBar);
        // The progress bar stays visible until createList runs. It stays up on a null reply, a
        // non-200 status or a null region list.
        progressBar.setVisibility(View.VISIBLE);
        editsearch = (EditText) inflateView.findViewById(R.id.getQuote_editSearchBox);
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // The filter gets lowercased text: typing "North" passes "north" to
                // adapter.filter. Text typed before the reply arrives is ignored because adapter
                // is still null.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                if(adapter != null){
                adapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
        });
        // The request type given here is the value onCompleteResponse compares against. A reply
        // carrying any other type is dropped.
        getNetworkRequest(RequestType.GET_REGION_LIST, NetworkConstants.REGIONS,RegionListFragment.this);
    }


    /**
     * Runs on the thread whose Handler was created in initViews, which is the UI thread that ran
     * onViewCreated, so it may touch views. isAdded stops getResources and getActivity from being
     * used after detach. A null reply shows the server-error dialog. Status "200" builds the list
     * if one is present. "201" only hides the keyboard, and any other status does nothing.
     */
    final Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            if (isAdded()) {
                if (regionsVO == null) {
                    Utils.getInstance().showAlertDialog(
                            getActivity(),
                            getResources().getString(R.string.server_error), null);
                } else {
                    if (!TextUtils.isEmpty(regionsVO.getStatus())) {
                        if (regionsVO.getStatus().equalsIgnoreCase("200")) {
                              if (regionsVO.getRegionList() != null) {
                                createList(regionsVO.getRegionList());
                              }
                        } else if (regionsVO.getStatus().equalsIgnoreCase("201")) {
                            Utils.getInstance().hideKeyBoard(
                                    getActivity());
                        }
                    }
                }
            }
        }
    };

    /**
     * A new adapter replaces any earlier one on each call. The list passed here is the same one
     * onItemClicked later indexes through regionsVO.
     */
    private void createList(ArrayList<RegionData> regions) {
        progressBar.setVisibility(View.GONE);
        adapter = new RegionListAdaptor(getActivity(),
                regions,this);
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
    public void onCompleteResponse(final int requestType, AppBeanData appBean) {
        // The cast assumes that a GET_REGION_LIST reply is always a RegionsVO.
        if (requestType == RequestType.GET_REGION_LIST) {
            regionsVO = (RegionsVO) appBean;
            // Posting moves the UI work onto the handler's thread, whichever thread delivered the
            // response.
            handler.post(updateRunnable);
        }
    }


    @Override
    public void onClick(View view) {
        // The back button delegates to the host's onBackPressed, so the host activity must be a
        // BaseActivity or the cast throws.
        switch (view.getId()) {
            case R.id.back_btn:
                ((BaseActivity) getActivity()).onBackPressed();
                break;
            case R.id.action_search:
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
    public void onItemClicked(int position,String type) {
        // Only the "call" type is acted on, compared without case. position indexes the region
        // list, so position 2 dials the third region's mobile.
        if(type.equalsIgnoreCase("call")){
            Launchdialer(regionsVO.getRegionList().get(position).getMobile());
        }
    }

    @Override
    public void onItemClickedV2(String action, AppBeanData data) {}

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission. It is skipped once
     * the fragment is detached, or without the grant.
     */
    private void Launchdialer(String phone_no) {
        if (getActivity() != null) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // A mobile of "9876543210" becomes the URI tel:9876543210.
            callIntent.setData(Uri.parse("tel:" + phone_no));
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            }
        }
    }
}
