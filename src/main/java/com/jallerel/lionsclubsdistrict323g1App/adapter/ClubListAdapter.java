/*
 * Backs a list view of clubs, showing each club's name, president name, title and an underlined
 * mobile number with a +91- prefix. The list passed to the constructor is used directly as the
 * displayed list. A copy taken at construction is the source that filter uses to clear and refill
 * the displayed list in place. Tapping a mobile number reads the row's position from the view's
 * tag, looks the club up in the displayed list and passes it to the callback with the action
 * "call".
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
import com.jallerel.lionsclubsdistrict323g1App.model.directory.club.ClubData;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import java.util.ArrayList;
import java.util.Locale;

public class ClubListAdapter extends BaseAdapter {
    private Context context;
    /**
     * An inflater from the constructor's context.
     */
    private LayoutInflater inflater = null;
    /**
     * list is the caller's list and changes whenever filter runs; searchlist is the full copy it
     * is refilled from, fixed at construction.
     */
    private ArrayList<ClubData> list,searchlist= new ArrayList<>();
    private ClickedListenerCallback listiner;

    public ClubListAdapter(Context cont, ArrayList<ClubData> list,
                              ClickedListenerCallback listener) {
        this.context = cont;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listiner = listener;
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
        // The id is the position in the current, possibly filtered, list, so it changes when the
        // list is filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Row views are inflated once and then reused; the holder kept in the tag saves the view
        // lookups on each bind.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.club_row, null);
            holder = new ViewHolder();
            holder.clubName = (TextView) vi.findViewById(R.id.clubName);
            holder.president = (TextView) vi.findViewById(R.id.president);
            holder.mobileNo = vi.findViewById(R.id.mobileNo);
            holder.title = vi.findViewById(R.id.title);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The position is stored on the number view so that the shared click listener can find
        // which club was tapped.
        holder.mobileNo.setTag(position);
        ClubData parseData = (ClubData) getItem(position);
        // All fields are cleared first, so that an empty value leaves no text from a recycled row.
        holder.clubName.setText("");
        holder.president.setText("");
        holder.title.setText("");
        holder.mobileNo.setText("");
        if (!TextUtils.isEmpty(parseData.getClubName()))
            holder.clubName.setText(parseData.getClubName());
        if (!TextUtils.isEmpty(parseData.getName()))
            holder.president.setText(parseData.getName());
        if (!TextUtils.isEmpty(parseData.getTitle()))
            holder.title.setText(parseData.getTitle());
        if (!TextUtils.isEmpty(parseData.getMobile()))
            holder.mobileNo.setText(Html.fromHtml("<u>+91-"+ parseData.getMobile()+"</u>"));
        holder.mobileNo.setOnClickListener(listenerforClicked);
        return vi;
    }

    public static class ViewHolder {
        private TextView  clubName,president,title;
        private TextView mobileNo;
    }

    /**
     * One listener serves every row; it reads the position from the tapped view's tag and acts
     * only on the mobile number view.
     */
    private View.OnClickListener listenerforClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.mobileNo:
                    listiner.onItemClickedV2("call", list.get(position));
                    break;
            }

        }
    };
    /**
     * Case-insensitive substring match on the club name, in the default locale. Empty text
     * restores every item. A club with a null name does not match. The adapter is refreshed either
     * way.
     */
    public void filter(String text) {
        // A null text throws before the list is cleared, so the shown items stay as they were; the
        // exception is printed and the adapter is still refreshed.
        try {
            String charText = text.toLowerCase(Locale.getDefault());
            list.clear();
            if (charText.length() == 0) {
                list.addAll(searchlist);
            } else {
                for (ClubData wp : searchlist) {
                    if (wp.getClubName() != null && wp.getClubName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        list.add(wp);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
}
