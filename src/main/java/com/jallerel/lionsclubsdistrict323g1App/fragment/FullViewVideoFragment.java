/*
 * Plays one gallery video on demand. onActivityCreated takes the model from the arguments, and
 * initviews shows either a play button or an invalid-address message. Tapping the button reveals
 * the VideoView, and videoPlay streams the address with media controls while a spinner shows. The
 * controller's previous and next buttons hand this page's position back to the host activity,
 * which must be a FullScreenVideoViewActivity.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.FullScreenVideoViewActivity;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryImages;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

public class FullViewVideoFragment extends BaseFragment {

    public static final String TAG = "FullViewVideoFragment";

    private static final String EXTRA_DATA = "FullViewVideoFragment";
    private static final String EXTRA_CATEGORY_POSITION = "";
    /**
     * Index of this page, passed back to the host with each previous or next tap.
     */
    public int position = 0;
    private GalleryImages  productModel;
    private View inflateView;
    private VideoView videoview;
    private ProgressBar spinnerView;
    private TextView urlInvalid;
    private ImageView image,videoplay_img;
    /**
     * The address of the model's video. It stays null when no model is passed.
     */
    private String videoUrl;

    public static FullViewVideoFragment instance(AppBeanData dataModel, int position) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_DATA, dataModel);
        arguments.putInt(EXTRA_CATEGORY_POSITION, position);

        FullViewVideoFragment subCategoryFragment = new FullViewVideoFragment();
        subCategoryFragment.setArguments(arguments);
        return subCategoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.activity_record_video_play, null);
        return inflateView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        productModel = (GalleryImages) getArguments().getSerializable(EXTRA_DATA);
        position = getArguments().getInt(EXTRA_CATEGORY_POSITION);
        if(productModel != null) {
            // A video item's image field holds the address it plays, as in the video list.
            videoUrl = productModel.getImage();
        }

        initviews();

    }

    private void initviews() {
        videoview = (VideoView)inflateView.findViewById(R.id.videoviews);
        urlInvalid = (TextView)inflateView.findViewById(R.id.urlInvalid);
        spinnerView = (ProgressBar)inflateView.findViewById(R.id.my_spinner);
        videoplay_img = (ImageView)inflateView.findViewById(R.id.img_videoplay);
        // Only a present address shows the play button. With no address the message shows, and
        // because the button stays hidden nothing can start playback.
        if(videoUrl != null) {
            videoview.seekTo(100);
            videoplay_img.setVisibility(View.VISIBLE);
            videoview.setVisibility(View.GONE);
            urlInvalid.setVisibility(View.GONE);
        }else{
            videoplay_img.setVisibility(View.GONE);
            urlInvalid.setVisibility(View.VISIBLE);
            videoview.setVisibility(View.GONE);
        }
        // The listener is set in both cases, but the button can only be tapped when it is visible.
        videoplay_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoplay_img.setVisibility(View.GONE);
                videoview.setVisibility(View.VISIBLE);
                videoPlay();
            }
        });
    }
    /**
     * Reached only from the play button, so videoUrl is non-null here.
     */
    private void videoPlay() {

        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoview);
        videoview.setMediaController(mediaController);
        // The address is parsed as a URI and start is called before preparation finishes, and the
        // spinner covers the wait.
        videoview.setVideoURI(Uri.parse(videoUrl));
        videoview.requestFocus();
        videoview.start();
        spinnerView.setVisibility(View.VISIBLE);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(final MediaPlayer mp) {
                // Starts again once the player is prepared, which covers the case where the
                // earlier start call came before preparation.
                mp.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // The first size report means the video's dimensions are known, so the
                        // spinner is hidden here rather than in onPrepared.
                        spinnerView.setVisibility(View.GONE);
                        mp.start();
                    }
                });
            }
        });
        // The first listener is next and the second is previous; each passes this page's position
        // and a direction word to the host activity.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FullScreenVideoViewActivity)getActivity()).onItemClicked(position,"NEXT");

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FullScreenVideoViewActivity)getActivity()).onItemClicked(position,"PREVIOUS");

            }
        });

        videoview.setMediaController(mediaController);
    }


    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
            // Hides the video view on back before returning false.
            videoview.setVisibility(View.GONE);

        return false;
    }
}
