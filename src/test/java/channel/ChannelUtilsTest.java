package channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {
    @Test
    public void channelComesFromTheShippedAppProperties() {
        Context context = RuntimeEnvironment.getApplication();
        // The channel is the shipped property plus the suffix. The suffix is reset in finally so
        // later tests see the empty default.
        ChannelUtils.channelSuffix = "_x";
        try {
            assertEquals("official_x", ChannelUtils.getChannel(context));
            // An absent key gives null, not an empty string.
            assertEquals(null, ChannelUtils.readConfig(context, "NO_SUCH_KEY"));
        } finally {
            ChannelUtils.channelSuffix = "";
        }
    }
}
