/*
 * Once the player is prepared, installs an info listener that makes the video view's background
 * transparent as soon as video rendering starts.
 */
package app.auth.task;

import android.media.MediaPlayer;

import fenronia.ui.VideoPlayerView;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerView videoView;

    public PlayerPreparedListener(VideoPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, and colour 0 is fully
                // transparent.
                if (what == 3) {
                    PlayerPreparedListener.this.videoView.setBackgroundColor(0);
                }
                // Returning true marks every info event as handled.
                return true;
            }
        });
    }
}
