/*
 * Builds the main screen: a grid of menu items taken either from a MenuAuth passed in the
 * arguments under "Data" or from a list restored out of saveBundle, with a LogOut entry added at
 * the end while the user is logged in. A tap on a grid cell closes the search box and hands the
 * item's type to the host activity through MenuClickCallBack. The fragment also hosts a SearchBox.
 * Each non-empty search term sends an auto-search request through Communicator. The reply reaches
 * onCompleteResponse, which stores the model and posts updateRunnable to the Handler made in
 * initViews; that runnable fills the SearchBox with results. initViews must run before createList
 * or openSearch, because both use the views and handler it sets up.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.adapter.OptionAdapter;
import com.jallerel.lionsclubsdistrict323g1App.base.AppData;
import com.jallerel.lionsclubsdistrict323g1App.callBack.MenuClickCallBack;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.MenuAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.MenuData;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySearchModel;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySrearchData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.Communicator;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.persistentsearch.SearchBox;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;

/**
 * this class is a container for all the Menu items to be shown in main screen
 */
public class MainFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, NetworkConstants, ClickedListenerCallback {

    private static final String TAG = "MainFragment";
    private static final String EXTRA_DATA = "MainFragmentMenuData";
    /**
     * Menu payload read from the arguments on first creation; only its menu list is used.
     */
    private MenuAuth menuauth;
    /**
     * Created in initViews on the thread running onCreateView, so runnables posted to it run on
     * that thread's looper.
     */
    private Handler handler = null;
    /**
     * Static, so the flag is shared by every MainFragment instance rather than held per screen.
     */
    public static boolean searchOpen = false;
    private LayoutInflater layoutInflater = null;
    private View inflateView;
    private GridView optionList_gridView;
    private RelativeLayout search_toolbar;
    private LinearLayout optionList;
    private SearchBox search;
    private OptionAdapter adapter;
    /**
     * Menu items exactly as received, never containing the appended LogOut entry; this is the list
     * saved in onSaveInstanceState.
     */
    private ArrayList<MenuData> listMenuData;
    /**
     * List actually shown in the grid: listMenuData plus, when logged in, a trailing LogOut item;
     * click positions index into it.
     */
    private ArrayList<MenuData> templistMenuData;
    private DirectorySearchModel directorySearchModel;
    /**
     * Last search term after Utils.replaceSpace, kept so updateRunnable can hand it to the
     * SearchBox with the results.
     */
    private String searchedText = "";
    private ProgressDialog pd;


    @Override
    public void onResume() {
        super.onResume();

        /**
          * show the bottom Banner
          */
        ((BaseActivity) getActivity()).showBanneradV2();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Each new instance wipes whatever AppData holds under the key "MainFragment", the simple
     * class name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
          * clear the saved state of this fragment
          */
        AppData.getInstance().setFragmentSavedState(getClass().getSimpleName(), null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the server list is saved, so on restore the LogOut entry is decided again from the
        // login state at that time.
        outState.putSerializable("result", listMenuData);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        inflateView = inflater.inflate(R.layout.activity_scrolling, null);
        // Must come before any createList call, since createList needs optionList_gridView, which
        // is assigned here.
        initViews();
        /**
         * if the saved bundle is not null get the list of modified data
         */
        if (saveBundle != null) {
            listMenuData = (ArrayList<MenuData>) saveBundle.getSerializable("result");

            // A separate copy keeps the appended LogOut item out of listMenuData. The saved list is
            // null when the menu never arrived, and the copy then stays empty.
            templistMenuData = new ArrayList<>();
            if (listMenuData != null) {
                templistMenuData.addAll(listMenuData);
            }

            // An empty or missing list builds nothing, so the grid keeps no adapter and shows no
            // cells.
            if (templistMenuData != null && templistMenuData.size() > 0) {
                // For example, 6 saved items while logged in give 7 cells, with LogOut at position
                // 6; logged out, the same 6 items are shown as they are.
                if (Utils.getInstance().isLoggedIn(getActivity())) {
                    MenuData data = new MenuData();
                    data.setType("LogOut");
                    data.setName("LogOut");
                    templistMenuData.add(data);
                    createList(templistMenuData);

                } else {
                    createList(templistMenuData);
                }
            }

        } else {
            Log.v("pk", "NOTTT From the saved bundle");
            try {
                // If no arguments were set, getArguments() returns null and the exception is
                // caught below, leaving the grid empty.
                menuauth = (MenuAuth) getArguments().getSerializable("Data");

                if (menuauth != null) {

                    templistMenuData = new ArrayList<>();

                    /**
                     * removing the usual data
                     */
                    if (templistMenuData != null && templistMenuData.size() > 0) {
                        templistMenuData.clear();
                    }
                    // A null menu list from menuauth makes the following addAll throw; the catch
                    // below absorbs it and no grid is built.
                    listMenuData = menuauth.getMenuData();
                    templistMenuData.addAll(listMenuData);

                    if (templistMenuData != null && templistMenuData.size() > 0) {
                        if (Utils.getInstance().isLoggedIn(getActivity())) {
                            MenuData data = new MenuData();
                            data.setType("LogOut");
                            data.setName("LogOut");
                            templistMenuData.add(data);
                            createList(templistMenuData);

                        } else {
                            createList(templistMenuData);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the arguments only prints the stack trace; the view is
                // still returned without menu cells.
                e.printStackTrace();
            }
        }

        return inflateView;
    }

    /**
     * removes the last menu item and refreshes the menu list
     */
    public void reinitMenuList () {
        // Drops the final entry of templistMenuData and rebuilds the grid; when the list was built
        // while logged in, that entry is the LogOut item. listMenuData is never touched, and an
        // empty list is left as it is.
        if (templistMenuData != null && templistMenuData.size() > 0) {
            templistMenuData.remove(templistMenuData.size() - 1);
            createList(templistMenuData);

        }
    }

    /**
     *  Initialization of views
     */
    private void initViews() {
        handler = new Handler();

        /**
         * getting the toolbar
         */
        Toolbar toolbar = (Toolbar) inflateView.findViewById(R.id.toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);

        /**
         * initializing the collapsing tool bar
         */
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) inflateView.findViewById(R.id.collapsing_toolbar);
        // The collapsing toolbar title comes from the projName string resource.
        collapsingToolbar.setTitle(getString(R.string.projName));
        /**
         * grid view for showing options
         */
        optionList_gridView = (GridView) inflateView.findViewById(R.id.gridView_optionList);
        search_toolbar = (RelativeLayout) inflateView.findViewById(R.id.search_toolbar);

        ImageView action_search = (ImageView) search_toolbar.findViewById(R.id.action_search);
        action_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onMenuItemClick: " + v.getId());
                // The search icon is the only control on the toolbar that opens the SearchBox.
                openSearch();
            }
        });

        search = (SearchBox) inflateView.findViewById(R.id.searchbox);
        search.addActivityY(this);
        initUI();
    }

    private void initUI() {
        // set input speech recognition
        search.enableVoiceRecognition(this);
        search_toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * creates the list of main menu items
     * @param menuData menudata list
     */
    private void createList(ArrayList<MenuData> menuData) {

        // A fresh OptionAdapter is set on every call, replacing any earlier one.
        optionList_gridView.setAdapter(new OptionAdapter(getActivity(), menuData));

        optionList_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index templistMenuData, which is the same list every caller passes in,
                // so cell and item line up. For example, with 6 items plus LogOut, tapping
                // position 6 sends "LogOut". The host activity must implement MenuClickCallBack or
                // the cast fails.
                if (templistMenuData != null && templistMenuData.size() > 0) {
                    closeSearch();
                    ((MenuClickCallBack)MainFragment.this.getActivity()).onClickedMenuItems(templistMenuData.get(position).getType());
                }
            }
        });
    }

    /**
     * Required by the interface but unused; grid taps go to the listener set in createList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Always hides the search box and then returns false, whatever the search state was.
        closeSearch();
        return false;
    }

    private void closeSearch() {
        // Hides the box, empties its text and shows the toolbar again, undoing openSearch.
        search.setVisibility(View.GONE);
        if (!search.getSearchText().isEmpty()) {
        }
        search.setSearchString("");
        search_toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * opens the search and set the listeners
     */
    public void openSearch() {
        // The toolbar is hidden while the SearchBox is revealed from the action_search icon;
        // closeSearch shows it again.
        search_toolbar.setVisibility(View.GONE);
        searchOpen = false;
        SearchBox.searchOpenV2 = true;
        search.revealFromMenuItem(R.id.action_search, getActivity());

        // Both listeners are set anew on every open, replacing those from any earlier open.
        search.setMenuListener(new SearchBox.MenuListener() {
            @Override
            public void onMenuClick() {
            }
        });

        search.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public void onSearchOpened() {

            }

            @Override
            public void onSearchClosed() {
                closeSearch();
            }

            @Override
            public void onSearchTermChanged(String term) {
                // React to the search term changing
                if (term.length() > 0) {
                    searchedText = Utils.getInstance().replaceSpace(term);
                    // The request URL is AUTO_SERACH_URL with the cleaned term appended directly
                    // after it.
                    String url = AUTO_SERACH_URL + searchedText;
                    // Passing this as the listener makes the reply arrive in onCompleteResponse
                    // with type GET_AUTOSEARCH_RESULT.
                    Communicator.getInstance().addNewRequest(getActivity(), RequestType.GET_AUTOSEARCH_RESULT, url, MainFragment.this);
                }
            }

            @Override
            public void onSearch(String searchTerm) {

            }

            @Override
            public void onResultClick(DirectorySrearchData result) {
            }

            @Override
            public void onSearchCleared() {

            }
        });
    }

    public void getFinalSearchResults(String searchText) {

        String searchTxt = Utils.getInstance().replaceSpace(searchText);
        DirectorySrearchData directorySrearchData = new DirectorySrearchData();
    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData data) {
        // Replies for other request types are ignored.
        if (requestType == RequestType.GET_AUTOSEARCH_RESULT) {
            directorySearchModel = (DirectorySearchModel) data;
            // The UI work is moved through handler onto the thread that created it;
            // directorySearchModel carries the result across.
            handler.post(updateRunnable);
        }
    }

    final Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            // Skips all work once the fragment is detached, since getActivity and getResources
            // need an attached fragment.
            if (MainFragment.this.isAdded()) {
                if (directorySearchModel == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {
                    // Status 200 shows results and 201 only hides the keyboard; any other status
                    // does nothing.
                    switch (directorySearchModel.getStatus()) {
                        case 200: {
                            if (directorySearchModel.getData() != null) {
                                ArrayList<DirectorySrearchData> sList = directorySearchModel.getData();
                                // The cleaned term and the page count go with the list, so the
                                // SearchBox knows which query and paging the results belong to.
                                search.addSearchableV2(sList, MainFragment.this, searchedText, directorySearchModel.getPages());
                            }

                        }
                        break;

                        case 201: {
                            /** hide keyboard */
                            Utils.getInstance().hideKeyBoard(getActivity());

                        }
                        break;
                    }

                }
            }
        }
    };

    @Override
    public void onItemClicked(int position, String action) {

    }

    // A result's phone or mail tap reaches BaseFragment.onItemClickedV2, shared with the directory.
}
