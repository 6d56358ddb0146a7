/*
 * Plays a video from the URL passed in the launching intent's "videourl" extra in a VideoView with
 * standard media controls, or shows an invalid-URL message when that extra is absent. onCreate
 * binds the views through initdata before choosing a path, because both the player and the
 * fallback message use the bound views. A progress spinner is shown while the stream loads. The
 * player's prepared callback then registers a size listener that hides the spinner. Tapping the
 * cancel area finishes the activity.
 */
package com.jallerel.lionsclubsdistrict323g1App.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.jallerel.lionsclubsdistrict323g1App.R;

public class VideoPlayActivity extends AppCompatActivity {

    Context context;
    private VideoView videoview;
    private String videoUrl, access_token;
    private LinearLayout cancel_alert;

    private Handler myHandler = null;
    private TextView urlInvalid;
    private ProgressBar spinnerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        myHandler = new Handler();
        // Without extras, videoUrl stays null, which sends onCreate to the invalid-URL message
        // below.
        if (getIntent().getExtras() != null) {
            videoUrl = getIntent().getExtras().getString("videourl");
        }
        initdata();

        if (videoUrl!=null) {
            videoPlay();
        }else{
            urlInvalid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the controller to the view, points the view at the parsed URL and asks it to start;
     * the spinner stays visible until the player reports a video size.
     */
    private void videoPlay() {
        MediaController mediaController = new MediaController(VideoPlayActivity.this);
        mediaController.setAnchorView(videoview);
        videoview.setMediaController(mediaController);
        videoview.setVideoURI(Uri.parse(videoUrl));
        videoview.requestFocus();
        videoview.start();
        spinnerView.setVisibility(View.VISIBLE);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting the player here, once it is prepared, begins playback; the earlier
                // start on the view was issued before preparation finished.
                mp.start();

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
                {
                    // hide the spinner once the video has a size, i.e. frames are rendering
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener()
                    {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
                            spinnerView.setVisibility(View.GONE);
                            mp.start();
                        }
                    });
                }
            }
        });
    }

    private void initdata() {
        videoview = (VideoView) findViewById(R.id.videoviews);
        urlInvalid = (TextView) findViewById(R.id.urlInvalid);
        spinnerView = (ProgressBar) findViewById(R.id.my_spinner);
        cancel_alert = (LinearLayout) findViewById(R.id.cancel_alert);
        // Closes the activity when the cancel area is tapped.
        cancel_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
}
