package com.jallerel.lionsclubsdistrict323g1App.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.model.ConfigVo;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.Communicator;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.NetworkListiners;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.ConnectionDetector;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Shows the splash image for 2000 ms, then opens BaseActivity. The image comes from device storage
 * when one is saved; the config is fetched on every start, so a changed marker replaces it.
 */
public class SplashActivity extends AppCompatActivity implements NetworkListiners{

    ImageView splash_logo;
    ConfigVo authenticationData;
    /** Picasso holds its target weakly, so the download's target is kept here. */
    Target splashTarget;
    final Handler handler = new Handler();
    /** Set once the delayed start is posted, or once the splash is destroyed. */
    boolean startPosted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        Bitmap bitmap = Utils.getInstance().loadImageFromStorage(this);
        // A stored bitmap shows at once and starts the 2000 ms wait; the config request is still
        // sent so its change marker is checked.
        if (bitmap !=null){
         splash_logo.setImageBitmap(bitmap);
            startRunnable();
        }
        // Offline, the request is not sent and no answer comes, so the wait starts here.
        if (!ConnectionDetector.checkNetworkAvailablity(this)) {
            startRunnable();
        }
        Communicator.getInstance().addNewRequestGet(SplashActivity.this, RequestType.GET_CONFIG, NetworkConstants.CONFIG_URL, this);

    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    private void initView() {
        splash_logo = (ImageView) findViewById(R.id.splash_logo);
    }


    /**
     * finish() takes the splash off the task, so back from BaseActivity does not return here.
     */
    final Runnable splashActionRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Intent i = new Intent(SplashActivity.this,
                        BaseActivity.class);

                startActivity(i);
                finish();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {

        if (appBean != null) {
            if (requestType == RequestType.GET_CONFIG) {
                authenticationData = (ConfigVo) appBean;
             // Exceptions from the marker check or the load start are dropped, and navigation goes
             // ahead regardless.
             try {
                 // Download and cache the splash image only when the server's change marker differs
                 if (!Utils.getInstance().ReadText(this).equalsIgnoreCase(authenticationData.getChangeEpoc())) {
                     splashTarget = new Target() {
                         @Override
                         public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                             // The marker is written only once a bitmap arrives, so a failed
                             // download is tried again on a later launch.
                             Utils.getInstance().WriteText(SplashActivity.this, authenticationData.getChangeEpoc());
                             Utils.getInstance().saveToInternalStorage(SplashActivity.this, bitmap);
                         }
                         @Override
                         public void onBitmapFailed(Drawable errorDrawable) {

                         }
                         @Override
                         public void onPrepareLoad(Drawable placeHolderDrawable) {
                         }
                     };
                     Picasso.with(this).load(authenticationData.getSplashScreen()).into(splashTarget);
                 }
             }catch (Exception ex){

             }
             // Navigation does not wait for the download; the bitmap may land after this activity
             // has finished.
             startRunnable();
            }else {
                startRunnable();
            }
        }else {
            startRunnable();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        startRunnable();
    }

    private void startRunnable() {
        // Posted once on the main thread; the 2000 ms delay is the visible splash time.
        if (!startPosted) {
            startPosted = true;
            handler.postDelayed(splashActionRunnable, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash (back, rotation) cancels its start, and a later config reply posts none.
        startPosted = true;
        handler.removeCallbacks(splashActionRunnable);
    }
}
