/*
 * Shows gallery categories as a vertical list in which each row carries a heading and a horizontal
 * strip of that category's pictures. The outer adapter binds one GalleryData to a recycled row and
 * builds an inner adapter over that category's GalleryImages. It also routes taps in the strip to
 * the host interface, with the tapped category and picture index. The inner adapter loads each
 * picture with Picasso, cutting off any query string from the URL first. Both adapters reuse row
 * views through holders kept in view tags, so findViewById runs once per inflated view.
 */
package com.jallerel.lionsclubsdistrict323g1App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.callBack.HostActivityInterface;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryData;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryImages;
import com.jallerel.lionsclubsdistrict323g1App.utils.GUIUtils;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list passed in is stored by reference, so the caller's changes show after
 * notifyDataSetChanged.
 */
public class ImageOuterListViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    Context context;
    ArrayList<GalleryData> homeModel;
    /**
     * Receives the full-screen request whenever a picture in any row's strip is tapped.
     */
    HostActivityInterface hostActivityInterface;

    public ImageOuterListViewAdapter(ArrayList<GalleryData> homeModel, Context context, HostActivityInterface hostActivityInterface) {

        this.context = context;
        this.homeModel = homeModel;
        this.hostActivityInterface = hostActivityInterface;
    }

    @Override
    public int getCount() {
        // One outer row per category. An empty category list gives an empty view.
        return homeModel.size();
    }

    @Override
    public Object getItem(int position) {
        return homeModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot rather than to a category.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ParentViewHolder viewHolder;
        HListView hList;
        TextView tvHeadingCategory;
        if (convertView == null) {
            // The parent is passed only for layout parameters, and false keeps the row unattached,
            // which the list view requires. The holder set as the tag lets later recycles of this
            // view skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontal_list, parent, false);
            hList = (HListView) convertView.findViewById(R.id.hListView1);
            tvHeadingCategory = (TextView) convertView.findViewById(R.id.tv_home_category_heading);
            convertView.setTag(new ParentViewHolder(hList, tvHeadingCategory));

        } else {
            viewHolder = (ParentViewHolder) convertView.getTag();
            hList = viewHolder.hList;
            tvHeadingCategory = viewHolder.tvHeadingCategory;
        }
        // Only a category with at least one image gets a new inner adapter. A null or empty image
        // list takes the adapter away, so a recycled row shows no other category's images.
        if (homeModel.get(position).getImagesList() != null
                && homeModel.get(position).getImagesList().size() > 0) {
            InnerListViewAdapter innerListViewAdapter = new InnerListViewAdapter(homeModel.get(position).getImagesList(), position);
            hList.setAdapter(innerListViewAdapter);
        } else {
            hList.setAdapter(null);
        }
        tvHeadingCategory.setText(homeModel.get(position).getName());
        // A fresh listener replaces the one a recycled row carried. It captures this row's final
        // position, so tapping picture 2 in row 0 sends category 0, index 2 and the "fullScreen"
        // tag to the host.
        hList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                hostActivityInterface.reDirectResponsefullIamge(homeModel.get(position), position1, "fullScreen");
            }
        });
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Holds the single image view of one cell in a horizontal strip.
     */
    static class ViewHolder {
        ImageView ivVideoPreview;

        public ViewHolder(ImageView ivVideoPreview) {
            this.ivVideoPreview = ivVideoPreview;
        }
    }

    /**
     * Holds the horizontal list and heading of one outer row, so a recycled row can be rebound
     * without lookups.
     */
    static class ParentViewHolder {
        HListView hList;
        TextView tvHeadingCategory;

        public ParentViewHolder(HListView hList, TextView tvHeadingCategory) {
            this.hList = hList;
            this.tvHeadingCategory = tvHeadingCategory;
        }

    }

    /**
     * A non-static inner class, so it can use the outer adapter's context to inflate cells and to
     * run Picasso. rowID stores the outer row's position.
     */
    class InnerListViewAdapter extends BaseAdapter {
        /**
         * The initial empty list is replaced by the constructor argument, which is held by
         * reference.
         */
        List<GalleryImages> products = new ArrayList<GalleryImages>();
        int rowID;

        public InnerListViewAdapter(List<GalleryImages> videos, int rowID) {
            this.products = videos;
            this.rowID = rowID;
        }

        @Override
        public int getCount() {
            // One cell per picture in the category.
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            ImageView ivproPreview;
            // Cells are recycled in the same way as outer rows, with the image view kept in the
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.placeholder_item, parent, false);
                ivproPreview = (ImageView) convertView.findViewById(R.id.iv_video_preview);
                convertView.setTag(new ViewHolder(ivproPreview));
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                ivproPreview = viewHolder.ivVideoPreview;
            }
            String urlOfImage = products.get(position).getImage();

                GUIUtils.nthOccurrence(urlOfImage,'=',1);

            // Only the text before the first "?" is loaded, so "a.jpg?w=2" loads "a.jpg". A URL
            // without "?" is loaded unchanged.
            if(products.get(position).getImage().contains("?")) {
                {

                // Load the URL without its query string
                String[] afterSplit = urlOfImage.split("\\?");
                String newString = afterSplit[0];
                    Picasso.with(context).load(newString).into(ivproPreview);

            }} else
            Picasso.with(context).load(products.get(position).getImage()).into(ivproPreview);
            return convertView;
        }

    }
}
