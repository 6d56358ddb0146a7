/*
 * Shows the photo gallery as a parallax list. initView sets up the header and back button and
 * starts the gallery request with this fragment as listener. onCompleteResponse keeps the reply in
 * galleryData and posts updateRunnable. That runnable either reports a server error, builds the
 * list through setCatogryData, or shows a short error toast. The list adapter is also handed
 * hostActivityInterface from the base fragment.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.adapter.ImageOuterListViewAdapter;
import com.jallerel.lionsclubsdistrict323g1App.model.contactUs.ContactData;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryDataVO;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.NetworkListiners;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;
import com.jallerel.lionsclubsdistrict323g1App.views.ParallaxListView;

import java.util.ArrayList;

public class GalleryFragment extends BaseFragment implements NetworkListiners ,View.OnClickListener{
/**
 * Latest reply from the gallery request, written by onCompleteResponse and read by updateRunnable.
 */
private GalleryDataVO galleryData;
    private static final String EXTRA_DATA = "Login MenuData";
    private View inflateView;
    private RelativeLayout header_tyt;
    /**
     * Created in initView on the main thread, so runnables posted to it run there.
     */
    private Handler handler = null;
    private TabLayout tabLayout;
    private TextView headerTxt;
    private LinearLayout back_btn,progressBar;
    private ArrayList<ContactData> contatcData;
    private ParallaxListView mListView;
    public static GalleryFragment instance() {
        Bundle arguments = new Bundle();
        GalleryFragment contactFragment = new GalleryFragment();
        return contactFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       inflateView = inflater.inflate(R.layout.gallery_fragment_layout,null);
        initView();
        return inflateView;
    }

    private void initView() {
        handler = new Handler();
        progressBar = (LinearLayout)inflateView.findViewById(R.id.progressBar);
        header_tyt = (RelativeLayout)inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout =(TabLayout)inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        headerTxt = (TextView)inflateView.findViewById(R.id.headerTxt);
        headerTxt.setText(getString(R.string.gallery));
        mListView = (ParallaxListView)inflateView.findViewById(R.id.layout_listview);
        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        // Starts the gallery photo request, and its reply arrives through onCompleteResponse.
        getNetworkRequest(RequestType.GET_GALLERYPHOTO__REQUEST, NetworkConstants.GALLERYPHOTO_URL, this);
        back_btn.setOnClickListener(this);
        // Stays visible until a 200 status arrives, so a null reply, status 0, 201 or any other
        // code leaves it showing.
        progressBar.setVisibility(View.VISIBLE);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                ((BaseActivity)getActivity()).onBackPressed();
                break;
        }
    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        // Other request types are ignored, and the cast assumes this type's reply is a
        // GalleryDataVO.
        if (requestType == RequestType.GET_GALLERYPHOTO__REQUEST) {

            galleryData=(GalleryDataVO)appBean;
            handler.post(updateRunnable);
        }
    }
    final Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            // Skips everything once the fragment is detached, since getActivity and getResources
            // need a host.
            if(isAdded()) {
                if (galleryData == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {
                    // Status is numeric here. A status of 0 is skipped, 200 hides the progress bar
                    // and fills the list, 201 shows a short toast, and any other code does
                    // nothing.
                    if (galleryData.getStatus() != 0) {
                        if (galleryData.getStatus() == 200) {
                            progressBar.setVisibility(View.GONE);
                            setCatogryData(galleryData);

                        } else if (galleryData.getStatus() == 201) {
                            Utils.getInstance().setErrorToastforShort(getActivity(),"Error ");
                        }
                    }
                   }
                }
            }
    };
    /**
     * Builds a new adapter from the reply's data on each call, replacing any earlier one on the
     * list.
     */
    public void setCatogryData(GalleryDataVO response) {

        ImageOuterListViewAdapter outerListViewAdapter = new ImageOuterListViewAdapter(response.getData(), getActivity(),hostActivityInterface);
        mListView.setAdapter(outerListViewAdapter);
    }


}
