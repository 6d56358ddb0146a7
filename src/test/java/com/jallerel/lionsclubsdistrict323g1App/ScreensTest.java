/*
 * Checks the screens behind the home menu against the backend's data. Each test opens home, taps
 * an entry, waits for the fragment and its list, then builds rows by calling the adapter directly
 * rather than relying on layout. Taps that leave the app are checked through the intent the shadow
 * activity recorded, using assertCall and assertMailChooser. serve swaps the backend's data for
 * one test by pointing the backend.data property at a temporary file while the backend resets.
 * base gives the address that picture and video URLs in the data are built on.
 */
package com.jallerel.lionsclubsdistrict323g1App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.activities.FullScreenImageViewActivity;
import com.jallerel.lionsclubsdistrict323g1App.activities.FullScreenVideoViewActivity;
import com.jallerel.lionsclubsdistrict323g1App.activities.VideoPlayActivity;
import com.jallerel.lionsclubsdistrict323g1App.adapter.EventNActivityAdapter;
import com.jallerel.lionsclubsdistrict323g1App.adapter.ImageOuterListViewAdapter;
import com.jallerel.lionsclubsdistrict323g1App.adapter.OptionAdapter;
import com.jallerel.lionsclubsdistrict323g1App.adapter.VideoOuterListViewAdapter;
import com.jallerel.lionsclubsdistrict323g1App.fragment.AboutUsFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.ContactUsFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.EventsFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.FullViewVideoFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.GalleryMainFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.NewsletterFragment;
import com.jallerel.lionsclubsdistrict323g1App.model.eventandactivity.EventandActivityData;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryData;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryDataVO;
import com.jallerel.lionsclubsdistrict323g1App.persistentsearch.SearchBox;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;

/** The home search and the menu's content screens, run against the backend stand-in. */
public class ScreensTest extends AppTestCase {

    @Test
    public void homeSearchShowsFoundPeopleAndCallsOrMailsThem() {
        BaseActivity activity = openHome();
        Fragment home = activity.getCurrentFragment();
        // Tapping the search action makes the SearchBox visible.
        find(home, R.id.action_search).performClick();
        idle();
        SearchBox box = (SearchBox) find(home, R.id.searchbox);
        assertEquals(View.VISIBLE, box.getVisibility());

        // Typing sends a GET to the search endpoint with the space encoded as %20.
        firstOf(box, EditText.class).setText("Arun M");
        RecyclerView results = firstOf(box, RecyclerView.class);
        // The adapter is set only once the search answer arrives.
        waitFor(() -> results.getAdapter() != null);

        // If this fails, the message lists every request the backend received.
        assertTrue(backend.received().toString(), backend.received().stream()
                .anyMatch(r -> r.startsWith("GET ") && r.contains("search?term=Arun%20M")));
        assertEquals(1, results.getAdapter().getItemCount());
        // Row 0 is bound through the adapter because the RecyclerView may not have laid out yet.
        View row = recyclerRow(results, 0);
        assertEquals("Arun Mehra", text(row, R.id.txt_name));
        assertEquals("Cabinet Secretary", text(row, R.id.txt_post));
        assertEquals("+91-9800000011", text(row, R.id.txt_mobile));

        row.findViewById(R.id.txt_mobile).performClick();
        // The call uses the number's digits without the country prefix and hyphen that the row
        // shows.
        assertCall(activity, "9800000011");
        row.findViewById(R.id.txt_email).performClick();
        assertMailChooser(activity, "arun.mehra@example.org");
    }

    @Test
    public void eventsCalendarListsTheBackendsEventsAndItsFilterNarrowsThem() {
        BaseActivity activity = openHome();
        tapMenu(activity, "Events Calendar");
        EventsFragment events = waitForScreen(activity, EventsFragment.class);
        ListView list = (ListView) find(events, R.id.clubList);
        waitFor(() -> list.getAdapter() != null);

        assertTrue(backend.received().contains("GET /api/home/events"));
        assertEquals("Events Calendar", text(events.getView(), R.id.headerTxt));
        // Three rows in the backend's order.
        assertEquals(List.of("District Cabinet Meeting", "Eye Camp", "Tree Planting Drive"),
                column(list, R.id.headline_txt));
        // Row 1 is built directly from the adapter to read its date range and place.
        View eyeCamp = list.getAdapter().getView(1, null, list);
        assertEquals("06 Feb 2027 - 07 Feb 2027", text(eyeCamp, R.id.display_date_txt));
        assertEquals("Town Clinic, Hill Road", text(eyeCamp, R.id.location_txt));

        EditText filter = (EditText) find(events, R.id.getQuote_editSearchBox);
        // The filter ignores case: PLANT keeps only the one matching event, and clearing it
        // restores all three.
        filter.setText("PLANT");
        assertEquals(List.of("Tree Planting Drive"), column(list, R.id.headline_txt));
        filter.setText("");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void galleryPhotoOpensTheViewerAtItsPositionAndAVideoPlaysItsAddress() {
        BaseActivity activity = openHome();
        tapMenu(activity, "Gallery");
        GalleryMainFragment gallery = waitForScreen(activity, GalleryMainFragment.class);
        ListView albums = (ListView) find(gallery, R.id.layout_listview);
        // Tests the adapter type, not just non-null, because the type shows which tab's answer is
        // displayed.
        waitFor(() -> albums.getAdapter() instanceof ImageOuterListViewAdapter);

        assertEquals(List.of("Installation Ceremony", "Blood Donation Camp"),
                column(albums, R.id.tv_home_category_heading));
        // Row 1's horizontal list of pictures; cells returns its item views.
        HListView bloodDonation = (HListView) albums.getAdapter().getView(1, null, albums)
                .findViewById(R.id.hListView1);
        assertEquals(3, cells(bloodDonation).getChildCount());
        // The third cell, at position 2, starts the full-screen viewer with that position and the
        // album serialized in a Data bundle.
        cells(bloodDonation).getChildAt(2).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        Bundle data = viewer.getBundleExtra("Data");
        assertEquals(2, data.getInt("POSITION"));
        GalleryData album = (GalleryData) data.getSerializable("SERIALIZABLE_OBJECT");
        assertEquals("Blood Donation Camp", album.getName());
        // Picture URLs arrive built on base().
        assertEquals(base() + "/images/blood_3.png", album.getImagesList().get(2).getImage());

        ((TabLayout) find(gallery, R.id.tabs)).getTabAt(1).select();
        waitFor(() -> albums.getAdapter() instanceof VideoOuterListViewAdapter);
        assertTrue(backend.received().contains("GET /api/home/gallery?type=video"));
        assertEquals(List.of("District Convention"), column(albums, R.id.tv_home_category_heading));
        HListView videos = (HListView) albums.getAdapter().getView(0, null, albums)
                .findViewById(R.id.hListView1);
        cells(videos).getChildAt(1).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The second video cell passes its URL in the videourl extra.
        assertEquals(base() + "/videos/convention_2.mp4", player.getStringExtra("videourl"));

        // The photo tab's answer arriving late, after the switch, leaves the videos shown.
        gallery.onCompleteResponse(RequestType.GET_GALLERYPHOTO__REQUEST, new Gson().fromJson(backendPost("gallery", "{}"), GalleryDataVO.class));
        idle();
        // The video adapter and its single album remain.
        assertTrue(albums.getAdapter() instanceof VideoOuterListViewAdapter);
        assertEquals(List.of("District Convention"), column(albums, R.id.tv_home_category_heading));
    }

    @Test
    public void newslettersAndEventsMenusShowThePagesThatOpenTheImageViewer() {
        BaseActivity activity = openHome();
        for (String entry : new String[]{"Newsletters", "Events"}) {
            tapMenu(activity, entry);
            NewsletterFragment newsletters = waitForScreen(activity, NewsletterFragment.class);
            ListView list = (ListView) find(newsletters, R.id.layout_listview);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(entry, "Newsletters", text(newsletters.getView(), R.id.headerTxt));
            assertEquals(entry, List.of("December Newsletter"), column(list, R.id.tv_home_category_heading));
            // Goes back to home before the next entry; waiting for the menu shows home is back.
            activity.onBackPressed();
            waitFor(() -> menu(activity) != null);
        }
        // One request per opening, so two in all.
        assertEquals(2, backend.received().stream().filter("GET /api/home/newsletter"::equals).count());

        tapMenu(activity, "Newsletters");
        NewsletterFragment newsletters = waitForScreen(activity, NewsletterFragment.class);
        ListView list = (ListView) find(newsletters, R.id.layout_listview);
        waitFor(() -> list.getAdapter() != null);
        HListView pages = (HListView) list.getAdapter().getView(0, null, list).findViewById(R.id.hListView1);
        // The second page cell, at position 1.
        cells(pages).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageViewActivity.class.getName(), started.getComponent().getClassName());

        FullScreenImageViewActivity viewer =
                Robolectric.buildActivity(FullScreenImageViewActivity.class, started).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        // The viewer pages over both pages of the newsletter and starts at the tapped position 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void fullScreenVideoPagerPlaysTheAddressOfTheChosenItem() {
        BaseActivity activity = openHome();
        // A two-item album built by hand, with video URLs in its image fields and empty
        // thumbnails.
        GalleryData album = new Gson().fromJson("{\"name\":\"District Convention\",\"images\":["
                + "{\"image\":\"" + base() + "/videos/convention_1.mp4\",\"video_thumb\":\"\"},"
                + "{\"image\":\"" + base() + "/videos/convention_2.mp4\",\"video_thumb\":\"\"}]}",
                GalleryData.class);
        // The last argument selects the full-screen video viewer; item 1 is chosen.
        activity.reDirectResponsefullIamge(album, 1, "fullScreenVideo");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenVideoViewActivity.class.getName(), started.getComponent().getClassName());

        FullScreenVideoViewActivity viewer =
                Robolectric.buildActivity(FullScreenVideoViewActivity.class, started).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        FullViewVideoFragment page = null;
        // The pager may keep several pages alive, so the page is found by its position field.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof FullViewVideoFragment && ((FullViewVideoFragment) f).position == 1) {
                page = (FullViewVideoFragment) f;
            }
        }
        assertNotNull("no page for item 1", page);
        // The play icon shows until tapped; tapping it reveals the VideoView.
        View play = find(page, R.id.img_videoplay);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        idle();
        VideoView video = (VideoView) find(page, R.id.videoviews);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(base() + "/videos/convention_2.mp4", shadowOf(video).getVideoURIString());
    }

    /**
     * An empty menu shows no entry, a recycled album row of an album without pictures shows no
     * other album's pictures, and an event without a name matches no filter text.
     */
    @Test
    public void emptyMenuEmptyAlbumsAndNamelessEventsShowNothingOfOthers() {
        // An empty menu list gives zero entries.
        assertEquals(0, new OptionAdapter(app(), new ArrayList<>()).getCount());
        // Album 0 has one picture; album 1 is a bare GalleryData with no picture list.
        ArrayList<GalleryData> albums = new ArrayList<>(List.of(new Gson().fromJson("{\"images\":[{\"image\":\""
                + base() + "/images/blood_1.png\",\"video_thumb\":\"" + base() + "/images/blood_1.png\"}]}",
                GalleryData.class), new GalleryData()));
        for (BaseAdapter adapter : new BaseAdapter[]{new ImageOuterListViewAdapter(albums, app(), null),
                new VideoOuterListViewAdapter(albums, app(), null)}) {
            View row = adapter.getView(0, null, null);
            HListView pictures = (HListView) row.findViewById(R.id.hListView1);
            assertEquals(1, cells(pictures).getChildCount());
            // Passing row back as convertView must return that same view, now recycled for album
            // 1.
            assertEquals(row, adapter.getView(1, row, null));
            // The recycled row must show zero cells, not album 0's one picture.
            assertEquals(0, cells(pictures).getChildCount());
        }
        ArrayList<EventandActivityData> events = new ArrayList<>(List.of(new EventandActivityData(),
                new EventandActivityData()));
        // Event 0 has no name. Filtering on eye must skip it without failing and keep event 1
        // only.
        events.get(1).setName("Eye Camp");
        EventNActivityAdapter adapter = new EventNActivityAdapter(app(), events);
        adapter.filter("eye");
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void aboutUsShowsTheBackendsEntry() {
        BaseActivity activity = openHome();
        int at = menuNames(activity).indexOf("About Us");
        // Clicks the list item directly so the loop below can run main-looper tasks one at a time.
        menu(activity).performItemClick(null, at, at);
        // Picasso holds its targets weakly: the picture must still come after a collection made
        // as soon as the entry is shown, one main-looper task at a time.
        long end = System.currentTimeMillis() + 15000;
        // Stops at the first task after which the name text is set, that is, as soon as the entry
        // is shown.
        while (!(activity.getCurrentFragment() instanceof AboutUsFragment)
                || text(activity.getCurrentFragment().getView(), R.id.Name_heading_txt).isEmpty()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        System.gc();
        AboutUsFragment about = waitForScreen(activity, AboutUsFragment.class);
        ImageView picture = (ImageView) find(about, R.id.governor_icon);
        // The stand-in's pictures are 32 pixels wide; the placeholder man_red is 96. Picasso hands
        // its results over in batches every 200 ms of the looper clock.
        waitFor(() -> {
            pass(Duration.ofMillis(200));
            return picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 32;
        });

        // The entry came from the about endpoint; its name, role and text are checked next.
        assertTrue(backend.received().contains("GET /api/home/about"));
        assertEquals("About Us", text(about.getView(), R.id.headerTxt));
        assertEquals("Rajesh Sharma", text(about.getView(), R.id.Name_heading_txt));
        assertEquals("District Governor", text(about.getView(), R.id.Name_pos_txt));
        assertTrue(text(about.getView(), R.id.about_txt).startsWith("Our district brings together the clubs"));
    }

    @Test
    public void contactUsDialsMailsOpensTheWebPageAndTheMap() {
        BaseActivity activity = openHome();
        tapMenu(activity, "Contact Us");
        ContactUsFragment contact = waitForScreen(activity, ContactUsFragment.class);
        View screen = contact.getView();
        // Waits on the address, which the contact answer sets.
        waitFor(() -> text(screen, R.id.address_txt).length() > 0);

        assertTrue(backend.received().contains("GET /api/home/contactus"));
        assertEquals("12 Park Street, Riverside 452001", text(screen, R.id.address_txt));
        assertEquals("9800000001", text(screen, R.id.mobile_num));
        assertEquals("0731-2500001", text(screen, R.id.phone_number1));
        assertEquals("2500002", text(screen, R.id.phone_number2));

        screen.findViewById(R.id.mobile_num).performClick();
        assertCall(activity, "9800000001");
        screen.findViewById(R.id.phone_number2).performClick();
        // The second number is dialled with the first number's area code in front and the hyphen
        // dropped: 0731 and 2500002 give 07312500002.
        assertCall(activity, "07312500002");
        screen.findViewById(R.id.email_txt).performClick();
        assertMailChooser(activity, "office@lions323g1.org");
        screen.findViewById(R.id.web_txt).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The web address is opened with an http scheme added in front.
        assertEquals("http://www.lions323g1.org", web.getDataString());
        screen.findViewById(R.id.map_txt).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The coordinates are formatted to six decimals in a geo URI.
        assertEquals("geo:22.719600,75.857700", map.getDataString());
    }

    @Test
    public void aboutUsWithNoEntryAndContactWithOnePhoneNumber() throws IOException {
        // About gets an empty list. Contact gets one entry with a single phone number.
        serve("about", "[]", "contactus", "[{\"address\":\"12 Park Street\",\"mobile\":\"9800000001\","
                + "\"phone\":\"0731-2500001\",\"web\":\"www.lions323g1.org\",\"email\":\"a@b.org\",\"map\":\"22.7,75.8\"}]");
        BaseActivity activity = openHome();
        tapMenu(activity, "About Us");
        AboutUsFragment about = waitForScreen(activity, AboutUsFragment.class);
        // Waits for both the request and the hidden progress bar, so the empty answer has been
        // handled.
        waitFor(() -> backend.received().contains("GET /api/home/about")
                && find(about, R.id.progressBar).getVisibility() == View.GONE);
        // With no entry, the name stays empty.
        assertEquals("", text(about.getView(), R.id.Name_heading_txt));

        activity.onBackPressed();
        idle();
        tapMenu(activity, "Contact Us");
        ContactUsFragment contact = waitForScreen(activity, ContactUsFragment.class);
        waitFor(() -> find(contact, R.id.contact_con).getVisibility() == View.VISIBLE);
        assertEquals("0731-2500001", text(contact.getView(), R.id.phone_number1));
        // With only one phone number, the second field stays empty.
        assertEquals("", text(contact.getView(), R.id.phone_number2));
    }

    // ---- helpers shared with DirectoryTest ----

    /** Has the backend stand-in answer with data.json's entries for the keys replaced by the JSON texts. */
    static void serve(String... keysAndJson) throws IOException {
        // The data file path is relative to the working directory.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json"))).getAsJsonObject();
        for (int i = 0; i < keysAndJson.length; i += 2) {
            // Arguments come in pairs: a key at the even index, its JSON text at the next one. An
            // odd count throws on the last key.
            data.add(keysAndJson[i], JsonParser.parseString(keysAndJson[i + 1]));
        }
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        // The property is set only around reset, and the file is deleted straight after, so the
        // data must be read during reset.
        System.setProperty("backend.data", file.toString());
        backend.reset();
        System.clearProperty("backend.data");
        Files.delete(file);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's address without its /api/home/ path, as the data's {base} becomes. */
    static String base() {
        // Removing /api/home/ leaves just the scheme, host and port, which is what the data's
        // {base} becomes.
        return backend.baseUrl().replace("/api/home/", "");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of one view of every row the list's adapter shows. */
    static List<String> column(ListView list, int id) {
        // getView is called with a null convertView for every row, so each row is a fresh view and
        // no layout is needed.
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(text(adapter.getView(i, null, list), id));
        }
        return texts;
    }

    /** Row i of a RecyclerView, made and bound through its adapter as the list would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View recyclerRow(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Passes the item's view type so adapters with several row types create the right holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    static List<String> recyclerColumn(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(recyclerRow(list, i), id));
        }
        return texts;
    }

    /** The row of item views that the horizontal list shows (its scroll view's only child). */
    static ViewGroup cells(HListView list) {
        return (ViewGroup) list.getChildAt(0);
    }

    static <T extends View> T firstOf(View root, Class<T> type) {
        // Depth-first search that checks the root before its children and returns the first match
        // in child order, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void assertCall(android.app.Activity activity, String number) {
        // Takes the next started intent, so each assertion consumes one.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no call started", call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    static void assertMailChooser(android.app.Activity activity, String address) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no mail started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto URI, the scheme-specific part is the bare address.
        assertEquals(address, mail.getData().getSchemeSpecificPart());
    }
}
