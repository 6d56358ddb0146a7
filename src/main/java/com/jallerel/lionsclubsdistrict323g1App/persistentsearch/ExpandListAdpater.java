/*
 * Fills a ListView with directory search results, one row per DirectorySrearchData item showing
 * name, title, club, mobile and email. Rows are recycled, and a view holder kept in each row's tag
 * saves repeated view lookups. Tapping the mobile or email text passes "call" or "email", together
 * with the row's item, to the ClickedListenerCallback given at construction. setDataList only
 * swaps the backing list, so the caller must notify the adapter afterwards for the list to redraw.
 */
package com.jallerel.lionsclubsdistrict323g1App.persistentsearch;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySrearchData;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import java.util.ArrayList;

public class ExpandListAdpater extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear on the next
     * redraw.
     */
    private ArrayList<DirectorySrearchData> myList;
    Context context;
    LayoutInflater inflater;
    String view;
    final ClickedListenerCallback listiner;

    public ExpandListAdpater(Context ctx, ArrayList<DirectorySrearchData> resultList, String view, ClickedListenerCallback listener) {
        this.myList = resultList;
        this.context = ctx;
        this.inflater = LayoutInflater.from(context);
        this.view = view;
        this.listiner = listener;
    }

    public int getCount() {
        return myList.size();
    }

    public DirectorySrearchData getItem(int position) {
        return myList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder;

        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.directorysearch_list_rowlayout, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled view already carries the holder that was set on it when it was first
            // inflated.
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        final DirectorySrearchData prodData = getItem(position);
        // All fields are cleared first, so that a null field leaves no text from a recycled row.
        mViewHolder.name_txt.setText("");
        mViewHolder.txt_mobile.setText("");
        mViewHolder.txt_email.setText("");
        if (prodData.getName() != null) {
            mViewHolder.name_txt.setText(prodData.getName());
        }

        if (prodData != null) {
            // Title and club are set on every bind, which overwrites any text left in a recycled
            // row; a null value shows as empty text.
            mViewHolder.txt_post.setText(prodData.getTitle());
        }

        if (prodData != null) {
            mViewHolder.txt_club.setText(prodData.getClub());
        }

        if (prodData.getMobile() != null) {
            // A stored mobile such as 9876543210 is shown as +91-9876543210, underlined through
            // the u tag so that it looks tappable.
            String mobile = "+91-"+ prodData.getMobile();
            mViewHolder.txt_mobile.setText(Html.fromHtml("<u>" + mobile + "</u>"));
        }
        if (prodData.getEmail() != null) {
            mViewHolder.txt_email.setText(prodData.getEmail());
        }

        // Listeners are set again on every bind so that a recycled row reports its current item,
        // captured here as the final prodData.
        mViewHolder.txt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listiner.onItemClickedV2("call", prodData);
            }
        });
        mViewHolder.txt_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listiner.onItemClickedV2("email", prodData);
            }
        });

        return convertView;

    }

    /**
     * Replaces the list reference without notifying the adapter.
     */
    public void setDataList(ArrayList<DirectorySrearchData> resultList) {
        this.myList = resultList;
    }

    /**
     * Caches the five text views of one row so that getView does not look them up again on each
     * bind.
     */
    private class MyViewHolder {
        private final TextView name_txt;
        private final TextView txt_post;
        private final TextView txt_club;
        private final TextView txt_mobile;
        private final TextView txt_email;

        public MyViewHolder(View itemView) {

            name_txt = (TextView) itemView.findViewById(R.id.txt_name);
            txt_post = (TextView) itemView.findViewById(R.id.txt_post);
            txt_club = (TextView) itemView.findViewById(R.id.txt_club);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_email = (TextView) itemView.findViewById(R.id.txt_email);
        }

    }
}
