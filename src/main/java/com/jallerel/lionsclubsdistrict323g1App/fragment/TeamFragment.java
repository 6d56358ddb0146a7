/*
 * Displays one governor-team member's details from a GovernerTeamData stored in the arguments, and
 * dials the shown number when it is tapped. onCreateView inflates the row layout and calls
 * initViews to look up the views. onViewCreated runs afterward and fills them with the title,
 * name, address, the mobile number prefixed with "+91 " and, when an image URL is present, a photo
 * loaded with Picasso.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.GovernorsTeam.GovernerTeamData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.squareup.picasso.Picasso;

public class TeamFragment extends Fragment implements View.OnClickListener {
    View rootView;
    private ImageView imgView;
    private GovernerTeamData teamData;
    private TextView name,address,mobile_num,title;
    private static final String EXTRA_DATA = "Login MenuData";
    /**
     * The model is stored as a Serializable. onViewCreated casts it back to GovernerTeamData, so
     * passing any other AppBeanData subtype fails there with a ClassCastException.
     */
    public static TeamFragment instance(AppBeanData dataModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, dataModel);
        TeamFragment loginFragment = new TeamFragment();
        loginFragment.setArguments(bundle);
        return loginFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.team_row, container, false);
        // Runs here so the view fields exist before onViewCreated writes to them.
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on instance() having set the arguments, since getArguments() is not null-checked.
        teamData = (GovernerTeamData) getArguments().getSerializable(EXTRA_DATA);
        title.setText(teamData.getTitle());
        name.setText(teamData.getName());
        address.setText(teamData.getAddress());
        // A mobile of "9876543210" is shown as "+91 9876543210".
        mobile_num.setText("+91 "+teamData.getMobile());
        // Picasso is only asked to load when there is a non-empty URL; otherwise imgView keeps its
        // layout image.
        if (!TextUtils.isEmpty(teamData.getImage())) {
            Picasso.with(getActivity())
                    .load(teamData.getImage()).into(imgView);
        }
    }

    private void initViews() {
        title = (TextView) rootView.findViewById(R.id.title);
        name = (TextView) rootView.findViewById(R.id.name);
        address = (TextView) rootView.findViewById(R.id.address);
        mobile_num = (TextView) rootView.findViewById(R.id.mobile_num);
        mobile_num.setOnClickListener(this);
        imgView = (ImageView) rootView.findViewById(R.id.profileImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mobile_num:
                // The number comes from the label, so it carries the prefix: "+91 9876543210" is
                // dialed as tel:+91 9876543210.
                String num = mobile_num.getText().toString();
                if(!TextUtils.isEmpty(num)) {
                    Launchdialer(num);
                }
                break;
            default:
                break;
        }
    }
    /**
     * ACTION_CALL dials immediately and needs the CALL_PHONE permission; without the grant no
     * call is placed.
     */
    private void Launchdialer( String phone_no) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phone_no));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }
}
