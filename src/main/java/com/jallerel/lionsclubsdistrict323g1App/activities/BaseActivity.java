/*
 * Hosts the app's screens as fragments in one container, with a banner shown on the home screen
 * and hidden on the other screens. When no screen was restored, it checks the phone-call
 * permission and then requests the menu, whatever the outcome. The menu reply builds the home
 * fragment, and a "type" extra of "club" then opens the calendar screen on top of it. Menu taps,
 * logout replies and gallery taps all route through here: menu actions push fragments onto a back
 * stack named by class, a logout clears the screens above home, and gallery items open full-screen
 * viewer activities.
 */
package com.jallerel.lionsclubsdistrict323g1App.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.base.AppData;
import com.jallerel.lionsclubsdistrict323g1App.callBack.HostActivityInterface;
import com.jallerel.lionsclubsdistrict323g1App.callBack.MenuClickCallBack;
import com.jallerel.lionsclubsdistrict323g1App.fragment.AboutUsFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.BaseFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.ContactUsFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.DirectoryFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.Directory_Fragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.EventsFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.GalleryMainFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.LoginFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.MainFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.NewsletterFragment;
import com.jallerel.lionsclubsdistrict323g1App.model.BookingAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryData;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.MenuAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.MenuData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.Communicator;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.NetworkListiners;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseActivity extends AppCompatActivity implements
        MenuClickCallBack, NetworkListiners, HostActivityInterface {

    private Handler handler = new Handler();
    /**
     * Last menu reply, handed to the home fragment as its "Data" argument.
     */
    private MenuAuth menuauth;
    private ArrayList<MenuData> listMenuData;
    private LinearLayout llBannerLayout;
    /**
     * Set by the first back press on the home screen and cleared by a runnable 2000 ms later;
     * finish runs only while it is set.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Request code for the CALL_PHONE prompt; onRequestPermissionsResult matches on it before
     * loading the menu.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 100;
    private Bundle pushData;
    /**
     * Subtitle read from the push bundle; "club" decides whether the bundle's status is passed on
     * to the alert.
     */
    private String appUserType = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.base);
        llBannerLayout = (LinearLayout) findViewById(R.id.banner_ll);
        // getPermission is what sends the menu request, either at once or after the permission
        // result. So the home fragment appears only after that point. A recreated activity gets its
        // screens back from the saved state, so it asks only when no screen was restored.
        if (savedInstanceState == null || getCurrentfragment() == null) {
            getPermission();
        }

        if (getIntent() != null) {
            // A notification bundle under "Push_Data" shows its message in an alert at start. For
            // a club subtitle the dialog also gets the bundle's status, whether accepted or not.
            // For any other subtitle it gets an empty string.
            pushData = getIntent().getBundleExtra("Push_Data");
            if (pushData != null) {
                appUserType = pushData.getString("subtitle");
                if (appUserType.equalsIgnoreCase("club")){
                    String stutus = pushData.getString("status");
                    if (!TextUtils.isEmpty(stutus) && stutus.equalsIgnoreCase("accepted")) {
                        Utils.getInstance().showAlertDialogV2(BaseActivity.this, pushData.getString("message"), "Alert", stutus);
                    }else {
                        Utils.getInstance().showAlertDialogV2(BaseActivity.this, pushData.getString("message"), "Alert", stutus);
                    }
                }else {
                    Utils.getInstance().showAlertDialogV2(BaseActivity.this, pushData.getString("message"), "Alert", "");
                }

            }
        }
    }

    /**
     * Makes the banner visible again after menu navigation hid it; the null check covers a call
     * made before onCreate has found the view.
     */
    public void showBanneradV2() {
        if (llBannerLayout != null) {
            llBannerLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // A count of one is the state right after the home fragment is added, since every
        // addFragment call pushes one entry. Here the banner is shown, and back is held for the
        // exit check instead of popping home.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            llBannerLayout.setVisibility(View.VISIBLE);
            // A second back press within two seconds exits the app
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                doubleBackToExitPressedOnce = true;
                Utils.getInstance().showToast(BaseActivity.this, getString(R.string.press_exits), Toast.LENGTH_SHORT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            // With deeper entries, the default back handling pops the top fragment.
            super.onBackPressed();
        }

    }

    public void checkForMenu() {
        getMenuList();
    }

    /**
     * Puts the menu reply in the home fragment's arguments under "Data" and pushes it with
     * animation, named by class so RemoveAllUpperScreen keeps it.
     */
    private void addHomeFragment(MenuAuth data) {
        MainFragment homeFragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Data", data);
        homeFragment.setArguments(bundle);
        addFragment(homeFragment, true, true);
    }


    public void getMenuList() {
        // GET of the menu URL; the reply comes back to onCompleteResponse as MENU_REQUEST_MAIN, or
        // to onError on failure.
        Communicator.getInstance().addNewRequestGet(this, RequestType.MENU_REQUEST_MAIN, NetworkConstants.MENU_URL, this);
    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        if (appBean != null) {
            // Each menu reply adds a new home fragment in place of whatever is in the container.
            if (requestType == RequestType.MENU_REQUEST_MAIN) {
                menuauth = (MenuAuth) appBean;
                addHomeFragment(menuauth);
                // A "type" extra of "club" opens the calendar screen through the same path as the
                // menu item, on top of home.
                if(getIntent().getStringExtra("type")!=null){
                    if (getIntent().getStringExtra("type").equalsIgnoreCase("club")){
                        onClickedMenuItems("calender");
                    }
                }
            } else if (requestType == RequestType.REQ_LOGOUT_POST) {
                BookingAuth logoutVo = (BookingAuth) appBean;
                // Only a reply with status "200" and a non-empty message logs out; any other reply
                // leaves the session and screens as they were.
                if (logoutVo != null && logoutVo.getStatus() != null && logoutVo.getStatus().equalsIgnoreCase("200") && !TextUtils.isEmpty(logoutVo.getMessage())) {
                    performLogOut(this);
                    Utils.getInstance().setToastTypefaceforShort(this, logoutVo.getMessage());
                }
            }
        }

    }


    @Override
    public void onError(VolleyError volleyError) {
        // Any failed request, menu or logout, gets this toast; when the menu request fails, no
        // home fragment is added.
        Utils.getInstance().setErrorToastforShort(this, getString(R.string.server_error));
    }

    public void performLogOut(Context ctx) {
        // On the home screen its menu list is rebuilt in place; elsewhere the screens above home
        // are popped. In both cases the stored login is then cleared through Utils.
        if (getCurrentfragment() instanceof MainFragment) {
            ((MainFragment) getCurrentfragment()).reinitMenuList();
        } else{
            RemoveAllUpperScreen();
        }
        Utils.getInstance().setLogout(ctx);
    }

    public void addFragment(Fragment fragment, boolean showAnim, boolean isTobeback) {

        // Hides the keyboard first so it does not stay open over the new screen.
        Utils.getInstance().hideKeyBoard(BaseActivity.this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            if (showAnim) {
                ft.setCustomAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_left, R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_right);
            }


            // Replace, not add, keeps a single fragment in the container. The tag and back-stack
            // name are the class name, which RemoveAllUpperScreen compares against.
            ft.replace(R.id.container, fragment, fragment.getClass().getName());
            if (isTobeback)
                ft.addToBackStack(fragment.getClass().getName());
            else
                ft.addToBackStack(null);
            // Allowing state loss lets a reply that lands after the state was saved still show its
            // screen. Any other exception is caught and dropped, leaving the current screen as it was.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }

    }

    /**
     * Returns the fragment now in the container, or null before any has been added.
     */
    public Fragment getCurrentfragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(
                R.id.container);
        return f;
    }

    /**
     * Same container lookup as getCurrentfragment.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(
                R.id.container);
        return fragment;
    }

    /**
     * Pops by name, inclusive, each entry whose name is not MainFragment's class name, so that
     * entry and all entries above it go. popBackStack only queues the pops, so the count and
     * entries stay fixed during the loop, and the pops run afterwards in order.
     */
    public void RemoveAllUpperScreen() {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {

            if (!manager.getBackStackEntryAt(i).getName().equalsIgnoreCase("com.jallerel.lionsclubsdistrict323g1App.fragment.MainFragment")) {
                manager.popBackStack(manager.getBackStackEntryAt(i)
                        .getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    @Override
    public void onClickedMenuItems(String action) {
        // Every action hides the banner first, including LogOut and any action that matches no
        // case.
        llBannerLayout.setVisibility(View.GONE);
        switch (action) {
            case "calender":
                addFragment(EventsFragment.instance(), true, true);
                break;
            case "photo-gallery":
                addFragment(GalleryMainFragment.instance(), true, true);
                break;
            case "events":
                // The events and newsletter actions both push the newsletter screen.
                addFragment(NewsletterFragment.instance(), true, true);
                break;
            case "directory":
                addFragment(Directory_Fragment.instance(), true, true);
                break;
            case "newsletter":
                addFragment(NewsletterFragment.instance(), true, true);
                break;
            case "about":
                addFragment(AboutUsFragment.instance(), true, true);
                break;
            case "contactus":
                addFragment(ContactUsFragment.instance(), true, true);
                break;
            case "login":
                addFragment(LoginFragment.instance(), true, true);
                break;
            case "submenu":
                addFragment(DirectoryFragment.instance(), true, true);
                break;
            case "LogOut":
                // Only shows a confirmation dialog here; the server logout request is sent by
                // logOut.
                Utils.getInstance().showAlertDialog(BaseActivity.this, "are you sure to logout ?", "LOGOUT !");
                break;
        }
    }

    public void logOut() {
        // Posts the club id from AppData as "id"; a success reply is handled under REQ_LOGOUT_POST
        // in onCompleteResponse.
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("id", AppData.clubID);
        Communicator.getInstance().addJsonRequestPost(this, RequestType.REQ_LOGOUT_POST, NetworkConstants.LOGOUT_URL, valueMap, this);
    }

    @Override
    public void setSelectedFragment(BaseFragment fragment) {

    }

    @Override
    public void reDirectResponse(AppBeanData data) {

    }

    @Override
    public void reDirectResponsefullIamge(AppBeanData data, int position, String action) {
        // Opens a full-screen viewer only for a "fullScreen" or "fullScreenVideo" action, compared
        // without case, with GalleryData. Null data or any other action does nothing.
        if (data != null) {
            if (action.equalsIgnoreCase("fullScreen") && (data instanceof GalleryData)) {
                addFullScreenImageSlideShow((GalleryData) data, position);
            } else if (action.equalsIgnoreCase("fullScreenVideo") && (data instanceof GalleryData)) {
                addFullScreenVideoSlideShow((GalleryData) data, position);
            }
        }
    }

    private void addFullScreenVideoSlideShow(GalleryData data, int imagePos) {
        // The inner bundle's keys, POSITION and SERIALIZABLE_OBJECT, under the extra "Data", are
        // the ones the viewer activities read back in onCreate.
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", imagePos);
        bundle.putSerializable("SERIALIZABLE_OBJECT", data);
        Intent intent = new Intent(BaseActivity.this, FullScreenVideoViewActivity.class);
        intent.putExtra("Data", bundle);
        startActivity(intent);
    }

    private void addFullScreenImageSlideShow(GalleryData data, int imagePos) {
        // Same packing as the video viewer, sent to the image viewer activity instead.
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", imagePos);
        bundle.putSerializable("SERIALIZABLE_OBJECT", data);
        Intent intent = new Intent(BaseActivity.this, FullScreenImageViewActivity.class);
        intent.putExtra("Data", bundle);
        startActivity(intent);
    }

    private void getPermission() {
        // Runtime permissions exist from Android M; on earlier versions they are granted at
        // install, so the menu loads at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous; the menu then loads from
                // onRequestPermissionsResult.
                requestPermissions( new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                checkForMenu();
            }
        } else {
            checkForMenu();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkForMenu();
                } else {
                    // A denial still loads the menu; only direct calls need the permission.
                    checkForMenu();
                }
                return;
            }
        }
    }
}
