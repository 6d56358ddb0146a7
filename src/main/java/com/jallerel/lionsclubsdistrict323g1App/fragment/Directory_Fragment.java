/*
 * Shows a directory with two tabs, Cabinet and PST, each loading a list from its own URL into a
 * RecyclerView, with a search box that filters the rows shown. initView binds the views and starts
 * the Cabinet fetch, then builds the tabs; picking a tab later starts the fetch for that tab. Each
 * fetch shows a blocking ProgressDialog kept in pd and sends a GET through Communicator.
 * onCompleteResponse stores the parsed DirectorySearchModel in a shared field and posts
 * updateRunnable, which dismisses the dialog and shows either the rows or the "coming soon" text.
 * Touching the search box and its two image buttons switch the search icon and buttons on and off.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.adapter.DirectorySearchAdapter;
import com.jallerel.lionsclubsdistrict323g1App.adapter.DirectorySearchRowAdapter;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.SubMenuData;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySearchModel;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySrearchData;
import com.jallerel.lionsclubsdistrict323g1App.model.searchModel.AutoSearchListVO;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.Communicator;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Directory_Fragment extends BaseFragment implements View.OnClickListener, ClickedListenerCallback {

    public static boolean searchOpen = false;

    private TextView headerTxt;
    private LinearLayout back_btn;
    private RelativeLayout header_tyt;
    private static final String EXTRA_DATA = "Login MenuData";
    private static final String TAG = "Directory_Fragment";

    private View inflateView;

    private TabLayout tabLayout;
    /**
     * 0 while Cabinet is selected and 1 while PST is selected, matching the tab order in
     * setTabData.
     */
    private int tabPosition;
    private TextView govTeam;
    private TextView zone;
    private TextView region;
    private TextView club;
    private TextView micro_cabinate;
    private LinearLayout progressBar, container;
    private Context context;
    private ArrayList<SubMenuData> subMenuList;
    private Handler handler = null;
    private DirectorySearchModel directorySearchModel;
    private DirectorySearchAdapter directory_adapter;
    /**
     * Row adapter rebuilt by setdata on each reply with rows; it stays null until the first such
     * reply.
     */
    private DirectorySearchRowAdapter adapter;
    private EditText editsearch;
    private RecyclerView directory_recyclerView;
    private RecyclerView result_list;
    private TextView txtComming_soon;
    private LinearLayoutManager layoutManager;
    /**
     * Holds only the dialog from the latest fetch; updateRunnable dismisses whatever dialog this
     * field points to when it runs.
     */
    private ProgressDialog pd;
    private ImageButton back_img;
    private ImageButton cross_img;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static Directory_Fragment instance() {
        Bundle args = new Bundle();
        Directory_Fragment contactFragment = new Directory_Fragment();
        return contactFragment;
    }

    @Override
    public String getTagText() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateView = inflater.inflate(R.layout.directory, null);
        initView();
        // saveBundle comes from BaseFragment; when it is set the spinner is hidden and subMenuList
        // is restored from its "data" entry, but the Cabinet fetch in initView has already been
        // started.
        if (saveBundle != null) {
            progressBar.setVisibility(View.GONE);
            subMenuList = (ArrayList<SubMenuData>) saveBundle.getSerializable("data");

        }
        return inflateView;

    }

    private void initView() {

        // Kept for setdata, which builds the LinearLayoutManager from it.
        context = getActivity();
        // Must exist before getCabinetData below, since the reply is posted to this handler.
        handler = new Handler();
        txtComming_soon = (TextView) inflateView.findViewById(R.id.txtComming_soon);
        txtComming_soon.setVisibility(View.GONE);
        header_tyt = (RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.GONE);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.VISIBLE);

        progressBar = (LinearLayout) inflateView.findViewById(R.id.progressBar);
        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        container = (LinearLayout) inflateView.findViewById(R.id.container);

        // The Cabinet list is fetched here and not by the tab listener: setTabData registers its
        // listener only after adding the tabs, so the automatic selection of the first tab added
        // does not fire onTabSelected or a second fetch.
        getCabinetData();
        setTabData();
        // Bound after the fetch starts, yet updateRunnable can still use it: the reply is posted
        // to the main-thread handler and so runs after this method returns.
        result_list = (RecyclerView) inflateView.findViewById(R.id.directoryList);
        result_list.setVisibility(View.VISIBLE);
        editsearch = (EditText) inflateView.findViewById(R.id.editSearchBox);
        back_img =  (ImageButton) inflateView.findViewById(R.id.img_back);
        back_img.setOnClickListener(this);
        cross_img =  (ImageButton) inflateView.findViewById(R.id.img_cross);
        cross_img.setOnClickListener(this);
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // The text is lowercased with the device locale only on this path; onTextChanged
                // passes the raw text to the row adapter.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                if (directory_adapter != null) {
                    directory_adapter.filter(text);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The row adapter exists only after a non-empty result was shown
                if (adapter != null) {
                    // Filter.filter works on a background thread and publishes on the UI thread,
                    // so the rows update a moment after each keystroke.
                    adapter.getFilter().filter(s.toString());
                }
            }
        });

        editsearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Removes the search icon drawable and shows the back and cross buttons; img_back
                // in onClick undoes these steps.
                editsearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                cross_img.setVisibility(View.VISIBLE);
                back_img.setVisibility(View.VISIBLE);
                // Sets the window's soft input mode so the keyboard stays shown while the search
                // box is in use.
                Directory_Fragment.this.getActivity().getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                // Returning false lets the EditText handle the touch too, so it still takes focus
                // and places the cursor.
                return false;
            }
        });
    }



    private void setTabData(){
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.VISIBLE);
        // A zero height hides the underline that marks the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Tab order sets the positions SetOnSelectView checks: Cabinet is 0, PST is 1.
        tabLayout.addTab(tabLayout.newTab().setText("Cabinet"));
        tabLayout.addTab(tabLayout.newTab().setText("PST"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SetOnSelectView(tabLayout, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                SetUnSelectView(tabLayout,tab.getPosition());
            }

            // Tapping the tab that is already selected does not fetch again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void closeSearch() {

    }

    /**
     * Position 0 ("Cabinet") calls getCabinetData and position 1 ("PST") calls getPstData.
     * Clearing the search first filters the old adapter with "" until the new data arrives.
     */
    public void SetOnSelectView(TabLayout tabLayout, int position) {
        // Any position other than 0 is treated as PST.
        if (position == 0) {
            getCabinetData();
            editsearch.setText("");
            tabPosition = 0;

        } else {
            getPstData();
            editsearch.setText("");
            tabPosition = 1;

        }
    }
    private void getPstData() {
        // mContext comes from BaseFragment; the dialog cannot be cancelled by the user, so it
        // stays up until updateRunnable dismisses it.
        pd = new ProgressDialog(mContext);
        pd.setCancelable(false);
        pd.setMessage("Loading....");
        pd.show();
        String url = NetworkConstants.GET_PST_URL;
        // The reply comes back through onCompleteResponse tagged REQ_GET_PST_URL.
        Communicator.getInstance().addNewRequestGet(mContext, RequestType.REQ_GET_PST_URL, url, this);

    }
    private void getCabinetData() {
        pd = new ProgressDialog(mContext);
        pd.setCancelable(false);
        pd.setMessage("Loading....");
        pd.show();
        String url = NetworkConstants.GET_CABINET_URL;
        // The reply comes back through onCompleteResponse tagged REQ_GET_CABINET_URL.
        Communicator.getInstance().addNewRequestGet(mContext, RequestType.REQ_GET_CABINET_URL, url, this);

    }

    public void SetUnSelectView(TabLayout tabLayout, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Clears the query, hides both buttons and puts the search icon back on the right
                // side of the box.
                editsearch.setText("");
                cross_img.setVisibility(View.GONE);
                back_img.setVisibility(View.GONE);
                editsearch.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.search_img, 0);
                break;
            case R.id.img_cross:
                // Clears the query but leaves both buttons shown; the TextWatcher then filters the
                // rows with an empty string.
                cross_img.setVisibility(View.VISIBLE);
                back_img.setVisibility(View.VISIBLE);
                editsearch.setText("");
                break;
            case R.id.back_btn:
                ((BaseActivity)getActivity()).onBackPressed();
                break;

        }

    }


    public void getFinalSearchResults(String searchText) {
        String s = Utils.getInstance().replaceSpace(searchText);
        AutoSearchListVO autoSearchVO = new AutoSearchListVO();
        autoSearchVO.setType("searchProduct");
        autoSearchVO.setName(s);

    }

    @Override
    public boolean onBackPressed() {
        closeSearch();
        ((BaseActivity)getActivity()).onBackPressed();

        return true;
    }


    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        // Both replies go into the same field and share one runnable, so the screen shows
        // whichever reply is handled last; for example, a Cabinet reply that arrives after a PST
        // reply replaces the PST rows.
        if (requestType == RequestType.REQ_GET_PST_URL) {
            directorySearchModel = (DirectorySearchModel) appBean;
            handler.post(updateRunnable);
        } else if (requestType == RequestType.REQ_GET_CABINET_URL) {
            directorySearchModel = (DirectorySearchModel) appBean;
            handler.post(updateRunnable);
        }

    }

    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // The spinner is hidden before the isAdded check. The dialog is dismissed only while
            // the fragment is added: once the activity is destroyed its window is gone.
            progressBar.setVisibility(View.GONE);
            if (isAdded()) {
                pd.dismiss();

                if (directorySearchModel == null) {
                    Utils.getInstance().showAlertDialog(
                            getActivity(),
                            getResources().getString(R.string.server_error),
                            null);
                } else if (directorySearchModel.getStatus() != 0) {
                    // Status is an int here; 0 counts as no status and leaves the list untouched.
                    if (directorySearchModel.getStatus() == 200) {

                        // A 200 reply with a null or empty list shows the "coming soon" text in
                        // place of the list.
                        if (directorySearchModel.getData() != null
                                && directorySearchModel.getData().size() > 0) {
                            result_list.setVisibility(View.VISIBLE);
                            txtComming_soon.setVisibility(View.GONE);
                            setdata(directorySearchModel.getData());

                        } else {
                            txtComming_soon.setVisibility(View.VISIBLE);
                            result_list.setVisibility(View.GONE);
                        }
                    } else if (directorySearchModel.getStatus() == 201)
                    {

                        // A 201 reply only hides the keyboard and keeps the rows already shown;
                        // any other status changes nothing beyond closing the dialog.
                        Utils.getInstance().hideKeyBoard(getActivity());
                    }
                }
            }

        }
    };

    private void setdata(List<DirectorySrearchData> sList) {

            // Tells the RecyclerView its size does not depend on adapter content, so changing the
            // data does not trigger a new layout pass for its size.
            result_list.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(context);
            result_list.setLayoutManager(layoutManager);
            // The fragment is passed as the ClickedListenerCallback, so row clicks come back
            // through onItemClicked.
            adapter = new DirectorySearchRowAdapter(sList, getActivity(), Directory_Fragment.this);
            result_list.setAdapter(adapter);
    }

    @Override
    public void onItemClicked(int position, String action) {

    }

}
