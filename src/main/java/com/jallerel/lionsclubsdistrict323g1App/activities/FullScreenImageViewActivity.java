/*
 * Shows a gallery's images full screen in a swipeable pager, one page per image, starting at the
 * tapped image. onCreate reads the "Data" bundle and takes the start position and the GalleryData
 * object from it. It builds the pager only when the image list has at least one entry; otherwise
 * the screen stays empty. Each page is made on demand by the inner adapter from the list entry at
 * its index, and the cancel view closes the activity.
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
import com.jallerel.lionsclubsdistrict323g1App.fragment.FullViewImageFragment;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryData;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryImages;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

public class FullScreenImageViewActivity extends AppCompatActivity implements HostActivityInterface {



    private ViewPager pager;
    private ImageView image_pager;
    private LinearLayout cancel_alert;
    private ImageView storeIcon_dis;
    private GalleryData productModel;

    private Handler myHandler = null;
    /**
     * Static, so the start position is shared by all instances of this class and outlives one that
     * finishes; setTabData reads it.
     */
    public static int selectedindexPos = 0;
    /**
     * Image list from the GalleryData; the adapter indexes and counts it, so it must be set before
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
    public void reDirectResponsefullIamge(AppBeanData data, int position,String type) {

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
                // A missing POSITION starts at the first image.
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
        // Set after the adapter so the pages exist. ViewPager clamps a position past the end to
        // the last page; for example, position 7 with 5 images opens index 4.
        pager.setCurrentItem(selectedindexPos);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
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
            // FragmentStatePagerAdapter asks for a page as it nears the screen and keeps only
            // saved state for pages far off, so each call builds a new fragment from the image and
            // its index.
            Fragment fragment = FullViewImageFragment.instance(productlist.get(position),position);
            return fragment;
        }

        @Override
        public int getCount() {
            return productlist.size();
        }
    }

}
