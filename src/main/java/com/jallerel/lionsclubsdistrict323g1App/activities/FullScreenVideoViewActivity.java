/*
 * Plays a gallery's videos full screen in a swipeable pager, one page per list entry, starting at
 * the tapped one. onCreate reads the same "Data" bundle as the image viewer and builds the pager
 * only when the GalleryData's list has entries. Pages come from the inner adapter on demand.
 * Besides swiping, onItemClicked moves one page forward or back, and the cancel view closes the
 * activity.
 */
package com.jallerel.lionsclubsdistrict323g1App.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.callBack.HostActivityInterface;
import com.jallerel.lionsclubsdistrict323g1App.fragment.BaseFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.FullViewVideoFragment;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryData;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryImages;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import java.util.ArrayList;

public class FullScreenVideoViewActivity extends AppCompatActivity implements HostActivityInterface, ClickedListenerCallback {

    private ViewPager pager;
    private ImageView image_pager;
    private LinearLayout cancel_alert;
    private ImageView storeIcon_dis;
    private GalleryData productModel;

    private Handler myHandler = null;
    /**
     * Static, so it is shared by all instances of this class; onCreate writes the start position
     * and setTabData reads it.
     */
    public static int selectedindexPos = 0;
    /**
     * Entry list from the GalleryData; the adapter indexes and counts it, so it must be set before
     * setTabData runs.
     */
    ArrayList<GalleryImages> productlist = null;

    private int productSelectPosition = 0;

    @Override
    public void setSelectedFragment(BaseFragment fragment) {

    }

    @Override
    public void reDirectResponse(AppBeanData data) {

    }

    @Override
    public void reDirectResponsefullIamge(AppBeanData data, int position,String action) {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.product_details_container);
        pager = (ViewPager) findViewById(R.id.pager);
        cancel_alert = (LinearLayout) findViewById(R.id.cancel_alert);
        cancel_alert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                finish();
            }
        });


        final Intent i = getIntent();
        if (i != null) {
            final Bundle bundle = i.getBundleExtra("Data");
            if (bundle != null) {
                // A missing POSITION starts at the first entry.
                productSelectPosition = bundle.getInt("POSITION", 0);
                selectedindexPos = productSelectPosition;
                productModel = (GalleryData) bundle.getSerializable("SERIALIZABLE_OBJECT");

                if (productModel != null) {
                    productlist = productModel.getImagesList();
                    if (productlist != null && productlist.size() > 0) {
                        setTabData();
                    }
                }
            }
        }
    }
    private void setTabData() {
        pager.setAdapter(new ProductDetailFragmentAdapter(getSupportFragmentManager()));
        // Set after the adapter so the pages exist; ViewPager clamps a position past the end to
        // the last page.
        pager.setCurrentItem(selectedindexPos);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onItemClicked(int position, String action) {

        // NEXT and PREVIOUS move one page from the current one. ViewPager clamps, so PREVIOUS on
        // page 0 stays at 0, and NEXT on the last of 3 pages (index 2) stays at 2. Any other
        // action is ignored.
        if("NEXT".equals(action)){
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
        else if("PREVIOUS".equals(action)){
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }

    }

    @Override
    public void onItemClickedV2(String action, AppBeanData appBeanData) {

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class ProductDetailFragmentAdapter extends FragmentStatePagerAdapter {

        private FragmentManager fragmentManager;

        public ProductDetailFragmentAdapter(final FragmentManager fm) {
            super(fm);
            fragmentManager = fm;

        }

        @Override
        public Fragment getItem(final int position) {
            // Builds a video page from the list entry and its index each time the adapter asks;
            // FragmentStatePagerAdapter keeps only saved state for pages far off screen.
            Fragment fragment = FullViewVideoFragment.instance(productlist.get(position),position);
            return fragment;
        }

        @Override
        public int getCount() {
            return productlist.size();
        }
    }

}
