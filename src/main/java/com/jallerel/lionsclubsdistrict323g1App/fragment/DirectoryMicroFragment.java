/*
 * Shows a list screen with its header visible and its tab strip hidden, asks for the micro cabinet
 * data as soon as the views are bound, and fills a ListView through MicroListAdapter when the
 * reply arrives. The network callback stores the parsed MicroAuth in a field and posts
 * updateRunnable to a Handler made in initViews, so the list is built on the main thread that owns
 * the views. The header back button hands control to the hosting BaseActivity.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.adapter.MicroListAdapter;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.MicroCabinet.MicroAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.MicroCabinet.MicroData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;

public class DirectoryMicroFragment extends BaseFragment implements View.OnClickListener {

    private static final String EXTRA_DATA = "MainFragmentMenuData";

    private TextView headerTxt;
    private LinearLayout back_btn;
    private View inflateView;
    private ListView clubList;
    private MicroListAdapter adapter;
    private ArrayList<MicroData> microlistdata;
    private MicroAuth microauth;
    private TabLayout tabLayout;
    private RelativeLayout header_tyt;
    /**
     * Set in initViews before the request is sent, so it is ready when the reply is posted to it.
     */
    private Handler handler = null;
    public static DirectoryMicroFragment instance() {
        DirectoryMicroFragment mainFragment = new DirectoryMicroFragment();

        return mainFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        // Inflated with no parent, so the root's layout_* attributes have no parent to resolve
        // against here; the returned view is attached by the fragment manager.
        inflateView = inflater.inflate(R.layout.club, null);
        initViews();

        return inflateView;

    }

    private void initViews(){
        handler = new Handler();
        header_tyt = (RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        clubList = (ListView) inflateView.findViewById(R.id.clubList);

        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        headerTxt = (TextView) inflateView.findViewById(R.id.headerTxt);
        headerTxt.setText(getString(R.string.club));

        // Runs on every onCreateView, so coming back to this fragment from the back stack fetches
        // the list again.
        getNetworkRequest(RequestType.MICRO_GET, NetworkConstants.MICRO_CABINET, this);


    }

    /**
     * A new adapter is built for each successful reply and replaces whatever the list showed
     * before.
     */
    private void createList(ArrayList<MicroData> microData){
         adapter = new MicroListAdapter(getActivity(), microData);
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

        if (requestType == RequestType.MICRO_GET) {
            microauth = (MicroAuth) appBean;
            // Posting defers the UI work to the handler's looper thread, whatever thread delivered
            // the reply.
            handler.post(updateRunnable);
        }

    }

    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips all UI work once the fragment has no host, since getActivity and getResources
            // need one.
            if(isAdded()) {
                if (microauth == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else if (!TextUtils.isEmpty(microauth.getStatus())) {
                    // Status is a string compared without case; "200" with non-null data builds
                    // the list, while "200" with null data leaves the list as it was.
                    if(microauth.getStatus().equalsIgnoreCase("200")) {
                        if (microauth.getData() != null) {

                            createList(microauth.getData());
                        }
                    }else if(microauth.getStatus().equalsIgnoreCase("201")){

                        // A "201" reply only hides the keyboard; any other status, or an empty
                        // one, shows nothing.
                        Utils.getInstance().hideKeyBoard(getActivity());
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the header back button registers this fragment as its click listener.
        switch (v.getId()) {
            case R.id.back_btn:
                ((BaseActivity)getActivity()).onBackPressed();
                break;
        }

    }
}
