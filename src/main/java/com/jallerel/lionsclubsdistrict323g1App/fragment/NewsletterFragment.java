/*
 * Shows the newsletter list. initView sends a request to NEWSLETTER_URL while the view is being
 * created and shows a progress indicator. The reply is stored as a GalleryDataVO in
 * onCompleteResponse and posted to the main-thread handler. With status 200, updateRunnable passes
 * it to setCatogryData, which shows the items through ImageOuterListViewAdapter or a coming-soon
 * text when there are none. The back button hands control to the host activity's back handling.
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

/*
* fragment showing the list of newsletters
* */
public class NewsletterFragment extends BaseFragment implements NetworkListiners, View.OnClickListener {

    private View inflateView;
    private Handler handler = null;
    //*************Views*******************//
    private RelativeLayout header_tyt;
    private TabLayout tabLayout;
    private TextView headerTxt, txtComming_soon;
    private ParallaxListView mListView;
    private LinearLayout progressBar;
    private LinearLayout back_btn;
    private ArrayList<ContactData> contatcData;

    private static final String EXTRA_DATA = "Login MenuData";
    private GalleryDataVO galleryData;

    /**
     * Returns a new fragment without arguments; nothing needs passing in because the URL and title
     * are fixed.
     */
    public static NewsletterFragment instance() {
        Bundle arguments = new Bundle();
        NewsletterFragment contactFragment = new NewsletterFragment();
        return contactFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.gallery_fragment_layout, null);
        initView();
        return inflateView;
    }

    private void initView() {
        handler = new Handler();
        txtComming_soon = (TextView) inflateView.findViewById(R.id.txtComming_soon);
        // The coming-soon text starts hidden and is shown only when a successful reply carries no
        // items.
        txtComming_soon.setVisibility(View.GONE);

        progressBar = (LinearLayout) inflateView.findViewById(R.id.progressBar);
        header_tyt = (RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);

        headerTxt = (TextView) inflateView.findViewById(R.id.headerTxt);
        headerTxt.setText(getString(R.string.newsletters));

        mListView = (ParallaxListView) inflateView.findViewById(R.id.layout_listview);
        mListView.setVisibility(View.VISIBLE);

        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        String url = NetworkConstants.NEWSLETTER_URL;
        // The reply is routed back to onCompleteResponse with type GET_NEWSLETTER__REQUEST.
        getNetworkRequest(RequestType.GET_NEWSLETTER__REQUEST, url, this);
        back_btn.setOnClickListener(this);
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
                ((BaseActivity) getActivity()).onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        if (requestType == RequestType.GET_NEWSLETTER__REQUEST) {
            galleryData = (GalleryDataVO) appBean;
            // Hands the stored reply to updateRunnable through the handler created in initView.
            handler.post(updateRunnable);
        }
    }

    final Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            // Work is skipped once the fragment is detached, since getActivity and getResources
            // need an attached fragment.
            if (NewsletterFragment.this.isAdded()) {
                if (galleryData == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString
                            (R.string.server_error), null);
                } else {
                    // Status 0 and codes other than 200 and 201 do nothing, and the progress
                    // indicator stays visible for them.
                    if (galleryData.getStatus() != 0) {
                        switch (galleryData.getStatus()) {
                            case 200: {
                                progressBar.setVisibility(View.GONE);
                                setCatogryData(galleryData);
                            }
                            break;
                            case 201: {
                                // On 201 a short error toast is shown, but the progress indicator
                                // is not hidden.
                                Utils.getInstance().setErrorToastforShort(getActivity(), "Error ");
                            }
                            break;
                        }
                    }
                }
            }
        }
    };

    public void setCatogryData(GalleryDataVO response) {

        // getData() must be non-null here. For example, 3 items show the list with 3 rows, while 0
        // items hide the list and show the coming-soon text.
        if (response.getData().size() > 0) {

            txtComming_soon.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            ImageOuterListViewAdapter outerListViewAdapter = new ImageOuterListViewAdapter(
                    response.getData(), getActivity(), hostActivityInterface);
            mListView.setAdapter(outerListViewAdapter);
        } else {

            mListView.setVisibility(View.GONE);
            txtComming_soon.setVisibility(View.VISIBLE);
        }
    }


}
