/*
 * Shows the events calendar as a list screen that fetches event data when its view is built and
 * fills a ListView once the reply arrives. initViews sets up the header, wires the back and search
 * controls and the search box, then starts the request with this fragment as listener.
 * onCompleteResponse stores the reply in eventNActivityObj and posts updateRunnable, which reads
 * that shared field and builds the adapter through createList. The search box filters that
 * adapter, so text typed before the list exists has no effect.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.adapter.EventNActivityAdapter;
import com.jallerel.lionsclubsdistrict323g1App.model.eventandactivity.EventandActivityData;
import com.jallerel.lionsclubsdistrict323g1App.model.eventandactivity.EventandActivityVO;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class EventsFragment extends BaseFragment implements View.OnClickListener {

    private static final String EXTRA_DATA = "MainFragmentMenuData";
    private View inflateView;
    private RelativeLayout header_tyt;
    private TabLayout tabLayout;
    private ListView clubList;
    private LinearLayout back_btn,progressBar;
    private TextView headerTxt;
    private ArrayList<EventandActivityData> clublistdata;
    /**
     * Created in initViews on the thread running onCreateView, the main thread, so anything posted
     * to it runs there, where views may be touched.
     */
    private Handler handler = null;
    /**
     * Latest reply from the events request, written by onCompleteResponse and read later by
     * updateRunnable.
     */
    private EventandActivityVO eventNActivityObj;
    private LinearLayout  action_search;
    /**
     * Tracks whether the search box is shown; onClick flips it together with the box's visibility
     * so the two stay in step.
     */
    private boolean serarchVisible = false;
    private EditText editsearch;
    /**
     * Null until createList runs, which is why the search watcher checks it before filtering.
     */
    private EventNActivityAdapter adapter;
    public static EventsFragment instance() {
        EventsFragment mainFragment = new EventsFragment();
        return mainFragment;
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.club, null);
        initViews();
        return inflateView;
    }

    private void initViews() {
        handler = new Handler();
        header_tyt=(RelativeLayout)inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        clubList = (ListView)inflateView.findViewById(R.id.clubList);

        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        headerTxt = (TextView)inflateView.findViewById(R.id.headerTxt);
        headerTxt.setText(getString(R.string.eventscalender));
        action_search = (LinearLayout) inflateView.findViewById(R.id.action_search);
        action_search.setVisibility(View.GONE);
        progressBar = (LinearLayout)inflateView.findViewById(R.id.progressBar);
        // The progress bar stays visible until createList hides it, so a null reply, an empty
        // status, a "201" or any other status leaves it showing.
        progressBar .setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);
        action_search.setOnClickListener(this);
         editsearch = (EditText)inflateView.findViewById(R.id.getQuote_editSearchBox);
        editsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Reads the whole box rather than the edited part, lowercased in the default
                // locale; for example, typing "Camp" passes "camp" to the adapter's filter.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                if(adapter != null)
                    adapter.filter(text);
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // Starts the events request with this fragment as listener, and the reply comes back
        // through onCompleteResponse.
        getNetworkRequest(RequestType.GET_EVENT_N_ACTIVITY,NetworkConstants.EVENT_URL,this);

    }

    /**
     * Hides the progress bar and sets a new adapter over events, replacing any earlier one; this
     * adapter is also what the search box filters from then on.
     */
    private void createList(ArrayList<EventandActivityData> events) {
        progressBar.setVisibility(View.GONE);
         adapter = new EventNActivityAdapter(getActivity(), events);
        clubList.setAdapter(adapter);
    }

    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        // Only the events request type is handled and other types are ignored. The cast assumes
        // the reply for this type is an EventandActivityVO, and posting defers the view work to
        // the handler's thread.
        if (requestType == RequestType.GET_EVENT_N_ACTIVITY) {
            eventNActivityObj = (EventandActivityVO) appBean;
            handler.post(updateRunnable);
        }
    }
    final Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            // Skips all work once the fragment is no longer attached, since getActivity and
            // getResources need a host.
            if(isAdded()) {

                if (eventNActivityObj == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {
                    // Status is a string compared without case. "200" with a non-null event list
                    // builds the list, "201" only hides the keyboard, and an empty or other status
                    // does nothing.
                    if (!TextUtils.isEmpty(eventNActivityObj.getStatus())) {
                        if (eventNActivityObj.getStatus().equalsIgnoreCase("200")) {
                            if(eventNActivityObj.getEventList() != null) {
                                createList(eventNActivityObj.getEventList());
                            }
                        } else if (eventNActivityObj.getStatus().equalsIgnoreCase("201")) {
                            Utils.getInstance().hideKeyBoard(getActivity());
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Back is forwarded to the hosting activity, which must be a BaseActivity for the cast to
        // succeed.
        switch (v.getId()){
            case R.id.back_btn:
                ((BaseActivity)getActivity()).onBackPressed();
                break;
            case R.id.action_search:
                if (serarchVisible) {
                    serarchVisible = false;
                    editsearch.setVisibility(View.GONE);
                } else {
                    serarchVisible = true;
                    editsearch.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
