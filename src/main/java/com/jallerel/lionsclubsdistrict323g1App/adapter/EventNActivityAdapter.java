/*
 * Backs a list view of events, filling each row with the event's name, month, full date,
 * description, location and a start-to-end date range. Empty fields show as blank, except
 * location, which falls back to a fixed location text. The constructor's list is the displayed
 * list. A copy taken at construction is what filter searches when it clears and refills the
 * displayed list in place.
 */
package com.jallerel.lionsclubsdistrict323g1App.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.eventandactivity.EventandActivityData;

import java.util.ArrayList;
import java.util.Locale;

public class EventNActivityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    /**
     * list is the caller's list, changed in place by filter; searchlist keeps the full set from
     * construction.
     */
    private ArrayList<EventandActivityData> list,searchlist= new ArrayList<>();

    public EventNActivityAdapter(Context cont, ArrayList<EventandActivityData> list) {
        this.context = cont;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Rows are inflated once and reused; every bound field is set on each bind, so no text
        // carries over from a recycled row.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.event_n_activity_row, null);
            holder = new ViewHolder();

            holder.discription_txt = (TextView) vi.findViewById(R.id.discription_txt);
            holder.headline = (TextView) vi.findViewById(R.id.headline_txt);
            holder.month_txt = (TextView) vi.findViewById(R.id.month_txt);
            holder.to_date_txt = (TextView) vi.findViewById(R.id.to_date_txt);
            holder.display_date_txt = (TextView) vi.findViewById(R.id.display_date_txt);
            holder.location_txt = (TextView) vi.findViewById(R.id.location_txt);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        EventandActivityData eventData = (EventandActivityData) getItem(position);
        // Each text field is trimmed, and an empty or null value clears the view.
        if (!TextUtils.isEmpty(eventData.getName()))
            holder.headline.setText(eventData.getName().trim());
        else
            holder.headline.setText("");

        if (!TextUtils.isEmpty(eventData.getDisplayMonth()))
            holder.month_txt.setText(eventData.getDisplayMonth().trim());
        else
            holder.month_txt.setText("");

        if (!TextUtils.isEmpty(eventData.getFullDisplayDate()))
            holder.display_date_txt.setText(eventData.getFullDisplayDate().trim());
        else
            holder.display_date_txt.setText("");

        if (!TextUtils.isEmpty(eventData.getEventdescription()))
            holder.discription_txt.setText(eventData.getEventdescription().trim());
        else
            holder.discription_txt.setText("");

        if (!TextUtils.isEmpty(eventData.getLocation()))
            holder.location_txt.setText(eventData.getLocation().trim());
        else
            holder.location_txt.setText("Location: Indore , M.P.");

        // With both dates the row shows "start - end", so a start of "10" and an end of "12 " give
        // "10 - 12". A start alone is shown by itself, and an end date without a start shows
        // nothing. Only the end date is trimmed.
        if (!TextUtils.isEmpty(eventData.getDisplayStartDate()) && !TextUtils.isEmpty(eventData.getDisplayEndDate()))
            holder.to_date_txt.setText(eventData.getDisplayStartDate()+" - "+eventData.getDisplayEndDate().trim());
        else if (!TextUtils.isEmpty(eventData.getDisplayStartDate()))
            holder.to_date_txt.setText(eventData.getDisplayStartDate());
        else
            holder.to_date_txt.setText("");

        return vi;
    }

    public static class ViewHolder {
        private TextView headline,discription_txt, month_txt,
                display_date_txt, to_date_txt, from_date_txt,location_txt;
    }

    /**
     * Case-insensitive substring match on the event name in the default locale. Empty text
     * restores every item. An event with a null name does not match. There is no catch here: a
     * null text throws to the caller after the list has been cleared.
     */
    public void filter(String text) {
        // The text is lowered before the list is cleared, so a null text throws with the shown
        // items unchanged and no refresh.
        String charText = text.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(searchlist);
        } else {
            // Matches are added in source order, once for each time they occur in the source list.
            for (EventandActivityData wp : searchlist) {
                if (wp.getName() != null && wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
