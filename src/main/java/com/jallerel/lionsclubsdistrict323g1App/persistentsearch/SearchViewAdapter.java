/*
 * Binds directory search results to a RecyclerView, using the same row layout as the list adapter:
 * name, title, club, an underlined mobile number with a +91- prefix, and an email address. Taps on
 * the mobile or email go to the ClickedListenerCallback as "call" or "email" with the item at that
 * position. The list is held through a final reference with no setter, so the caller changes it in
 * place and then notifies the adapter.
 */
package com.jallerel.lionsclubsdistrict323g1App.persistentsearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySrearchData;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import java.util.ArrayList;

public class SearchViewAdapter extends RecyclerView.Adapter<SearchViewAdapter.RecyclerViewHolder>{

    /**
     * The reference is final, so new results must be put into this same list rather than passed in
     * as a new one.
     */
    private final ArrayList<DirectorySrearchData> resultList;
    private final Context context;
    private final ClickedListenerCallback listner;
    private final int VIEW_TYPE_ITEM=0;
    private final int VIEW_TYPE_LOADING=1;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean isDownloaded=true;
    public boolean IsLibrary=true;

    public SearchViewAdapter(Context ctx, ArrayList<DirectorySrearchData> resultList, ClickedListenerCallback listener) {
        this.resultList = resultList;
        this.context = ctx;
        this.listner= listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is inflated from the same row layout, whatever the viewType.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.directorysearch_list_rowlayout, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // All fields are cleared first, so that a null field leaves no text from a recycled holder.
        holder.name_txt.setText("");
        holder.txt_post.setText("");
        holder.txt_club.setText("");
        holder.txt_mobile.setText("");
        holder.txt_email.setText("");
        // Each field is filled only when its value is not null; otherwise it stays blank after the
        // clearing above.
        if (resultList.get(position).getName() != null) {
            holder.name_txt.setText(resultList.get(position).getName());
        }

        if (resultList.get(position).getTitle() != null) {
            holder.txt_post.setText(resultList.get(position).getTitle());
        }

        if (resultList.get(position).getClub() != null) {
            holder.txt_club.setText(resultList.get(position).getClub());
        }

        if (resultList.get(position).getMobile() != null) {
            // A stored mobile such as 9876543210 becomes +91-9876543210, wrapped in the u tag so
            // it is shown underlined.
            String mobile = "+91-"+resultList.get(position).getMobile();
            holder.txt_mobile.setText(Html.fromHtml("<u>" + mobile + "</u>"));
        }

        if (resultList.get(position).getEmail() != null) {
            holder.txt_email.setText(resultList.get(position).getEmail());
        }
            // The item is read from the list when tapped, using the position from this bind, so
            // the list must match the last bind for the right item to be reported.
            holder.txt_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onItemClickedV2("call", resultList.get(position));
                }
            });
        holder.txt_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onItemClickedV2("email", resultList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list's size directly, so the adapter must be notified after any
        // change to the list.
        return resultList.size();
    }


    /**
     * Caches the five text views of one row so that onBindViewHolder never looks them up again.
     */
    public class RecyclerViewHolder extends  RecyclerView.ViewHolder {
        private final TextView name_txt;
        private final TextView txt_post;
        private final TextView txt_club;
        private final TextView txt_mobile;
        private final TextView txt_email;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            name_txt = (TextView) itemView.findViewById(R.id.txt_name);
            txt_post = (TextView) itemView.findViewById(R.id.txt_post);
            txt_club = (TextView) itemView.findViewById(R.id.txt_club);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_email = (TextView) itemView.findViewById(R.id.txt_email);

        }
    }
}
