/*
 * Shows a sub-menu of five entries whose labels come from the server, and opens the matching list
 * screen when one is tapped. onCreateView wires the views first. When saveBundle is non-null it
 * reads the list stored under "data", the key onSaveInstanceState writes; otherwise it requests
 * the list. The response reaches onCompleteResponse, which posts updateRunnable to fill the labels
 * through setData. Each tap passes the label that setData wrote as the title of the fragment it
 * opens.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.SubMenuData;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.SubMenuVO;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;

public class DirectoryFragment extends BaseFragment implements View.OnClickListener {

    private static final String EXTRA_DATA = "Login MenuData";
    private View inflateView;
    private Handler handler = null;
    private RelativeLayout header_tyt;
    private LinearLayout back_btn;
    private TabLayout tabLayout;
    private TextView headerTxt;
    private TextView govTeam;
    private TextView micro_cabinate;
    private TextView region;
    private TextView zone;
    private TextView club;
    private LinearLayout progressBar;
    private LinearLayout container;
    /**
     * The last response received, and also the only source onSaveInstanceState saves from.
     */
    private SubMenuVO subMenuVO;
    private ArrayList<SubMenuData> subMenuList;

    /**
     * Takes no arguments, because the labels come from the server.
     */
    public static DirectoryFragment instance() {
        Bundle arguments = new Bundle();
        DirectoryFragment contactFragment = new DirectoryFragment();
        return contactFragment;
    }

    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        inflateView = inflater.inflate(R.layout.directory, null);
        initViews();
        // The restore path hides the progress bar and sends no request. If no list was stored,
        // getSerializable returns null, setData leaves the layout's default labels, and the
        // container is still shown.
        if(saveBundle!=null) {
            progressBar.setVisibility(View.GONE);
            subMenuList = (ArrayList<SubMenuData>) saveBundle.getSerializable("data");
            setData(subMenuList);
        }
        else {
            // The result is delivered to onCompleteResponse tagged RequestType.GET_SUBMENU_LIST.
            getNetworkRequest(RequestType.GET_SUBMENU_LIST,NetworkConstants.SUB_MENU,this);
        }
        return inflateView;
    }

    private void initViews() {
        // Created on the UI thread, so updateRunnable posted to it runs there.
        handler = new Handler();
        header_tyt = (RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        progressBar = (LinearLayout) inflateView.findViewById(R.id.progressBar);
        container = (LinearLayout) inflateView.findViewById(R.id.container);
        // The layout's member search belongs to the directory screen that shares it.
        inflateView.findViewById(R.id.editSearchBox).setVisibility(View.GONE);
        govTeam = (TextView) inflateView.findViewById(R.id.txt_gov_team);
        micro_cabinate = (TextView) inflateView.findViewById(R.id.txt_micro_cabinet);
        region = (TextView) inflateView.findViewById(R.id.txt_region);
        zone = (TextView) inflateView.findViewById(R.id.txt_zone);
        club = (TextView) inflateView.findViewById(R.id.txt_club);
        // One listener serves all five entries, and onClick dispatches by view id.
        for (TextView entry : new TextView[]{govTeam, micro_cabinate, region, zone, club}) {
            entry.setOnClickListener(this);
        }
    }

    /**
     * Each sub-menu entry opens its list titled with the entry's name, as setData filled it.
     */
    @Override
    public void onClick(View v) {
        // The host activity is cast to BaseActivity for both back handling and adding fragments.
        BaseActivity host = (BaseActivity) getActivity();
        switch (v.getId()) {
            case R.id.back_btn:
                host.onBackPressed();
                break;
            case R.id.txt_gov_team:
                host.addFragment(GovernosTeamFragment.instance(govTeam.getText().toString()), true, true);
                break;
            case R.id.txt_micro_cabinet:
                host.addFragment(MicroCabinetFragment.instance(micro_cabinate.getText().toString()), true, true);
                break;
            case R.id.txt_region:
                host.addFragment(RegionListFragment.instance(region.getText().toString()), true, true);
                break;
            case R.id.txt_zone:
                host.addFragment(ZoneListFragment.instance(zone.getText().toString()), true, true);
                break;
            case R.id.txt_club:
                host.addFragment(ClubFragment.instance(club.getText().toString()), true, true);
                break;
        }
    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        // Responses of any other request type are ignored.
        if(requestType == RequestType.GET_SUBMENU_LIST){
            subMenuVO=(SubMenuVO)appBean;
            handler.post(updateRunnable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only a list taken from a received response. After a restore subMenuVO is still
        // null, so a later save stores nothing and the next recreation requests the list again.
        if(subMenuVO != null && subMenuVO.getSubMenuList()!=null) {
            outState.putSerializable("data",subMenuVO.getSubMenuList());
        }
    }

    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // The progress bar is hidden before the isAdded check and whatever the status is.
            progressBar.setVisibility(View.GONE);
            if (isAdded()) {
                if (subMenuVO == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {
                    if (TextUtils.isEmpty(subMenuVO.getStatus())) {
                    } else {
                        // A "200" status shows the container even when the list is null.
                        if (subMenuVO.getStatus().equalsIgnoreCase("200")) {
                            container.setVisibility(View.VISIBLE);
                            if (subMenuVO.getSubMenuList() != null) {
                                setData(subMenuVO.getSubMenuList());
                            }
                        } else if (subMenuVO.getStatus().equalsIgnoreCase("201")) {
                            Utils.getInstance().hideKeyBoard(getActivity());
                        }
                    }
                }
            }
        }
    };

    /**
     * Labels are assigned by position: entries 0 to 4 go to govTeam, micro_cabinate, region, zone
     * and club in that order. Any non-empty list is therefore read up to index 4. The container is
     * shown even for a null or empty list, which leaves the layout's own labels.
     */
    private void setData(ArrayList<SubMenuData> subMenuList) {
        if(subMenuList!=null && subMenuList.size()>0){
            govTeam.setText(""+subMenuList.get(0).getName());
            micro_cabinate.setText(""+subMenuList.get(1).getName());
            region.setText(""+subMenuList.get(2).getName());
            zone.setText(""+subMenuList.get(3).getName());
            club.setText(""+subMenuList.get(4).getName());
        }
        container.setVisibility(View.VISIBLE);
    }
}
