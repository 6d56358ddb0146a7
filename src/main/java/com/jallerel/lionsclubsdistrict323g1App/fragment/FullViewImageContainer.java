/*
 * Pages through the images of one gallery entry at full size. onActivityCreated reads the starting
 * position and a GalleryData from the arguments and takes its image list. initviews then builds
 * the ViewPager, but only when the activity is present and the list is non-empty. The inner
 * adapter makes one FullViewImageFragment per image and records each in fragmentMapping by
 * position, which getCurrentChildFragment uses to find the page on screen. The start position is
 * also kept in the static selectedindexPos, shared by every instance.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryData;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryImages;

import java.util.ArrayList;
import java.util.HashMap;

public class FullViewImageContainer extends BaseFragment {
    private View inflateView;
    private Handler myHandler = null;
    private ViewPager pager;
    ArrayList<GalleryImages> productlist = null;
    /**
     * Static, so the value last set by any instance is the page setTabData opens on.
     */
    public static int selectedindexPos = 0;
    private GalleryData productModel;

    /**
     * Filled by getItem; when the state adapter recreates a page it had dropped, the new fragment
     * overwrites the older entry for that position.
     */
    private HashMap<Integer, Fragment> fragmentMapping = new HashMap<>();
    private int productSelectPosition = 0;
    private int previousIndex = 0;

    private boolean isFirstVisit = true;
    private ImageView storeIcon_dis,image_pager;
    private float firstScroll = 0;

    public static FullViewImageContainer instance(Bundle dataModel) {
        FullViewImageContainer subCategoryFragment = new FullViewImageContainer();
        subCategoryFragment.setArguments(dataModel);
        return subCategoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.product_details_container, null);
        return inflateView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myHandler = new Handler();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing POSITION falls back to 0, the first image; with POSITION 2 and five images,
        // the pager opens on the third.
        productSelectPosition = getArguments().getInt("POSITION",0);
        selectedindexPos = productSelectPosition;
        // A missing object leaves productlist null, and then no pager adapter is ever set.
        productModel = (GalleryData) getArguments().getSerializable("SERIALIZABLE_OBJECT");
        if(productModel != null) {
            productlist = productModel.getImagesList();

        }
        // Runs here because it needs the arguments read above; inflateView already exists, since
        // onCreateView came first.
        initviews();

    }

    private void initviews() {
        pager = (ViewPager) inflateView.findViewById(R.id.pager);
        // Only a non-empty list gets an adapter, so getCount and getItem always read a list that
        // is present.
        if (getActivity() != null && productlist != null && productlist.size() > 0) {
            setTabData();
        }
    }
    private Fragment getCurrentChildFragment() {
        Fragment frag = null;
        if(pager != null){
            // Returns null when there is no pager or the current position has no recorded
            // fragment.
            frag = fragmentMapping.get(pager.getCurrentItem());
        }
        return frag;
    }
    private void setTabData() {
        if (getActivity() != null) {

            ProductDetailFragmentAdapter adapter = new ProductDetailFragmentAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // Set after the adapter so the index refers to its pages.
            pager.setCurrentItem(selectedindexPos);
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    // Each page change resets firstScroll and records the newly selected page in
                    // previousIndex.
                    firstScroll = 0;
                    if (previousIndex != position) {
                        previousIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }


    /**
     * As a FragmentStatePagerAdapter, it may destroy pages that are out of view and call getItem
     * again when they come back.
     */
    class ProductDetailFragmentAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fragmentManager;

        public ProductDetailFragmentAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own image and its index in the list.
            Fragment fragment = FullViewImageFragment.instance(productlist.get(position), position);
            fragmentMapping.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return productlist.size();
        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    }
