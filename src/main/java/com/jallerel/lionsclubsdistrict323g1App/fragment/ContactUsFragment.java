/*
 * Shows contact details loaded from the server and turns the shown values into actions: dialling a
 * number, composing an email, opening the web address or showing a map location. onCreateView
 * inflates the layout, and initView wires every clickable view and sends the contact request.
 * onCompleteResponse stores the result in authenticationData and posts updateRunnable, which fills
 * the text views from the first contact entry. The click handlers then act on the text those views
 * display. The map action is the exception: it reads the raw map field from authenticationData.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.model.contactUs.ContactAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.contactUs.ContactData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

public class ContactUsFragment extends BaseFragment implements View.OnClickListener {

    private static final String EXTRA_DATA = "Login MenuData";
    private View inflateView;
    private Handler handler = null;
    private RelativeLayout header_tyt;
    private LinearLayout back_btn;
    private LinearLayout action_search;
    private TabLayout tabLayout;
    /**
     * Set by onCompleteResponse and null until the response arrives.
     */
    private ContactAuth authenticationData;
    private TextView headerTxt;
    private TextView address_txt;
    private TextView mobile_num;
    private LinearLayout progressBar;
    private TextView email_txt;
    private TextView web_txt;
    /**
     * Holds the server's contact list, of which only index 0 is ever read.
     */
    private ArrayList<ContactData> contatcData;
    private TextView map_txt;
    private TextView nametxt;
    private LinearLayout contact_con;
    private TextView phone_number1;
    private TextView phone_number2;

    /**
     * Takes no arguments, because the header text comes from a string resource.
     */
    public static ContactUsFragment instance() {
        Bundle arguments = new Bundle();
        ContactUsFragment mainFragment = new ContactUsFragment();
        return mainFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.contactus, null);
        // initView runs inside onCreateView, so a new request is sent each time the view is
        // recreated.
        initView();
        return inflateView;
    }

    @Override
    public String getTagText() {
        return null;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initView() {
        // Created on the UI thread, so updateRunnable posted to it runs there.
        handler = new Handler();
        header_tyt = (RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        address_txt = (TextView) inflateView.findViewById(R.id.address_txt);
        mobile_num = (TextView) inflateView.findViewById(R.id.mobile_num);
        phone_number1 = (TextView) inflateView.findViewById(R.id.phone_number1);
        phone_number2 = (TextView) inflateView.findViewById(R.id.phone_number2);
        email_txt = (TextView) inflateView.findViewById(R.id.email_txt);
        web_txt = (TextView) inflateView.findViewById(R.id.web_txt);
        map_txt = (TextView) inflateView.findViewById(R.id.map_txt);
        headerTxt = (TextView) inflateView.findViewById(R.id.headerTxt);
        headerTxt.setText(getString(R.string.contact_us));
        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        contact_con = (LinearLayout) inflateView.findViewById(R.id.contact_con);
        map_txt.setText(getString(R.string.view_map_txt));
        back_btn.setOnClickListener(this);
        mobile_num.setOnClickListener(this);
        phone_number1.setOnClickListener(this);
        phone_number2.setOnClickListener(this);
        email_txt.setOnClickListener(this);
        web_txt.setOnClickListener(this);
        map_txt.setOnClickListener(this);
        progressBar = (LinearLayout) inflateView.findViewById(R.id.progressBar);
        // The progress bar stays visible until a "200" response with contact data arrives.
        progressBar.setVisibility(View.VISIBLE);
        // The result is delivered to onCompleteResponse tagged RequestType.CONTACTUS_REQUEST.
        getNetworkRequest(RequestType.CONTACTUS_REQUEST,NetworkConstants.CONTACTUS_URL,this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_num: {
                // Dials whatever text the view currently shows, and does nothing while that text
                // is empty.
                String num = mobile_num.getText().toString();
                if (!TextUtils.isEmpty(num)){
                    Launchdialer(num);
                }
            }
            break;
            case R.id.phone_number1: {
                String num = phone_number1.getText().toString();
                if (!TextUtils.isEmpty(num)){
                    Launchdialer(num);
                }
            }
            break;
            case R.id.phone_number2: {
                // The fixed digits "0731" are put in front of the displayed second number, so a
                // shown "222" dials "0731222".
                String num = "0731"+phone_number2.getText().toString();
                if (!TextUtils.isEmpty(num)){
                    Launchdialer(num);
                }
            }
            break;
            case R.id.email_txt: {
                // Passes the displayed address to feedBack, which adds device details to the
                // message body.
                feedBack(email_txt.getText().toString());
            }
            break;
            case R.id.web_txt: {
                // The scheme is put in front of the displayed web text before the text is handed
                // to launchTrackingActivity.
                launchinWeb("http://" + web_txt.getText().toString());
            }
            break;
            case R.id.map_txt: {
                if (authenticationData.getContactData() != null) {
                    // The map field holds "latitude,longitude" from the first entry, so
                    // "12.5,77.25" gives a latitude of 12.5 and a longitude of 77.25.
                    String[] arr = authenticationData.getContactData().get(0).getMap().split(",");
                    double lat = Double.parseDouble(arr[0]);
                    double longd = Double.parseDouble(arr[1]);
                    launchMap(lat, longd);
                }
            }
            break;
            case R.id.back_btn: {
                ((BaseActivity) getActivity()).onBackPressed();
            }
            break;
        }
    }

    /**
     * Decodes percent-escapes in the address as UTF-8. It then builds a body from the device
     * model, the manufacturer, the OS release and this app's versionName, with an empty subject.
     * If the package lookup or the decoding throws, only the stack trace is printed and no mail is
     * started.
     */
    public void feedBack(String emailId) {
        if (getActivity() != null) {
            try {
                String mailId = URLDecoder.decode(emailId, "UTF-8");
                String subject = "";
                // The body opens with two blank lines, which leaves room for the user's own text
                // above the device details.
                String mailBody = "\n\nPhone Specifications: " + "\nDevice Model: " + Build.MODEL + "\nDevice Name: " + Build.MANUFACTURER + "\n" + "Device OS version: " + Build.VERSION.RELEASE + "\n" + "Application version: v" +
                        getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                sendMail(getActivity(), mailId, subject, mailBody);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void launchinWeb(String url) {
        Utils.getInstance().launchTrackingActivity(getActivity(), url);
    }

    public void sendMail(Context mContext, String mailID, final String mailSubject, String mailBody) {
        if (getActivity() != null) {
            // ACTION_SENDTO with a mailto Uri targets email apps, and the chooser titled
            // "Feedback" asks the user to pick one each time.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mailID, null));
            // Any "<br>" markers in the subject and body become newlines.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject.replaceAll("<br>", "\n"));
            emailIntent.putExtra(Intent.EXTRA_TEXT, mailBody.replaceAll("<br>", "\n"));
            getActivity().startActivity(Intent.createChooser(emailIntent, "Feedback"));
        }
    }

    private void launchMap(double latitude, double longitude) {
        if (getActivity() != null) {
            // Locale.ENGLISH keeps "." as the decimal separator whatever the device locale, and %f
            // prints six decimals, so 12.5 and 77.25 give "geo:12.500000,77.250000".
            String uri = String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            getActivity().startActivity(intent);
        }
    }

    /**
     * ACTION_CALL places the call directly, which needs CALL_PHONE. Without the grant the tap does
     * nothing, because no permission request is made here.
     */
    private void Launchdialer(String phone_no) {
        if (getActivity() != null) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone_no));
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            }
        }
    }

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {
        // Responses of any other request type are ignored.
        if(requestType==RequestType.CONTACTUS_REQUEST){
            authenticationData=(ContactAuth) appBean;
            handler.post(updateRunnable);
        }
    }

    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips all work if the fragment was detached while the request was in flight.
            if (isAdded()) {
                if (authenticationData == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {
                    // An empty status does nothing. "200" with contact data fills the views, "201"
                    // only hides the keyboard, and any other status is ignored.
                    if (TextUtils.isEmpty(authenticationData.getStatus())) {
                    } else {
                        if (authenticationData.getStatus().equalsIgnoreCase("200")) {
                            if (authenticationData.getContactData() != null) {
                                progressBar.setVisibility(View.GONE);
                                contatcData =authenticationData.getContactData();
                                address_txt.setText(""+contatcData.get(0).getAddress());
                                mobile_num.setText(""+contatcData.get(0).getMobile());
                                // Phone holds one or two comma-separated numbers, for example
                                // "111,222" gives "111" and "222"; "111" alone leaves the second
                                // empty.
                                String[] phones = contatcData.get(0).getPhone().split(",");
                                phone_number1.setText(""+phones[0]);
                                phone_number2.setText(phones.length > 1 ? phones[1] : "");
                                web_txt.setText(""+contatcData.get(0).getWeb());
                                email_txt.setText(""+contatcData.get(0).getEmail());
                                // setPaintFlags replaces every paint flag with underline alone; it
                                // does not add underline to the existing flags.
                                web_txt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                                // The contact block becomes visible only after its fields have
                                // been filled.
                                contact_con.setVisibility(View.VISIBLE);
                            }

                        } else if (authenticationData.getStatus().equalsIgnoreCase("201")) {
                            Utils.getInstance().hideKeyBoard(getActivity());
                        }
                    }
                }
            }
        }
    };
}
