/*
 * A singleton created on the first getInstance call gathers helpers that the screens share.
 * Session state lives in the SharedPreferences that SharedPreferenceVO returns: setAuthData writes
 * the user's fields, setLogout removes them, and both then call AppData.getUserLogindetails so its
 * in-memory copy matches what was just committed. The splash screen uses two private files, an
 * image written by saveToInternalStorage and a marker string written by WriteText, each read back
 * by its matching method, which falls back to null or "" when the file is missing. Dialogs route
 * through showAlertDialog, whose title decides whether the logout buttons appear.
 */
package com.jallerel.lionsclubsdistrict323g1App.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.base.AppData;
import com.jallerel.lionsclubsdistrict323g1App.model.login.LoginData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * App-wide helpers: dialogs, toasts, the keyboard, the stored session and the stored splash image.
 */
public class Utils {

    /** Title of BaseActivity's logout confirmation; its OK button sends the logout. */
    private static final String LOGOUT_TITLE = "LOGOUT !";
    /**
     * Both names are resolved against getFilesDir, so each file lives in app-private storage and
     * is removed along with the app's data.
     */
    private static final String SPLASH_IMAGE_FILE = "splash.png";
    private static final String SPLASH_MARKER_FILE = "splash_marker.txt";

    private static Utils instance;

    public static Utils getInstance() {
        // Created on the first call; the same object is returned on every later call.
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * Shows the message with an OK button, and the title when not null. The logout confirmation
     * also gets a cancel button, and its OK calls BaseActivity.logOut().
     */
    public void showAlertDialog(final Context context, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        // The title alone selects the logout variant; a dialog with any other title, or with none,
        // gets just an OK button.
        if (LOGOUT_TITLE.equals(title)) {
            // The OK handler casts the context to BaseActivity, so the logout title only works
            // when the dialog is shown from a BaseActivity.
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((BaseActivity) context).logOut();
                }
            });
            // A null listener on cancel just lets the button close the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setPositiveButton(R.string.ok, null);
        }
        builder.show();
    }

    /**
     * Shows a push notification's message with an OK button. The status is not shown.
     */
    public void showAlertDialogV2(Context context, String message, String title, String status) {
        // Shares showAlertDialog, so a notification that carries the logout title would also get
        // the logout buttons.
        showAlertDialog(context, message, title);
    }

    /**
     * The alert shown instead of sending a request when there is no network.
     */
    public void showNoInternetAlertDialog(Context context, String message, String title) {
        // Goes through showAlertDialog as well, so only the message and title decide how it looks.
        showAlertDialog(context, message, title);
    }

    public void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Shows a plain short toast; the typeface is not changed.
     */
    public void setToastTypefaceforShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same plain short toast as setToastTypefaceforShort.
     */
    public void setErrorToastforShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short toast shown at the top of the screen.
     */
    public void setErrorToastforShortOnTop(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast against the top edge.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    public void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view the decor view's token is used, since hideSoftInputFromWindow
        // needs a window token.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean isLoggedIn(Context context) {
        // Reads false when the flag was never stored.
        return SharedPreferenceVO.getInstance(context).getBoolean(SharedPrefrenceConstant.ISLOGIN, false);
    }

    /**
     * Stores the signed-in user's session, and the club id and mobile no. LoginFragment fills
     * in again when remember me is on (cleared when it is off). AppData's statics are then read
     * back from the stored values.
     */
    public void setAuthData(Context context, LoginData user, boolean rememberMe, boolean loggedIn, String unused) {
        SharedPreferences.Editor editor = SharedPreferenceVO.getInstance(context).edit();
        editor.putBoolean(SharedPrefrenceConstant.ISLOGIN, loggedIn);
        editor.putString(SharedPrefrenceConstant.CLUBId, user.getClubId());
        editor.putString(SharedPrefrenceConstant.NAME, user.getName());
        editor.putString(SharedPrefrenceConstant.TYPE, user.getType());
        editor.putString(SharedPrefrenceConstant.Token, user.getToken());
        editor.putString(SharedPrefrenceConstant.MOBILENUM, user.getMobile());
        editor.putBoolean(SharedPrefrenceConstant.ISREMEMBERME, rememberMe);
        // LOGINCLUBId and PASSWORD are not among the keys setLogout removes, which is why the
        // remember-me values outlive a logout.
        if (rememberMe) {
            editor.putString(SharedPrefrenceConstant.LOGINCLUBId, user.getClubId());
            editor.putString(SharedPrefrenceConstant.PASSWORD, user.getMobile());
        } else {
            editor.remove(SharedPrefrenceConstant.LOGINCLUBId);
            editor.remove(SharedPrefrenceConstant.PASSWORD);
        }
        // commit writes synchronously, so the values are stored before AppData reads them back on
        // the next line.
        editor.commit();
        AppData.getInstance().getUserLogindetails();
    }

    /**
     * Clears the session; the remember-me values stay.
     */
    public void setLogout(Context context) {
        // ISLOGIN is set to false rather than removed, so isLoggedIn reads false either way;
        // ISREMEMBERME is left as it was.
        SharedPreferenceVO.getInstance(context).edit()
                .putBoolean(SharedPrefrenceConstant.ISLOGIN, false)
                .remove(SharedPrefrenceConstant.CLUBId)
                .remove(SharedPrefrenceConstant.NAME)
                .remove(SharedPrefrenceConstant.TYPE)
                .remove(SharedPrefrenceConstant.Token)
                .remove(SharedPrefrenceConstant.MOBILENUM)
                .commit();
        AppData.getInstance().getUserLogindetails();
    }

    /**
     * URL-encodes a search term for use after "search?term=", a space becoming %20.
     */
    public String replaceSpace(String term) {
        try {
            // URLEncoder turns a space into +, which the replace turns into %20, while a literal +
            // was already encoded as %2B and is left alone: "lions club+1" becomes
            // "lions%20club%2B1".
            return URLEncoder.encode(term, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Java requires every runtime to support UTF-8, so returning the term unencoded here
            // is not expected to happen.
            return term;
        }
    }

    /**
     * Opens the web address in a browser.
     */
    public void launchTrackingActivity(Context context, String url) {
        // Uri.parse does not check the address; if no app can open it, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Keeps the raw menu JSON.
     */
    public void addLastloadedMenu(String json, Context context) {
        // Uses a new SessionManager on each call; the JSON is stored as given, without parsing.
        new SessionManager(context).setMenuCacheData(json);
    }

    /**
     * Stores the splash image as a PNG file in the app's private storage.
     */
    public void saveToInternalStorage(Context context, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), SPLASH_IMAGE_FILE))) {
            // PNG is lossless, so the quality value 100 has no effect; each save overwrites the
            // previous file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged, so the caller gets no signal that the image was not
            // stored.
            e.printStackTrace();
        }
    }

    /**
     * The stored splash image, or null when none was stored.
     */
    public Bitmap loadImageFromStorage(Context context) {
        File file = new File(context.getFilesDir(), SPLASH_IMAGE_FILE);
        if (!file.exists()) {
            return null;
        }
        // decodeFile also returns null when the file exists but cannot be decoded as an image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Stores the splash change marker.
     */
    public void WriteText(Context context, String text) {
        // MODE_PRIVATE replaces any earlier marker instead of appending to it.
        try (FileOutputStream out = context.openFileOutput(SPLASH_MARKER_FILE, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored splash change marker, "" when none was stored.
     */
    public String ReadText(Context context) {
        File file = new File(context.getFilesDir(), SPLASH_MARKER_FILE);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                // read may return fewer bytes than asked, so the loop keeps going until the buffer
                // is full or the stream ends.
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded: a 10-byte buffer with 7 bytes read gives
            // text from those 7 bytes.
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            // A read failure is treated like a missing file.
            return "";
        }
    }
}
