/*
 * Tests the directory screens end to end and their list adapters on their own. The screen tests
 * open screens from the home menu, check which GET requests reached the server and which rows
 * appear, filter the rows, and tap phone and mail fields, checking the started intents with
 * ScreensTest helpers. The adapter tests build each adapter from stubs/backend/data.json, read
 * with Gson into the app's model classes, and check case-blind filtering, restoring every row on
 * empty text, and that a recycled row keeps no stale text. open() steps back to the team hub
 * before each list, so its calls can follow one another in any order.
 */
package com.jallerel.lionsclubsdistrict323g1App;

import static com.jallerel.lionsclubsdistrict323g1App.ScreensTest.assertCall;
import static com.jallerel.lionsclubsdistrict323g1App.ScreensTest.assertMailChooser;
import static com.jallerel.lionsclubsdistrict323g1App.ScreensTest.column;
import static com.jallerel.lionsclubsdistrict323g1App.ScreensTest.idle;
import static com.jallerel.lionsclubsdistrict323g1App.ScreensTest.recyclerColumn;
import static com.jallerel.lionsclubsdistrict323g1App.ScreensTest.recyclerRow;
import static com.jallerel.lionsclubsdistrict323g1App.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.adapter.ClubListAdapter;
import com.jallerel.lionsclubsdistrict323g1App.adapter.DirectorySearchAdapter;
import com.jallerel.lionsclubsdistrict323g1App.adapter.DirectorySearchRowAdapter;
import com.jallerel.lionsclubsdistrict323g1App.adapter.MicroCabinetAdapter;
import com.jallerel.lionsclubsdistrict323g1App.adapter.RegionListAdaptor;
import com.jallerel.lionsclubsdistrict323g1App.adapter.ZoneListAdaptor;
import com.jallerel.lionsclubsdistrict323g1App.fragment.ClubFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.DirectoryFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.Directory_Fragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.GovernosTeamFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.MicroCabinetFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.RegionListFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.TeamFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.ZoneListFragment;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.club.ClubData;
import com.jallerel.lionsclubsdistrict323g1App.model.microcabinet.MicroCabinetData;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySrearchData;
import com.jallerel.lionsclubsdistrict323g1App.model.regions.RegionData;
import com.jallerel.lionsclubsdistrict323g1App.model.searchModel.AutoSearchListVO;
import com.jallerel.lionsclubsdistrict323g1App.model.zones.ZoneData;
import com.jallerel.lionsclubsdistrict323g1App.persistentsearch.ExpandListAdpater;
import com.jallerel.lionsclubsdistrict323g1App.persistentsearch.SearchViewAdapter;
import com.jallerel.lionsclubsdistrict323g1App.utils.ClickedListenerCallback;

import org.junit.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The district directory (Cabinet/PST) and the district team hub with its five lists. */
public class DirectoryTest extends AppTestCase {

    @Test
    public void directoryCabinetAndPstTabsListFilterAndCallOrMailPeople() {
        BaseActivity activity = openHome();
        tapMenu(activity, "Directory");
        Directory_Fragment directory = waitForScreen(activity, Directory_Fragment.class);
        RecyclerView list = (RecyclerView) find(directory, R.id.directoryList);
        // The adapter is set only after the cabinet list has loaded, so its presence is the signal
        // to go on.
        waitFor(() -> list.getAdapter() != null);

        // received() records each request as method and path, which is how the tab's fetch is
        // checked.
        assertTrue(backend.received().contains("GET /api/home/cabinet"));
        assertEquals(List.of("Arun Mehra", "Kavita Joshi", "Rohan Desai", "Meera Kapoor"),
                recyclerColumn(list, R.id.txt_name));

        ((EditText) find(directory, R.id.editSearchBox)).setText("kav");
        // The lowercase "kav" matches "Kavita Joshi"; the wait allows for the filter to publish
        // its results later on the looper.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View kavita = recyclerRow(list, 0);
        assertEquals("Kavita Joshi", text(kavita, R.id.txt_name));
        assertEquals("Cabinet Treasurer", text(kavita, R.id.txt_post));
        assertEquals("+91-9800000012", text(kavita, R.id.txt_mobile));
        // Tapping the mobile number should start a phone call for the number without its "+91-"
        // prefix.
        kavita.findViewById(R.id.txt_mobile).performClick();
        assertCall(activity, "9800000012");
        kavita.findViewById(R.id.txt_email).performClick();
        assertMailChooser(activity, "kavita.joshi@example.org");

        // Switching tabs puts a new adapter on the same RecyclerView, so a change of adapter
        // object shows that the PST list has arrived.
        RecyclerView.Adapter<?> cabinet = list.getAdapter();
        ((TabLayout) find(directory, R.id.tabs)).getTabAt(1).select();
        waitFor(() -> list.getAdapter() != cabinet);
        assertTrue(backend.received().contains("GET /api/home/pst"));
        // Changing tabs also empties the search box, so the old "kav" text does not filter the PST
        // list.
        assertEquals("", text(directory.getView(), R.id.editSearchBox));
        assertEquals(List.of("Vikram Rao", "Sunita Verma", "Anil Kumar"), recyclerColumn(list, R.id.txt_name));
    }

    @Test
    public void districtTeamHubOpensEachListTitledWithItsSubMenuName() {
        BaseActivity activity = openHome();
        tapMenu(activity, "District Team");
        DirectoryFragment hub = waitForScreen(activity, DirectoryFragment.class);
        // The hub's container becomes visible only after the submenu answer has arrived.
        waitFor(() -> find(hub, R.id.container).getVisibility() == View.VISIBLE);
        // The team hub loads its entries with the submenu request for id 4.
        assertTrue(backend.received().contains("GET /api/home/submenu?id=4"));
        assertEquals("Governor's Team", text(hub.getView(), R.id.txt_gov_team));
        assertEquals("Clubs", text(hub.getView(), R.id.txt_club));

        GovernosTeamFragment team = open(activity, R.id.txt_gov_team, GovernosTeamFragment.class, "Governor's Team");
        ViewPager pager = (ViewPager) find(team, R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        // Three pages in the Governor's Team pager.
        assertEquals(3, pager.getAdapter().getCount());
        // The pager's pages are found through the activity's fragment manager; the wait is for at
        // least one of them to have its view.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TeamFragment && f.getView() != null));
        // The first TeamFragment in the manager's list is taken as the first page, expected to
        // show the District Governor.
        Fragment first = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TeamFragment).findFirst().get();
        assertEquals("Rajesh Sharma", text(first.getView(), R.id.name));
        assertEquals("District Governor", text(first.getView(), R.id.title));

        MicroCabinetFragment micro = open(activity, R.id.txt_micro_cabinet, MicroCabinetFragment.class, "Micro Cabinet");
        ListView microList = listOf(micro);
        assertEquals(List.of("Deepak Jain", "Neha Bhatt", "Manoj Patil"), column(microList, R.id.name_txt));
        // Row 2 is the third entry, Manoj Patil, whose number the call must carry.
        microList.getAdapter().getView(2, null, microList).findViewById(R.id.mobile_txt).performClick();
        assertCall(activity, "9800000033");

        RegionListFragment regions = open(activity, R.id.txt_region, RegionListFragment.class, "Regions");
        assertEquals(List.of("Region 1", "Region 2"), column(listOf(regions), R.id.headline_txt));
        assertEquals(List.of("Alok Tiwari", "Ritu Saxena"), column(listOf(regions), R.id.name_txt));

        ZoneListFragment zones = open(activity, R.id.txt_zone, ZoneListFragment.class, "Zones");
        assertEquals(List.of("Zone 1", "Zone 2", "Zone 3"), column(listOf(zones), R.id.headline_txt));

        ClubFragment clubs = open(activity, R.id.txt_club, ClubFragment.class, "Clubs");
        ListView clubList = listOf(clubs);
        assertEquals(List.of("Riverside Central", "Hillview", "Lakeside", "Old Town"),
                column(clubList, R.id.clubName));
        EditText filter = (EditText) find(clubs, R.id.getQuote_editSearchBox);
        // The club filter box is shown only after the search action is tapped.
        find(clubs, R.id.action_search).performClick();
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.setText("hill");
        // column reads the adapter again, so it sees the filtered rows without a wait.
        assertEquals(List.of("Hillview"), column(clubList, R.id.clubName));
        clubList.getAdapter().getView(0, null, clubList).findViewById(R.id.mobileNo).performClick();
        assertCall(activity, "9800000102");
        // With CALL_PHONE denied, the same tap must start no activity.
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        clubList.getAdapter().getView(0, null, clubList).findViewById(R.id.mobileNo).performClick();
        assertNull("a call needs CALL_PHONE", shadowOf(activity).getNextStartedActivity());

        List<String> received = backend.received();
        // Each of the five lists opened above fetched its own endpoint.
        for (String path : new String[]{"governorsTeam", "microcabinet", "regions", "zone", "club"}) {
            assertTrue(path, received.contains("GET /api/home/" + path));
        }
    }

    /**
     * The directory lists' row filters: a case-blind part of the name the list filters on
     * (the person's name; the club's name in the club list), nothing for a text no name holds,
     * and empty text restores every row in order.
     */
    @Test
    public void directoryListFiltersMatchPartOfTheNameIgnoringCaseAndEmptyRestoresAll() {
        ClickedListenerCallback none = null; // no row is tapped here
        MicroCabinetAdapter micro = new MicroCabinetAdapter(app(), data("microcabinet", MicroCabinetData.class), none);
        RegionListAdaptor regions = new RegionListAdaptor(app(), data("regions", RegionData.class), none);
        ZoneListAdaptor zones = new ZoneListAdaptor(app(), data("zone", ZoneData.class), none);
        ClubListAdapter clubs = new ClubListAdapter(app(), data("club", ClubData.class), none);

        // Mixed-case queries check the case-blind match: "BHA" finds Neha Bhatt and "sAx" finds
        // Ritu Saxena.
        micro.filter("BHA");
        regions.filter("sAx");
        zones.filter("pandey");
        clubs.filter("VIEW");
        assertEquals("Neha Bhatt", ((MicroCabinetData) micro.getItem(0)).getName());
        assertEquals("Ritu Saxena", ((RegionData) regions.getItem(0)).getName());
        assertEquals("Harish Pandey", ((ZoneData) zones.getItem(0)).getName());
        assertEquals("Hillview", ((ClubData) clubs.getItem(0)).getClubName());
        assertEquals(List.of(1, 1, 1, 1), List.of(micro.getCount(), regions.getCount(), zones.getCount(), clubs.getCount()));

        micro.filter("zz");
        // Text that no filtered name holds leaves zero rows.
        clubs.filter("Anita");
        assertEquals(0, micro.getCount());
        assertEquals("the club list filters on the club's name", 0, clubs.getCount());

        // Empty text restores the full lists (3, 2, 3 and 4 rows) in their original order, with
        // Manoj Patil third again.
        micro.filter("");
        regions.filter("");
        zones.filter("");
        clubs.filter("");
        assertEquals(List.of(3, 2, 3, 4), List.of(micro.getCount(), regions.getCount(), zones.getCount(), clubs.getCount()));
        assertEquals("Manoj Patil", ((MicroCabinetData) micro.getItem(2)).getName());

        DirectorySearchRowAdapter cabinet = new DirectorySearchRowAdapter(
                data("cabinet", DirectorySrearchData.class), app(), null);
        // This adapter filters through an Android Filter, which publishes its result on the main
        // looper, hence the waits.
        cabinet.getFilter().filter("MEHRA");
        waitFor(() -> cabinet.getItemCount() == 1);
        cabinet.getFilter().filter("");
        waitFor(() -> cabinet.getItemCount() == 4);
    }

    /**
     * A recycled row bound to an entry without some fields shows no text of the entry before, the
     * auto-search row shows only the term's name, and an entry without a name matches no filter.
     */
    @Test
    public void recycledDirectoryRowsKeepNoOldTextAndNamelessEntriesMatchNoFilter() {
        // Each data() call parses the file again, so the entries inserted below touch only this
        // test's lists.
        ArrayList<ZoneData> zoneData = data("zone", ZoneData.class);
        ArrayList<RegionData> regionData = data("regions", RegionData.class);
        ArrayList<ClubData> clubData = data("club", ClubData.class);
        ArrayList<MicroCabinetData> microData = data("microcabinet", MicroCabinetData.class);
        ArrayList<DirectorySrearchData> people = data("cabinet", DirectorySrearchData.class);
        ArrayList<AutoSearchListVO> terms = new ArrayList<>();
        // A null name in the middle checks the auto-search row and its filter on a term without a
        // name.
        for (String name : new String[]{"Arun Mehra", null, "Kavita Joshi"}) {
            terms.add(new AutoSearchListVO());
            terms.get(terms.size() - 1).setName(name);
        }
        // An empty model at index 1 gives row 1 null fields in every list.
        zoneData.add(1, new ZoneData());
        regionData.add(1, new RegionData());
        clubData.add(1, new ClubData());
        microData.add(1, new MicroCabinetData());
        people.add(1, new Gson().fromJson("{\"name\":null}", DirectorySrearchData.class));
        ZoneListAdaptor zones = new ZoneListAdaptor(app(), zoneData, null);
        RegionListAdaptor regions = new RegionListAdaptor(app(), regionData, null);
        ClubListAdapter clubs = new ClubListAdapter(app(), clubData, null);
        MicroCabinetAdapter micro = new MicroCabinetAdapter(app(), microData, null);
        DirectorySearchAdapter search = new DirectorySearchAdapter(app(), terms, null);
        // Row 0 is built fresh, then passed back as the recycled view for row 1; an empty result
        // shows the adapter clears each field instead of leaving row 0's text.
        for (BaseAdapter adapter : new BaseAdapter[]{zones, regions, clubs, search,
                new ExpandListAdpater(app(), people, null, null)}) {
            View row = adapter.getView(0, null, null);
            // Row 0 must hold some text, so the empty result for row 1 cannot be empty by
            // accident.
            assertTrue(texts(row).length() > 0);
            assertEquals(adapter.getClass().getSimpleName(), "", texts(adapter.getView(1, row, null)));
        }
        // texts joins every text view in the row, so any text besides the term's name would show
        // up here.
        assertEquals("Arun Mehra", texts(search.getView(0, null, null)));
        // A parent for onCreateViewHolder to inflate the row layout against.
        FrameLayout parent = new FrameLayout(app());
        DirectorySearchRowAdapter rows = new DirectorySearchRowAdapter(people, app(), null);
        // Raw adapter types let one loop handle two adapters whose view holder types differ.
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{rows, new SearchViewAdapter(app(), people, null)}) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            // The same holder is bound to row 0 and then to the nameless row 1, as a RecyclerView
            // does when it reuses a holder.
            adapter.onBindViewHolder(holder, 0);
            adapter.onBindViewHolder(holder, 1);
            assertEquals(adapter.getClass().getSimpleName(), "", texts(holder.itemView));
        }

        // The lists now hold nameless entries; each filter must still leave exactly one row, so a
        // null name neither matches nor breaks the filter.
        zones.filter("pandey");
        regions.filter("sax");
        clubs.filter("town");
        micro.filter("bha");
        search.filter("kav");
        assertEquals(List.of(1, 1, 1, 1, 1), List.of(zones.getCount(), regions.getCount(), clubs.getCount(),
                micro.getCount(), search.getCount()));
        rows.getFilter().filter("kav");
        // As above, this filter publishes its result through the looper, so the count is awaited.
        waitFor(() -> rows.getItemCount() == 1);
    }

    /** The text of every text view in the row, joined. */
    private static String texts(View view) {
        // Recursion ends at text views; a view that is neither a text view nor a group adds
        // nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Taps the hub entry, waits for its screen and its list, and checks the screen's title. */
    private static <T extends Fragment> T open(BaseActivity activity, int entry, Class<T> type, String title) {
        // From a list screen a single back press returns to the hub; from the hub nothing is
        // pressed.
        if (!(activity.getCurrentFragment() instanceof DirectoryFragment)) {
            activity.onBackPressed();
        }
        DirectoryFragment hub = waitForScreen(activity, DirectoryFragment.class);
        find(hub, entry).performClick();
        idle();
        T screen = waitForScreen(activity, type);
        // Each list screen's title must equal the hub entry's name.
        assertEquals(title, text(screen.getView(), R.id.headerTxt));
        return screen;
    }

    private static ListView listOf(Fragment screen) {
        // Every list screen in the hub uses the same R.id.clubList id for its list.
        ListView list = (ListView) find(screen, R.id.clubList);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The stand-in's data for that endpoint, read as the app's model reads it. */
    private static <T> ArrayList<T> data(String key, Class<T> type) {
        try {
            // The path is relative, so it resolves against the JVM's working directory.
            JsonElement items = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json")))
                    .getAsJsonObject().get(key);
            // getParameterized builds the runtime type ArrayList<type>, so Gson fills the list
            // with model objects rather than generic maps.
            return new Gson().fromJson(items, TypeToken.getParameterized(ArrayList.class, type).getType());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
