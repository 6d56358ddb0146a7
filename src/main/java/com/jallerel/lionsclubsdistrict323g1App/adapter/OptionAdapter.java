/*
 * Shows menu options as rows, each with a name and an icon that Picasso loads from the MenuData's
 * URL. The caller's list is held by reference and read by position. Rows are reused through a
 * holder in each view's tag, and each bind overwrites the name and either loads or clears the
 * icon.
 */
package com.jallerel.lionsclubsdistrict323g1App.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.MenuData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OptionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Held by reference, so the caller's changes appear after notifyDataSetChanged.
     */
    private ArrayList<MenuData> list;

    public OptionAdapter(Context ctx, ArrayList<MenuData> list) {
        this.context = ctx;
        this.list = list;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself, not the MenuData. Code that needs the option must
        // index the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            // A new row's two views are looked up once and kept in the holder for later recycles.
            vi = inflater.inflate(R.layout.option_row, null);
            holder = new ViewHolder();
            holder.menuTxt = (TextView) vi.findViewById(R.id.menuTxt);
            holder.option_image = (ImageView) vi.findViewById(R.id.option_image);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        MenuData menuData = list.get(position);
        // The name is overwritten on every bind, so a recycled row never keeps the old option's
        // label.
        holder.menuTxt.setText(menuData.getName());

        // The icon is requested only when its URL is non-empty. Picasso loads it asynchronously
        // into the row's image view. Without one, a recycled row's icon is cleared.
        if (!TextUtils.isEmpty(menuData.getIcon())) {
            Picasso.with(context).load(menuData.getIcon()).into(holder.option_image);
        } else {
            Picasso.with(context).cancelRequest(holder.option_image);
            holder.option_image.setImageDrawable(null);
        }
        return vi;
    }

    public static class ViewHolder {
        private ImageView option_image;
        private TextView menuTxt;
    }
}
