/*
 * Swallows every MediaPlayer error by returning true, so OnCompletionListener is not called.
 */
package app.auth.task;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
