/*
 * Builds its whole layout in code: a row holding a close button and a single-line search field,
 * then a RecyclerView for results. Listeners are optional, and each callback is skipped while its
 * listener is null. Every edit fires onSearchTermChanged, or onSearchCleared when the field
 * empties, and the keyboard's action fires onSearch. The close button hides the keyboard only once
 * a fragment has been given, then calls the menu listener and then onSearchClosed, in that order.
 * Results arrive later through addSearchableV2, which installs a new SearchViewAdapter each time.
 */
package com.jallerel.lionsclubsdistrict323g1App.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySrearchData;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;

/**
 * Search bar of the home screen: a text field with a close button, and below it the directory
 * people found for the typed term. Typing reports the term to the SearchListener; the results are
 * handed back through addSearchableV2.
 */
public class SearchBox extends LinearLayout {

    /**
     * Set by the home screen when it opens the box; shared like MainFragment.searchOpen.
     */
    public static boolean searchOpenV2 = false;

    /**
     * The only text input; getSearchText and setSearchString read and write it, and writing
     * through setSearchString also fires the text watcher.
     */
    private final EditText searchField;
    private final RecyclerView resultList;
    /**
     * Both listeners may stay null; every place that calls them checks first.
     */
    private MenuListener menuListener;
    private SearchListener searchListener;
    /**
     * Set by addActivityY or enableVoiceRecognition; while it is null, closing the box does not
     * hide the keyboard.
     */
    private Fragment fragment;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the bar sits above the result list.
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        Button close = new Button(context);
        close.setText("<");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a fragment and an attached activity, because a detached fragment has
                // no activity whose keyboard could be hidden.
                if (fragment != null && fragment.getActivity() != null) {
                    Utils.getInstance().hideKeyBoard(fragment.getActivity());
                }
                if (menuListener != null) {
                    menuListener.onMenuClick();
                }
                if (searchListener != null) {
                    searchListener.onSearchClosed();
                }
            }
        });
        bar.addView(close);

        searchField = new EditText(context);
        searchField.setHint("Search the directory");
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before setSearchListener is called, including those from
                // setSearchString, are reported to no one.
                if (searchListener == null) {
                    return;
                }
                // Emptying the field reports a clear instead of an empty term, so
                // onSearchTermChanged never receives a zero-length string.
                if (s.length() == 0) {
                    searchListener.onSearchCleared();
                } else {
                    searchListener.onSearchTermChanged(s.toString());
                }
            }
        });
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is not checked, so every editor action the field reports starts a
                // search with the current text.
                if (searchListener != null) {
                    searchListener.onSearch(getSearchText());
                }
                // Returning true marks the action as handled, so the field's default handling of
                // that action does not run.
                return true;
            }
        });
        // Width 0 with weight 1 lets the field take all the width the close button leaves.
        bar.addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        resultList = new RecyclerView(context);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        addView(resultList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Keeps the fragment that hosts the box; its activity's keyboard is hidden when the box closes.
     */
    public void addActivityY(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The box takes typed text only: the fragment has no way to receive spoken text, so no speech
     * input is offered. It keeps the fragment as addActivityY does.
     */
    public void enableVoiceRecognition(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the box with its text field focused. The id of the menu item it opens from is not
     * needed, since the box appears without an animation.
     */
    public void revealFromMenuItem(int id, Activity activity) {
        // Only makes the box visible and focuses the field; it neither shows the keyboard nor
        // calls onSearchOpened.
        setVisibility(VISIBLE);
        searchField.requestFocus();
    }

    public String getSearchText() {
        return searchField.getText().toString();
    }

    public void setSearchString(String text) {
        // Replacing the text runs afterTextChanged, so the listener hears onSearchTermChanged, or
        // onSearchCleared when the new text is empty.
        searchField.setText(text);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Shows the people found for searchedText. Taps on a phone number or mail address go to the
     * callback. All results come in one list, so the page count needs no further loading.
     */
    public void addSearchableV2(ArrayList<DirectorySrearchData> results, ClickedListenerCallback callback,
                                String searchedText, int pages) {
        // A fresh adapter replaces the old one on every call, so earlier results are dropped
        // rather than appended to.
        resultList.setAdapter(new SearchViewAdapter(getContext(), results, callback));
    }

    public interface MenuListener {
        void onMenuClick();
    }

    /**
     * onSearchClosed comes from the close button, onSearchTermChanged and onSearchCleared from the
     * text watcher, and onSearch from the editor action.
     */
    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String searchTerm);

        void onResultClick(DirectorySrearchData result);

        void onSearchCleared();
    }
}
