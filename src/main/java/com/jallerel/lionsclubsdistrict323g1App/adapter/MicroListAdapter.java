/*
 * Shows directory entries as club rows with club name, president, mobile and title, and filters
 * them by name. The caller's list is the shown list, and searchlist holds a copy taken in the
 * constructor. filter clears the shown list and refills it from that copy, then asks the view to
 * redraw. Rows are reused through a holder stored in each view's tag. No tap handling is attached.
 */
package com.jallerel.lionsclubsdistrict323g1App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.MicroCabinet.MicroData;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.club.ClubData;

import java.util.ArrayList;
import java.util.Locale;

public class MicroListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList<MicroData> list;
    /**
     * A snapshot of the starting entries. It is the only source filter draws from, so later
     * additions to the caller's list are dropped by the next filter call.
     */
    private ArrayList<MicroData> searchlist = new ArrayList<>();

    public MicroListAdapter(Context ctx, ArrayList<MicroData> list) {
        this.context = ctx;
        this.list = list;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The copy is taken once. The shown list stays shared with the caller, and filter changes
        // it in place.
        searchlist.addAll(list);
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
            // On first use a row is inflated and its four text views are looked up once, then kept
            // in the holder.
            vi = inflater.inflate(R.layout.club_row, null);
            holder = new ViewHolder();
            holder.clubName = (TextView) vi.findViewById(R.id.clubName);
            holder.president = (TextView) vi.findViewById(R.id.president);
            holder.mobileNo = (TextView) vi.findViewById(R.id.mobileNo);
            holder.title = (TextView) vi.findViewById(R.id.title);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        ClubData clubData = (ClubData) getItem(position);
        // Each of the four fields is overwritten on every bind, so no text from a recycled row
        // stays behind.
        holder.clubName.setText(clubData.getClubName());
        holder.president.setText(clubData.getName());
        holder.mobileNo.setText(clubData.getMobile());
        holder.title.setText(clubData.getTitle());
        return vi;
    }

    public static class ViewHolder {
        private TextView clubName;
        private TextView mobileNo;
        private TextView president;
        private TextView title;
    }

    /**
     * Lowercases with the default locale and keeps entries whose name contains the text. Empty
     * text restores every entry, and order is preserved. A null name does not match.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(searchlist);
        } else {
            for (MicroData wp : searchlist) {
                if (wp.getName() != null && wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
