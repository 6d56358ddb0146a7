/*
 * Shows the governor's team in a ViewPager under a header that carries a title passed in through
 * instance. The title travels in the fragment arguments and is read in onViewCreated, before
 * initViews sets up the views and requests the team list. The TEAM_GET answer is stored in
 * teamAuth and handled on the UI thread by updateRunnable, which builds the pager adapter from its
 * data when the status is 200.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.adapter.CustomPagerAdapter;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.GovernorsTeam.GovernerTeamAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.GovernorsTeam.GovernerTeamData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;

public class GovernosTeamFragment extends BaseFragment implements View.OnClickListener{
    private View inflateView;
    private static final String EXTRA_DATA = "TITTLE";
    private ArrayList<GovernerTeamData> teamlistData;
    private Handler handler = null;
    private GovernerTeamAuth teamAuth;
    private ViewPager mViewPager;
    CustomPagerAdapter mCustomPagerAdapter;
    private TabLayout tabLayout;
    private RelativeLayout header_tyt;
    private TextView headerTxt;
    private LinearLayout back_btn;
    private String tittle ="";
    /**
     * Putting tittle in the arguments Bundle keeps it available when the system recreates the
     * fragment, which a constructor argument would not.
     */
    public static GovernosTeamFragment instance(String tittle) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DATA, tittle);
        GovernosTeamFragment mainFragment = new GovernosTeamFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.governer_team, null);
        return inflateView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here, before initViews, because initViews puts tittle into the
        // header. Without arguments tittle stays the empty string.
        if(getArguments() != null){
            tittle =  getArguments().getString(EXTRA_DATA);
        }
        initViews();
    }
    private void initViews() {
        handler = new Handler();
        header_tyt = ((RelativeLayout)inflateView.findViewById(R.id.header_txt_ll));
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        // This fragment does not use the layout's tabs; all content is in the pager.
        tabLayout.setVisibility(View.GONE);
        mViewPager = (ViewPager) inflateView.findViewById(R.id.pager);

        back_btn = (LinearLayout)inflateView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        headerTxt = (TextView)inflateView.findViewById(R.id.headerTxt);
        // An empty title leaves the header text as the layout sets it.
        if(!TextUtils.isEmpty(tittle)){
            headerTxt.setText(tittle);
        }
        getNetworkRequest(RequestType.TEAM_GET,NetworkConstants.GOVERNOSTEAM, this);
    }

    private void createList(ArrayList<GovernerTeamData> data) {
        // Each call makes a new adapter over the given list and replaces the pager's current one.
        mCustomPagerAdapter = new CustomPagerAdapter(getFragmentManager(),getActivity(),data);
        mViewPager.setAdapter(mCustomPagerAdapter);

    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        // Answers for any other request type are ignored.
        if(requestType ==  RequestType.TEAM_GET) {
            teamAuth = (GovernerTeamAuth)appBean;
            handler.post(updateRunnable);
        }
    }
    /**
     * Posted through handler, so it runs on the UI thread, and it acts only while the fragment is
     * attached. A null answer shows the server error dialog. A status equal to "200" ignoring
     * case, with non-null data, fills the pager. "201" only hides the keyboard. An empty status or
     * any other value changes nothing.
     */
    final Runnable updateRunnable = new Runnable() {
        public void run() {
            if (isAdded()) {
                if (teamAuth == null) {
                    Utils.getInstance().showAlertDialog(
                            getActivity(),
                            getResources().getString(
                                    R.string.server_error), null);
                } else if (!TextUtils.isEmpty(teamAuth.getStatus())) {
                    if (teamAuth.getStatus().equalsIgnoreCase("200")) {
                        if (teamAuth.getData() != null) {
                            createList(teamAuth.getData());
                        }
                    } else if (teamAuth.getStatus().equalsIgnoreCase("201")) {
                        Utils.getInstance().hideKeyBoard(getActivity());
                    }
                }
            }

        }
    };
    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button hands the press to the host activity's own back handling.
            case R.id.back_btn:
                ((BaseActivity) getActivity()).onBackPressed();
                break;

            default:
                break;
        }

    }

}
