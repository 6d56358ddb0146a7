/*
 * Shows directory search results in a RecyclerView, each row with a name, title, club, an
 * underlined +91- mobile number and an email. Tapping the number or the email passes the row's
 * item to the callback with the action "call" or "email". Filtering runs through the Filterable
 * interface. ItemFilter builds a new list of matches from originalData, which keeps the
 * constructor's list, and publishResults swaps that list in as users, the list that rows are bound
 * from.
 */
package com.jallerel.lionsclubsdistrict323g1App.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySrearchData;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import java.util.ArrayList;
import java.util.List;

public class DirectorySearchRowAdapter extends RecyclerView.Adapter<DirectorySearchRowAdapter.RecyclerViewHolder> implements Filterable {
    private final Context context;
    /**
     * users is the list currently bound to rows; it starts as the constructor's list and is
     * replaced, not changed, by each filter result.
     */
    private List<DirectorySrearchData> users;
    /**
     * Every filter pass starts from this list, so successive searches do not narrow each other.
     */
    private List<DirectorySrearchData> originalData = null;
    private ItemFilter mFilter = new ItemFilter();
    private final ClickedListenerCallback listner;

    public DirectorySearchRowAdapter(List<DirectorySrearchData> sList, Context context, ClickedListenerCallback listner) {
        this.users = sList;
        this.context = context;
        this.originalData = sList;
        this.listner = listner;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.directorysearch_list_rowlayout, parent, false);

        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        // All fields are cleared first, so that a null field leaves no text from a recycled row.
        holder.name_txt.setText("");
        holder.txt_post.setText("");
        holder.txt_club.setText("");
        holder.txt_mobile.setText("");
        holder.txt_email.setText("");
        // Each field is read by position from users, which is the filtered list once a filter has
        // been applied.
        if (users.get(position).getName()!=null) {
            holder.name_txt.setText(users.get(position).getName());
        }
        if (users.get(position).getTitle()!=null) {
            holder.txt_post.setText(users.get(position).getTitle());
        }
        if (users.get(position).getClub()!=null) {
            holder.txt_club.setText(users.get(position).getClub());
        }
        if (users.get(position).getMobile()!=null) {
            holder.txt_mobile.setText(Html.fromHtml("<u>+91-"+users.get(position).getMobile()+"</u>"));
        }
        if (users.get(position).getEmail()!=null) {
            holder.txt_email.setText(users.get(position).getEmail());
        }
        // Both listeners capture the bound position and look the item up in users when tapped.
        holder.txt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onItemClickedV2("call",users.get(position));
            }
        });

        holder.txt_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onItemClickedV2("email",users.get(position));
            }
        });
    }

    // create a viewholder class for xml reference
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, when the row is created, and are reused on
         * every bind.
         */
        private final TextView name_txt,txt_post,txt_club,txt_mobile,txt_email;
        private RelativeLayout contact_row_lyt;
        CheckBox checkbox;
        View itemView;

        RecyclerViewHolder(View v) {
            super(v);
            name_txt = (TextView) v.findViewById(R.id.txt_name);
            txt_post = (TextView) v.findViewById(R.id.txt_post);
            txt_club = (TextView) v.findViewById(R.id.txt_club);
            txt_mobile = (TextView) v.findViewById(R.id.txt_mobile);
            txt_email = (TextView) v.findViewById(R.id.txt_email);
        }
    }

    @Override
    public int getItemCount() {
        return  users.size();
    }

    // Return the filter
    @Override
    public Filter getFilter() {
        return this.mFilter;
    }

    //  filtering the array to get specific data
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Both sides are lowered in the default locale, so the match ignores case; an empty
            // constraint keeps every item whose name is not null.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // performFiltering runs off the main thread and reads originalData without changing
            // it.
            List<DirectorySrearchData> list = originalData;

            int count = list.size();
            final List<DirectorySrearchData> nlist = new ArrayList<>(count);

            DirectorySrearchData filterableString ;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // An item with a null name does not match.
                if (filterableString.getName() != null
                        && filterableString.getName().toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }

            }
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The cast holds because performFiltering always stores an ArrayList; the new list is
            // bound on the main thread and the rows are redrawn.
            users = (ArrayList<DirectorySrearchData>) results.values;
            notifyDataSetChanged();

        }


    }
}
