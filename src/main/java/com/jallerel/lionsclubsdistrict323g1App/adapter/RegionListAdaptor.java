/*
 * Lists regions with region name, person's name, title and a tappable mobile number, and filters
 * them by the person's name. A copy of the starting entries in searchlist backs filter, which
 * rebuilds the caller's list in place. A tap on a number reports the row position and "call" to
 * the ClickedListenerCallback. The receiver must therefore index the list as filter has left it.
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
import com.jallerel.lionsclubsdistrict323g1App.model.regions.RegionData;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import java.util.ArrayList;
import java.util.Locale;

public class RegionListAdaptor extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList<RegionData> list;
    /**
     * A snapshot of the entries taken in the constructor. filter only ever copies from here, so
     * entries added to the caller's list later are lost on the next filter.
     */
    private ArrayList<RegionData> searchlist = new ArrayList<RegionData>();
    String htmlString = "<u>This text will be underlined</u>";
    /**
     * Set once in the constructor and shared by every row through listenerforClicked.
     */
    final ClickedListenerCallback listiner;

    public RegionListAdaptor(Context ctx, ArrayList<RegionData> list, ClickedListenerCallback listiner) {

        this.context = ctx;
        this.list = list;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        searchlist.addAll(list);
        this.listiner = listiner;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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

        // Set on every bind, so a recycled number view reports its current row and not the row it
        // first showed.
        holder.mobile_txt.setTag(position);
        RegionData regionData = (RegionData) getItem(position);

        // All fields are cleared first, so that an empty value leaves no text from a recycled row.
        // Each field is then set only when its value is non-empty.
        holder.headline_txt.setText("");
        holder.name_txt.setText("");
        holder.tittle_txt.setText("");
        holder.mobile_txt.setText("");
        if (!TextUtils.isEmpty(regionData.getRegion_name())) {
            holder.headline_txt.setText(regionData.getRegion_name());
        }
        if (!TextUtils.isEmpty(regionData.getName())) {
            holder.name_txt.setText(regionData.getName());
        }
        if (!TextUtils.isEmpty(regionData.getTitle())) {
            holder.tittle_txt.setText(regionData.getTitle());
        }
        if (!TextUtils.isEmpty(regionData.getMobile())) {
            // Displayed underlined with a "+91-" prefix, for example "12345" becomes "+91-12345".
            // The callback gets only the position, not this text.
            holder.mobile_txt.setText(Html.fromHtml("<u>+91-"+regionData.getMobile()+"</u>"));
        }
        holder.mobile_txt.setOnClickListener(listenerforClicked);
        return vi;
    }
    /**
     * One listener is shared by all rows. It knows the row only from the position tag.
     */
    private View.OnClickListener listenerforClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) (v.getTag());
            switch (v.getId()){
                case R.id.mobile_txt:
                    // Only the position goes out. It refers to the shared list, which may be
                    // filtered at the time of the tap.
                    listiner.onItemClicked(position,"call");
                    break;
            }
        }
    };
    public static class ViewHolder {

        private TextView mobile_txt;
        private TextView headline_txt;
        private TextView name_txt;
        private TextView tittle_txt;
    }

    /**
     * Lowercases with the default locale and keeps regions whose name contains the text. Empty
     * text restores every entry, and order is preserved. A null name does not match.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(searchlist);
        } else {
            for (RegionData wp : searchlist) {
                // Matching uses getName, the person's name. The region name shown as the heading
                // is not searched.
                if (wp.getName() != null && wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
