/*
 * Shows the about-us screen, filled with the first entry returned by a GET request. onCreateView
 * inflates the layout, hides the tabs, shows the header and starts the request. onCompleteResponse
 * stores the reply and posts updateRunnable to a Handler created in initView, so the views are
 * updated on the thread that created the view. The runnable hides the progress layout, checks that
 * the fragment is still attached and then chooses an error dialog, the data display or only hiding
 * the keyboard. The back button forwards to the activity's back handling.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.model.aboutus.AboutUSData;
import com.jallerel.lionsclubsdistrict323g1App.model.aboutus.AboutUsVO;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {
    private final static String EXTRA_DATA = "Login MenuData";
    private View inflateView;
    private TabLayout tabLayout;
    private TextView headerTxt, Name_heading_txt, Name_pos_txt, about_txt;
    private RelativeLayout header_tyt;

    private ImageView governor_icon;

    private LinearLayout back_btn, contact_con;
    private AboutUsVO aboutUsVO;
    private ArrayList<AboutUSData> aboutUSDatas;
    private LinearLayout progressBar;
    /**
     * Created in initView, so it is bound to the thread that builds the view. The response
     * callback touches no views itself and only posts to it.
     */
    private Handler handler = null;
    // Picasso holds its targets only weakly, so the governor's picture target is kept here.
    private Target governorTarget;



    /**
     * Returns a new fragment that has no arguments set.
     */
    public static AboutUsFragment instance() {
        final Bundle data = new Bundle();

        final AboutUsFragment contactFragment = new AboutUsFragment();
        return contactFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.about_us_layout, null);
        initView();
        return inflateView;
    }

    private void initView() {
        handler = new Handler();
        header_tyt = (RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        headerTxt = (TextView) inflateView.findViewById(R.id.headerTxt);
        Name_heading_txt = (TextView) inflateView.findViewById(R.id.Name_heading_txt);
        Name_pos_txt = (TextView) inflateView.findViewById(R.id.Name_pos_txt);
        about_txt = (TextView) inflateView.findViewById(R.id.about_txt);
        governor_icon = (ImageView) inflateView.findViewById(R.id.governor_icon);
        headerTxt.setText(getString(R.string.about_us));
        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        progressBar=(LinearLayout)inflateView.findViewById(R.id.progressBar);

        back_btn.setOnClickListener(this);
        // The reply arrives in onCompleteResponse below, or in BaseFragment's onError, which shows
        // an "Error" toast.
        getNetworkRequest(RequestType.GET_ABOUT__US_REQUEST, NetworkConstants.ABOUT_URL, this);

    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData data) {

        // Replies for any other request type are ignored, and the progress layout then stays
        // visible.
        if (requestType == RequestType.GET_ABOUT__US_REQUEST ) {

        // The reply may be null. The runnable treats that case as a server error.
        aboutUsVO=(AboutUsVO)data;
            handler.post(updateRunnable);

        }

    }

    final Runnable updateRunnable = new Runnable() {
        public void run() {
            // The progress layout is hidden before the isAdded check, so this runs even when the
            // fragment has already been detached.
            progressBar.setVisibility(View.GONE);






            // getActivity and getResources need an attached fragment, so nothing else runs once
            // the user has left the screen.
            if (isAdded()){
                if(aboutUsVO==null){
            Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);

        }else if(!TextUtils.isEmpty(aboutUsVO.getStatus())){


            // Status is compared as text. Only "200" shows data; "201" only hides the keyboard,
            // and any other status leaves the screen empty with no message.
            if (aboutUsVO.getStatus().equalsIgnoreCase("200")) {
                setAboutUsData();
            } else if (aboutUsVO.getStatus().equalsIgnoreCase("201")) {

                Utils.getInstance().hideKeyBoard(getActivity());

            }

        }}}

    };

    private void setAboutUsData() {
        // Only the first data entry is used. Each text field is set only when its value is
        // non-empty, so an empty value keeps the layout's default text.
        if (aboutUsVO != null && aboutUsVO.getData() != null && !aboutUsVO.getData().isEmpty()) {
            if (!TextUtils.isEmpty(aboutUsVO.getData().get(0).getName())) {
                Name_heading_txt.setText(aboutUsVO.getData().get(0).getName());
            }
            if (!TextUtils.isEmpty(aboutUsVO.getData().get(0).getTitle())) {

                Name_pos_txt.setText(aboutUsVO.getData().get(0).getTitle());
            }
            if (!TextUtils.isEmpty(aboutUsVO.getData().get(0).getAboutDescription())) {

                about_txt.setText(aboutUsVO.getData().get(0).getAboutDescription());
            }
            if (!TextUtils.isEmpty(aboutUsVO.getData().get(0).getImage())) {
                // The new Target is also assigned to governorTarget, so it stays reachable until
                // the image arrives.
                Picasso
                        .with(getActivity())
                        .load(aboutUsVO.getData().get(0).getImage())
                        .into(governorTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                governor_icon.setImageBitmap(bitmap);

                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                                // A failed load shows the same man_red picture that is shown while
                                // the image is loading.
                                governor_icon.setImageResource(R.drawable.man_red);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                governor_icon.setImageResource(R.drawable.man_red);
                            }


                        });



            } else {
                // With no image URL the icon is hidden entirely, not given a placeholder.
                governor_icon.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public String getTagText() {
        // No tag text is provided for this screen.
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false.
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
}
