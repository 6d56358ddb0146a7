package com.jallerel.lionsclubsdistrict323g1App.model.directory.MicroCabinet;

import com.jallerel.lionsclubsdistrict323g1App.model.directory.club.ClubData;

/**
 * One micro cabinet member; the same fields as a club row, which MicroListAdapter shows it as.
 */
public class MicroData extends ClubData {
}
