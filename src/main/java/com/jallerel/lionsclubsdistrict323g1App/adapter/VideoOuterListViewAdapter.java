/*
 * Shows video categories as vertical rows, each with a heading and a horizontal strip of
 * thumbnails. The outer adapter binds a GalleryData to a recycled row and gives its strip an inner
 * adapter over the category's GalleryImages. Thumbnails come from each item's video thumb URL with
 * any query string removed. A tap reads that item's image URL instead and starts VideoPlayActivity
 * with it. Rows and cells reuse their views through holders stored in view tags.
 */
package com.jallerel.lionsclubsdistrict323g1App.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.VideoPlayActivity;
import com.jallerel.lionsclubsdistrict323g1App.callBack.HostActivityInterface;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryData;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryImages;
import com.jallerel.lionsclubsdistrict323g1App.utils.GUIUtils;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class VideoOuterListViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    Context context;
    /**
     * Held by reference, and read both when binding rows and later inside tap listeners.
     */
    ArrayList<GalleryData> homeModel;
    HostActivityInterface hostActivityInterface;
    private Bitmap vidioThaimbnail;

    public VideoOuterListViewAdapter(ArrayList<GalleryData> homeModel, Context context, HostActivityInterface hostActivityInterface) {
        this.context = context;
        this.homeModel = homeModel;
        this.hostActivityInterface = hostActivityInterface;
    }

    @Override
    public int getCount() {
        // One outer row per category. An empty list shows nothing.
        return homeModel.size();
    }

    @Override
    public Object getItem(int position) {
        return homeModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ParentViewHolder viewHolder;
        HListView hList;
        TextView tvHeadingCategory;
        if (convertView == null) {
            // The parent supplies layout parameters only, and the row stays unattached. The holder
            // saved in the tag lets recycles skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontal_list, parent, false);
            hList = (HListView) convertView.findViewById(R.id.hListView1);
            tvHeadingCategory = (TextView) convertView.findViewById(R.id.tv_home_category_heading);
            convertView.setTag(new ParentViewHolder(hList, tvHeadingCategory));

        } else {
            viewHolder = (ParentViewHolder) convertView.getTag();
            hList = viewHolder.hList;
            tvHeadingCategory = viewHolder.tvHeadingCategory;
        }
        // Only a category with at least one item gets a new inner adapter. A null or empty list
        // takes the adapter away, so a recycled row shows no other category's videos.
        if (homeModel.get(position).getImagesList() != null
                && homeModel.get(position).getImagesList().size() > 0) {
            InnerListViewAdapter innerListViewAdapter = new InnerListViewAdapter(homeModel.get(position).getImagesList(), position);
            hList.setAdapter(innerListViewAdapter);
        } else {
            hList.setAdapter(null);
        }
        tvHeadingCategory.setText(homeModel.get(position).getName());
        // Each bind replaces the listener a recycled row carried. The captured position is the
        // outer row and position1 is the tapped cell. So tapping cell 1 of row 3 plays the
        // getImage URL of item 1 in category 3's list.
        hList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // The list is read again at tap time. It reflects the category list as it is then,
                // not as it was when the row was bound.
                String urlOfVideo=homeModel.get(position).getImagesList().get(position1).getImage();
                Intent intent=new Intent(context,VideoPlayActivity.class);
                // The URL is passed as a String extra named "videourl".
                intent.putExtra("videourl", urlOfVideo);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Holds the single thumbnail view of one cell in a strip.
     */
    static class ViewHolder {
        ImageView ivVideoPreview;

        public ViewHolder(ImageView ivVideoPreview) {
            this.ivVideoPreview = ivVideoPreview;
        }
    }

    /**
     * Holds one outer row's horizontal list and heading, so a recycle can rebind without lookups.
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
     * A non-static inner class, so it can use the outer context for inflating cells and for
     * Picasso. rowID stores the outer row's position.
     */
    class InnerListViewAdapter extends BaseAdapter {
        /**
         * The empty initial list is replaced by the constructor argument, which is held by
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
            // One thumbnail cell per item in the category.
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
            if (convertView == null) {
                // Inflated from the video cell layout. The image view is found once and kept in
                // the holder.
                convertView = LayoutInflater.from(context).inflate(R.layout.video_placeholder_item, parent, false);
                ivproPreview = (ImageView) convertView.findViewById(R.id.iv_video_preview);
                convertView.setTag(new ViewHolder(ivproPreview));
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                ivproPreview = viewHolder.ivVideoPreview;
            }


            // The displayed picture comes from getVideo_thumb below, not from this image URL.
            String urlOfImage = products.get(position).getImage();
            GUIUtils.nthOccurrence(urlOfImage, '=', 1);

            // A thumbnail URL without "?" is loaded as given. Otherwise it is loaded with its query
            // string removed, so "v.jpg?x=1" gives "v.jpg".
            if (!products.get(position).getVideo_thumb().contains("?")) {
                Picasso.with(context).load(products.get(position).getVideo_thumb()).into(ivproPreview);
            } else {
                String[] afterSplit = products.get(position).getVideo_thumb().split("\\?");
                String newString = afterSplit[0];
                Picasso.with(context).load(newString).into(ivproPreview);
            }


            return convertView;
        }

    }
}
