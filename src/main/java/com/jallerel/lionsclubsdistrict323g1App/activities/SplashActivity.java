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
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Shows the splash image for 2000 ms, then opens BaseActivity. The image comes from device storage
 * when one is saved.
 */
public class SplashActivity extends AppCompatActivity implements NetworkListiners{

    ImageView splash_logo;
    ConfigVo authenticationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        Bitmap bitmap = Utils.getInstance().loadImageFromStorage(this);
        // With a stored bitmap the config request is never sent, so the change marker is checked
        // only when no image is saved.
        if (bitmap !=null){
         splash_logo.setImageBitmap(bitmap);
            startRunnable();
        }else {
            Communicator.getInstance().addNewRequestGet(SplashActivity.this, 1017, NetworkConstants.CONFIG_URL, this);

        }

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
            if (requestType == 1017) {
                authenticationData = (ConfigVo) appBean;
             // Exceptions from the marker check or the load start are dropped, and navigation goes
             // ahead regardless.
             try {
                 // Download and cache the splash image only when the server's change marker differs
                 if (!Utils.getInstance().ReadText(this).equalsIgnoreCase(authenticationData.getChangeEpoc())) {
                     Picasso.with(this).load(authenticationData.getSplashScreen()).into(new Target() {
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
                     });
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

    }

    private void startRunnable() {
        Handler handler = new Handler();
        // Posted on the main thread; the 2000 ms delay is the visible splash time.
        handler.postDelayed(splashActionRunnable, 2000);
    }
}
