/*
 * Shows the photo and video galleries in one list under two tabs, and loads each gallery from the
 * server when its tab is chosen. initView builds the views, requests the photos and wires up the
 * tabs, and SetOnSelectView requests whichever gallery is chosen. onCompleteResponse keeps only
 * the answer that matches the current tab, stores it and posts updateRunnable. updateRunnable
 * checks the status and hands the data to setCatogryData, which picks the photo or video adapter.
 * galleryData, galleryRequestType and tabPosition carry state between these steps.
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
import com.jallerel.lionsclubsdistrict323g1App.adapter.VideoOuterListViewAdapter;
import com.jallerel.lionsclubsdistrict323g1App.model.contactUs.ContactData;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryDataVO;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.NetworkListiners;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;
import com.jallerel.lionsclubsdistrict323g1App.views.ParallaxListView;

import java.util.ArrayList;
import java.util.List;

public class GalleryMainFragment extends BaseFragment implements
		NetworkListiners, View.OnClickListener {
	private static final String EXTRA_DATA = "Login MenuData";
	private View inflateView;
	private LinearLayout progressBar;
	private ArrayList<ContactData> contatcData;
	private GalleryDataVO galleryData;
	// The request the shown answer came for: 1010 photos, 1021 videos.
	private int galleryRequestType;
	/**
	 * Created in initView on the thread that builds the view, so the runnables posted to it run on
	 * the UI thread whichever thread delivers a response.
	 */
	private Handler handler = null;
	private ParallaxListView mListView;
	private TextView txtComming_soon;
	private RelativeLayout header_tyt;
	private LinearLayout back_btn;
	private TabLayout tabLayout;
	/**
	 * 0 is the photo tab and 1 the video tab. It starts at 0 to match the photo request sent from
	 * initView, and it decides which answers onCompleteResponse accepts.
	 */
	private int tabPosition;
	private final List<String> mFragmentTitleList = new ArrayList<>();

	public static GalleryMainFragment instance() {
		Bundle bundle = new Bundle();
		GalleryMainFragment contactFragment = new GalleryMainFragment();
		return contactFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		inflateView = inflater.inflate(R.layout.gallery_fragment_layout, null);
		initView();

		return inflateView;
	}

	private void initView() {
		handler = new Handler();
		txtComming_soon = (TextView) inflateView
				.findViewById(R.id.txtComming_soon);
		txtComming_soon.setVisibility(View.GONE);
		header_tyt = ((RelativeLayout) inflateView
				.findViewById(R.id.header_txt_ll));
		header_tyt.setVisibility(View.GONE);
		progressBar = (LinearLayout) inflateView
				.findViewById(R.id.progressBar);
		mListView = (ParallaxListView) inflateView
				.findViewById(R.id.layout_listview);
		mListView.setVisibility(View.VISIBLE);
		// Loads the photo tab up front because the tab listener is added below, after the tabs
		// exist, so it does not see the selection made while the tabs are added.
		getNetworkRequest(RequestType.GET_GALLERYPHOTO__REQUEST,
				NetworkConstants.GALLERYPHOTO_URL, this);
		back_btn = ((LinearLayout) inflateView.findViewById(R.id.back_btn));
		back_btn.setOnClickListener(this);
		// Only a status 200 answer hides this progress bar again.
		progressBar.setVisibility(View.VISIBLE);

		tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
		tabLayout.setVisibility(View.VISIBLE);
		tabLayout.setSelectedTabIndicatorHeight(0);
		tabLayout.addTab(tabLayout.newTab().setText("Photo Gallery"));
		tabLayout.addTab(tabLayout.newTab().setText("Video Gallery"));

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				SetOnSelectView(tabLayout, tab.getPosition());

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				SetUnSelectView(tabLayout, tab.getPosition());
			}

			// Reselecting the current tab sends no new request, so the list stays as it was
			// loaded.
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

	}

	/**
	 * Any position other than 0 counts as the video tab. tabPosition changes at once, so a photo
	 * answer still pending when the user picks the video tab arrives with tabPosition 1 and is
	 * dropped.
	 */
	public void SetOnSelectView(TabLayout tabLayout, int pos) {

		if (pos == 0) {
			getNetworkRequest(
					RequestType.GET_GALLERYPHOTO__REQUEST,
					NetworkConstants.GALLERYPHOTO_URL, this);
			tabPosition = 0;
		} else {
			getNetworkRequest(
					RequestType.GET_GALLERYVIDEO__REQUEST,
					NetworkConstants.GALLERYVIDEO_URL,
					this);
			tabPosition = 1;
		}
	}

	public void SetUnSelectView(TabLayout tabLayout, int pos) {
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
		// A late answer for the tab that is no longer selected is dropped.
		if ((requestType == RequestType.GET_GALLERYPHOTO__REQUEST && tabPosition == 0)
				|| (requestType == RequestType.GET_GALLERYVIDEO__REQUEST && tabPosition == 1)) {

			// The data and its request type are stored together so that setCatogryData later picks
			// the adapter that matches this data.
			galleryData = (GalleryDataVO) appBean;
			galleryRequestType = requestType;
			handler.post(updateRunnable);
		}
	}

	/**
	 * Skipped once the fragment is detached, because getActivity and getResources need a host. A
	 * null answer shows the server error dialog and status 0 is ignored. Status 200 hides the
	 * progress bar and fills the list, 201 shows a short error toast, and any other status does
	 * nothing.
	 */
	final Runnable updateRunnable = new Runnable() {
		public void run() {
			if (isAdded()) {
				if (galleryData == null) {
					Utils.getInstance().showAlertDialog(
							getActivity(),
							getResources().getString(R.string.server_error),
							null);
				} else if (galleryData.getStatus() != 0) {
					if (galleryData.getStatus() == 200) {
						progressBar.setVisibility(View.GONE);
						setCatogryData(galleryData);
					} else if (galleryData.getStatus() == 201) {
						Utils.getInstance().setErrorToastforShort(
								getActivity(), "Error ");
					}
				}
			}

		}
	};

	/**
	 * The adapter is chosen from galleryRequestType, not from the response: photo requests get
	 * ImageOuterListViewAdapter and everything else gets VideoOuterListViewAdapter. Every branch
	 * sets both views, so afterwards exactly one of the list and txtComming_soon is visible. An
	 * empty data list shows txtComming_soon.
	 */
	public void setCatogryData(GalleryDataVO response) {

		if (galleryRequestType == RequestType.GET_GALLERYPHOTO__REQUEST) {

			if (response.getData().size() > 0) {
				txtComming_soon.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				ImageOuterListViewAdapter imageOuterListViewAdapter = new ImageOuterListViewAdapter(
						response.getData(), getActivity(), hostActivityInterface);
				mListView.setAdapter(imageOuterListViewAdapter);
			} else {
				mListView.setVisibility(View.GONE);
				txtComming_soon.setVisibility(View.VISIBLE);
			}
		} else {

			if (response.getData().size() > 0) {
				txtComming_soon.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				VideoOuterListViewAdapter videoOuterListViewAdapter = new VideoOuterListViewAdapter(
						response.getData(), getActivity(), hostActivityInterface);
				mListView.setAdapter(videoOuterListViewAdapter);
			} else {
				txtComming_soon.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		}

	}
}
