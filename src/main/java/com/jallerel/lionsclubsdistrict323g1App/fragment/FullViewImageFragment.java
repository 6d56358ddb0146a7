/*
 * Shows one gallery image filling its view. instance packs the image model and its page index into
 * the arguments, and onActivityCreated unpacks them after the view exists. initviews then loads
 * the image's address with Picasso, or hides the ImageView when that address is empty.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryImages;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.squareup.picasso.Picasso;

public class FullViewImageFragment extends BaseFragment {

        public static final String TAG = "FullViewImageFragment";

        private static final String EXTRA_DATA = "FullViewImageFragment";
        private static final String EXTRA_CATEGORY_POSITION = "";
        public int position = 0;
        private GalleryImages  productModel;
        private View inflateView;
        private ImageView image;

        public static FullViewImageFragment instance(AppBeanData dataModel, int position) {
            Bundle arguments = new Bundle();
            // The model must be a GalleryImages, because onActivityCreated casts it back to that
            // type.
            arguments.putSerializable(EXTRA_DATA, dataModel);
           arguments.putInt(EXTRA_CATEGORY_POSITION, position);

            FullViewImageFragment subCategoryFragment = new FullViewImageFragment();
            subCategoryFragment.setArguments(arguments);
            return subCategoryFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            inflateView = inflater.inflate(R.layout.fullimageview_layout, null);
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

        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Expects the model set by instance and reads it without a null check, so the fragment
            // must be created through instance.
            productModel = (GalleryImages) getArguments().getSerializable(EXTRA_DATA);
            position = getArguments().getInt(EXTRA_CATEGORY_POSITION);

              initviews();

        }

        private void initviews() {
            image = (ImageView)inflateView.findViewById(R.id.img);
            // An empty or null address hides the view rather than handing Picasso nothing to load.
            if(!TextUtils.isEmpty(productModel.getImage())){
                // Picasso loads the address in the background and puts the result into image when
                // it arrives.
                Picasso.with(getActivity()).load(productModel.getImage()).into(image);
            }else{
                image.setVisibility(View.GONE);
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
    }
