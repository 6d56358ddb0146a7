/*
 * Supplies a pager with one team page per entry of the given list, each page built by
 * TeamFragment.instance from that entry; the list is held by reference, so the page count follows
 * its current size.
 */
package com.jallerel.lionsclubsdistrict323g1App.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jallerel.lionsclubsdistrict323g1App.fragment.TeamFragment;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.GovernorsTeam.GovernerTeamData;

import java.util.ArrayList;

public class CustomPagerAdapter extends FragmentStatePagerAdapter {
    protected Context mContext;
    private ArrayList<GovernerTeamData> teamData;

    public CustomPagerAdapter(FragmentManager fm, Context context, ArrayList<GovernerTeamData> mPageList) {
        super(fm);
        mContext = context;
        teamData=mPageList;
    }



    @Override
    public Fragment getItem(int position) {
        // Called for each page the pager needs, including pages it recreates after dropping them.
        return TeamFragment.instance(teamData.get(position));

    }

    @Override
    public int getCount() {
        return teamData.size();
    }



}
