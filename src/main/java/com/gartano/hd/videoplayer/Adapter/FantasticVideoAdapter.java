/*
 * Shows one list that mixes video rows and native ad rows, choosing the row kind from each model's
 * is_ads flag. The list passed in is kept by reference, so callers change it in place and then
 * call notifyDataSetChanged. Video rows are filled on bind, and a tap starts the player with the
 * video's path, title and its index in FantasticGlobalApp.videoRows_global. Ad rows get nothing on
 * bind: each ad holder requests its own native ad when it is created and fills its views when that
 * ad loads.
 */
package com.gartano.hd.videoplayer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.gartano.hd.videoplayer.Common.FantasticCommonUtils;
import com.gartano.hd.videoplayer.Common.FantasticGlobalApp;
import com.gartano.hd.videoplayer.Common.Fantastic_Ad_Id_File;
import com.gartano.hd.videoplayer.Fantastic_VideoPlayerActivity;
import com.gartano.hd.videoplayer.GetterSetter.FantasticVideoModel;
import com.gartano.hd.videoplayer.R;

import java.util.ArrayList;

/**
 * Video rows (title and duration; a tap plays the video) and native ad rows (is_ads "yes"), which
 * stay empty until an ad loads.
 */
public class FantasticVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;

    /**
     * Used to inflate rows and to create each NativeAd.
     */
    Context context;
    /**
     * Starts the player, so taps always launch from this activity.
     */
    Activity activity;
    /**
     * Shared with the caller, not copied: adding or removing rows there changes what this adapter
     * shows.
     */
    ArrayList<FantasticVideoModel> videoRows;

    public FantasticVideoAdapter(Context context, Activity activity, ArrayList<FantasticVideoModel> videoRows) {
        this.context = context;
        this.activity = activity;
        this.videoRows = videoRows;
    }

    /**
     * A null or any other is_ads value gives a video row, because "yes".equals(null) is false.
     */
    @Override
    public int getItemViewType(int position) {
        return "yes".equals(videoRows.get(position).is_ads) ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_AD) {
            return new NativeAdHolder(inflater.inflate(R.layout.fantastic_native_ad_row, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.fantastic_video_row, parent, false));
    }

    /**
     * Ad rows fall through unbound, so a recycled ad holder keeps whatever ad it loaded itself.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoHolder) {
            final FantasticVideoModel video = videoRows.get(position);
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.txtTitle.setText(video.title);
            // Duration holds milliseconds as text: "65000" is shown as "01:05". A null duration
            // leaves the field blank.
            videoHolder.txtDuration.setText(video.duration == null ? "" : FantasticCommonUtils.generateTime(Long.parseLong(video.duration)));
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Fantastic_VideoPlayerActivity.class);
                    intent.putExtra("videoFilePath", video.filePath);
                    intent.putExtra("title", video.title);
                    // The player's previous/next walk videoRows_global, ad rows included.
                    intent.putExtra("pos", FantasticGlobalApp.videoRows_global.indexOf(video));
                    // The model has no equals, so indexOf matches by identity: the row must be the
                    // same object as the one in the global list, or pos is -1.
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videoRows.size();
    }

    /**
     * Static because it only looks up its two text views and needs nothing from the adapter.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDuration;

        VideoHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_video_title);
            txtDuration = (TextView) itemView.findViewById(R.id.txt_video_duration);
        }
    }

    /**
     * An inner class because it uses the adapter's context to create the ad. One ad request is
     * made per holder, not per bind.
     */
    class NativeAdHolder extends RecyclerView.ViewHolder {

        NativeAdHolder(View itemView) {
            super(itemView);
            final View container = itemView.findViewById(R.id.native_ad_container);
            final MediaView mediaView = (MediaView) itemView.findViewById(R.id.native_ad_media);
            final TextView txtTitle = (TextView) itemView.findViewById(R.id.native_ad_title);
            final TextView txtBody = (TextView) itemView.findViewById(R.id.native_ad_body);
            final Button btnAction = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            // Each ad holder owns one NativeAd, so the number of requests follows the number of ad
            // holders the RecyclerView creates.
            final NativeAd nativeAd = new NativeAd(context, Fantastic_Ad_Id_File.NATIVE_FB_PUB_ID);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    txtTitle.setText(nativeAd.getAdvertiserName());
                    txtBody.setText(nativeAd.getAdBodyText());
                    btnAction.setText(nativeAd.getAdCallToAction());
                    // Registers the container for clicks and impressions, with the media view
                    // showing the ad's image or video.
                    nativeAd.registerViewForInteraction(container, mediaView);
                    // The container is shown only here, after the texts are set, so an ad that
                    // never loads leaves the row as the layout defines it.
                    container.setVisibility(View.VISIBLE);
                }

                // Failures are ignored, so the row keeps the state it was inflated with.
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.loadAd();
        }
    }
}
