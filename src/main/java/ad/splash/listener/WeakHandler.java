/*
 * Passes each non-null message to a listener held only by a weak reference, so delayed messages do
 * not keep the listener alive; after it is collected, messages are silently dropped.
 */
package ad.splash.listener;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public interface MessageListener {
        void onMessage(Message message);
    }

    public final WeakReference<MessageListener> listenerRef;

    public WeakHandler(MessageListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }
}
