/*
 * Backs a list view of directory search terms, showing only each term's name. The row layout also
 * has post, club, mobile and email views, which are kept blank. The constructor's list is the
 * displayed list, and a copy of it taken at construction is the source that filter uses to clear
 * and refill the displayed list. Filtering therefore also changes the caller's list.
 */
package com.jallerel.lionsclubsdistrict323g1App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.searchModel.AutoSearchListVO;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import java.util.ArrayList;
import java.util.Locale;

public class DirectorySearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * list is shared with the caller and rewritten by filter; searchlist holds the full set from
     * construction and is not changed afterwards.
     */
    private ArrayList<AutoSearchListVO> list,searchlist= new ArrayList<>();
    private ClickedListenerCallback listiner;

    public DirectorySearchAdapter(Context cont, ArrayList<AutoSearchListVO> list,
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A new row is inflated and its five views are looked up only when there is no view to
        // reuse; reused rows take their holder from the tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.directorysearch_list_rowlayout, null);
            holder = new ViewHolder();
            holder.name_txt = vi.findViewById(R.id.txt_name);
            holder.txt_post = vi.findViewById(R.id.txt_post);
            holder.txt_club = vi.findViewById(R.id.txt_club);
            holder.txt_mobile = vi.findViewById(R.id.txt_mobile);
            holder.txt_email = vi.findViewById(R.id.txt_email);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        AutoSearchListVO parseData = (AutoSearchListVO) getItem(position);
        // A search term has only a name, so the row's other views stay empty, and a null name
        // clears the name view of a recycled row.
        holder.name_txt.setText(parseData.getName());
        holder.txt_post.setText("");
        holder.txt_club.setText("");
        holder.txt_mobile.setText("");
        holder.txt_email.setText("");
        return vi;
    }

    public static class ViewHolder {
        private TextView name_txt,txt_post,txt_club,txt_mobile,txt_email;
    }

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
     * Keeps items whose name contains the text, ignoring case in the default locale. Empty text
     * restores all. An item with a null name does not match. The adapter is refreshed either way.
     */
    public void filter(String text) {
        try {
            // The text is lowered before the list is cleared, so a null text throws with the shown
            // items unchanged; the exception is printed and the adapter is still refreshed.
            String charText = text.toLowerCase(Locale.getDefault());
            list.clear();
            if (charText.length() == 0) {
                list.addAll(searchlist);
            } else {
                // For example, with names "Central" and "Service" and the text "ERV", the lowered
                // "erv" matches only "service".
                for (AutoSearchListVO wp : searchlist) {
                    if (wp.getName() != null && wp.getName().toLowerCase(Locale.getDefault())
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
