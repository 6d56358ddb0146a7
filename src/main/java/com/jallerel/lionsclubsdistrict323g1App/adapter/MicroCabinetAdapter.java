/*
 * Lists micro-cabinet members with name, title and a tappable mobile number, and filters them by
 * name. The constructor keeps the caller's list as the shown list and copies its entries into
 * searchlist. filter rebuilds the shown list from that copy. A tap on a number sends "call" and
 * that row's entry to the ClickedListenerCallback. The row is found through the position stored as
 * the number view's tag.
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
import com.jallerel.lionsclubsdistrict323g1App.model.microcabinet.MicroCabinetData;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import java.util.ArrayList;
import java.util.Locale;

public class MicroCabinetAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList<MicroCabinetData> list;
    private ClickedListenerCallback listiner;
    /**
     * The entries as they were at construction. filter draws every result from here, so an entry
     * added to the caller's list later disappears on the next filter call.
     */
    private ArrayList<MicroCabinetData> searchlist = new ArrayList<MicroCabinetData>();

    public MicroCabinetAdapter(Context ctx, ArrayList<MicroCabinetData> list, ClickedListenerCallback listenerCallback) {
        this.context = ctx;
        this.list = list;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listiner = listenerCallback;
        // The copy is taken once, here. The list itself stays shared with the caller, and filter
        // clears and refills it in place.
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
            vi = inflater.inflate(R.layout.micro_cabinet_row, null);
            holder = new ViewHolder();
            holder.name_txt = (TextView) vi.findViewById(R.id.name_txt);
            holder.title = (TextView) vi.findViewById(R.id.tittle_txt);
            holder.mobile_txt = (TextView) vi.findViewById(R.id.mobile_txt);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The entry comes from the current, possibly filtered, list, so a position always matches
        // what is on screen.
        MicroCabinetData cabinetData = (MicroCabinetData) getItem(position);
        holder.title.setText("");
        holder.name_txt.setText("");
        holder.mobile_txt.setText("");
        // The tag is refreshed on every bind, so the shared listener finds this row's current
        // entry and not the one the recycled view first showed.
        holder.mobile_txt.setTag(position);
        if (!TextUtils.isEmpty(cabinetData.getName())) {
            holder.name_txt.setText(cabinetData.getName());
        }
        if (!TextUtils.isEmpty(cabinetData.getTitle())) {
            holder.title.setText(cabinetData.getTitle());
        }
        if (!TextUtils.isEmpty(cabinetData.getMobile())) {
            // Shown underlined with a "+91-" prefix, so "12345" is displayed as "+91-12345". The
            // callback still receives the whole entry, not this text.
            holder.mobile_txt.setText(Html.fromHtml("<u>+91-"+cabinetData.getMobile()+"</u>"));
        }
        holder.mobile_txt.setOnClickListener(listenerforClicked);

        return vi;
    }

    /**
     * One listener serves every row. It tells rows apart only by the position tag set in getView.
     */
    private View.OnClickListener listenerforClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) (v.getTag());
            switch (v.getId()) {
                case R.id.mobile_txt:
                    // The position indexes the shown list, so after a filter the callback gets the
                    // filtered entry at that slot.
                    listiner.onItemClickedV2("call", list.get(position));
                    break;
            }
        }
    };

    public static class ViewHolder {
        private TextView name_txt;
        private TextView title;
        private TextView mobile_txt;
    }

    /**
     * Lowercases with the default locale and matches names by substring. Empty text restores every
     * entry. The original order is kept either way. A null name does not match.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(searchlist);
        } else {
            for (MicroCabinetData wp : searchlist) {
                if (wp.getName() != null && wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
