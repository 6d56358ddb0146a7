/*
 * Feeds a list view with ZoneData rows and narrows them by a name search. The constructor keeps
 * the given list as the shown list and copies its items into searchlist as the full set. getView
 * fills recycled rows through a ViewHolder and tags the mobile text with the row position. One
 * shared click listener reads that tag and hands the row item to the callback as a "call" action.
 * filter rebuilds the shown list from searchlist and tells the view to refresh.
 */
package com.jallerel.lionsclubsdistrict323g1App.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.zones.ZoneData;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import java.util.ArrayList;
import java.util.Locale;

public class ZoneListAdaptor extends BaseAdapter {


    private Context context;

    /**
     * This is the caller's own list object, so filter clears and refills the caller's list as
     * well.
     */
    private ArrayList<ZoneData> list ;

    private LayoutInflater inflater=null;

    private ClickedListenerCallback listiner;
    /**
     * A copy of the items taken once in the constructor; items the caller adds to its list later
     * are lost at the next filter call.
     */
    private ArrayList<ZoneData> searchlist = new ArrayList<>();

    public ZoneListAdaptor(Context ctx, ArrayList<ZoneData> list,
                           ClickedListenerCallback listiner) {
        this.context = ctx;
        this.list = list;

        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.searchlist.addAll(list);

        this.listiner = listiner;


    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position, so ids change whenever filter reorders or shrinks the list.
        return pos;
    }

    public static class ViewHolder {

        private TextView headline_txt, name_txt, tittle_txt, mobile_txt;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        final ViewHolder holder;
        // A new row is inflated only when no view is handed back for reuse; a reused row brings
        // its ViewHolder back through its tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.regions_row_layout, null);
            holder = new ViewHolder();

            holder.headline_txt = (TextView) vi.findViewById(R.id.headline_txt);
            holder.name_txt = (TextView) vi.findViewById(R.id.name_txt);
            holder.mobile_txt = (TextView) vi.findViewById(R.id.mobile_txt);
            holder.tittle_txt = (TextView) vi.findViewById(R.id.tittle_txt);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        ZoneData zoneData =  (ZoneData) getItem(position);
        // The click listener reads this tag to find which item was tapped.
        holder.mobile_txt.setTag(position);
        // All fields are cleared first, so that an empty value leaves no text from a recycled row.
        holder.headline_txt.setText("");
        holder.name_txt.setText("");
        holder.tittle_txt.setText("");
        holder.mobile_txt.setText("");
        if(!TextUtils.isEmpty(zoneData.getZone_name())) {
            holder.headline_txt.setText(zoneData.getZone_name());
        }
        if(!TextUtils.isEmpty(zoneData.getName())) {
            holder.name_txt.setText(zoneData.getName());
        }
        if(!TextUtils.isEmpty(zoneData.getTitle())) {
            holder.tittle_txt.setText(zoneData.getTitle());

        }

        if(!TextUtils.isEmpty(zoneData.getMobile())) {
            // The number is shown underlined after a "+91-" prefix, so "9876543210" is displayed
            // as "+91-9876543210".
            holder.mobile_txt.setText(Html.fromHtml("<u>"+"+91-"+zoneData.getMobile()+"</u>"));
        }

        holder.mobile_txt.setOnClickListener(listenerforClicked);



        return vi;
    }

    /**
     * One listener serves every row; it looks the item up in list at click time, so it finds the
     * item now at that position in the filtered list.
     */
    private View.OnClickListener listenerforClicked = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();

            switch (view.getId()) {


                case R.id.mobile_txt:


                    listiner.onItemClickedV2("call", list.get(position));
                    break;
                default:
                    break;
            }

        }

    };



    // Filters the list by name; a null name does not match
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The shown list is emptied first, and an empty search puts every item from searchlist
        // back in its original order.
        list.clear();
        if (charText.length() == 0) {
            list.addAll(searchlist);
        } else {
            for (ZoneData wp : searchlist) {
                // The match is a substring test on lowercased text, so a search for "ra" matches
                // both "Rahul" and "Kumar".
                if (wp.getName() != null && wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
