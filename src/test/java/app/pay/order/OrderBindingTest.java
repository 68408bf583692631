package app.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pay.checkout.PayHelper;
import server.StubServer;
import server.Wait;

/**
 * Order binding after login: the device registers its installation, and the orders made under it
 * are bound to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderBindingTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        // No host callbacks are needed here, so no listener is given.
        PayHelper.configure(false, "test-app", "test-secret", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void installationIsRegisteredAndItsOrdersBoundToTheUser() throws Exception {
        AtomicReference<String> installationId = new AtomicReference<>();
        PayApi.registerInstallation(activity, "test", installationId::set);
        Wait.until(() -> installationId.get() != null);
        // The id handed back must be the one the server stored.
        assertEquals(installationId.get(), server.table("pay.installations").get(0).getString("id"));

        // The order is tied to the installation. The test later reads user_id from this same
        // object, so the server must update the instance held in its table.
        JSONObject order = new JSONObject().put("id", "ord-1").put("status", "unpaid").put("installation_id", installationId.get());
        server.table("pay.orders").add(order);
        AtomicReference<Boolean> bound = new AtomicReference<>();
        new BindAccountOnInstallCallback(bound::set, activity, "test", "user-9").onResult(installationId.get());
        Wait.until(() -> bound.get() != null);
        assertEquals(Boolean.TRUE, bound.get());
        assertEquals("user-9", order.getString("user_id"));
        assertNotNull(server.received("/order_app/bind/account").get(0).header("Authorization"));
    }

    @Test
    public void noInstallationIdMeansNotBound() throws Exception {
        AtomicReference<Boolean> bound = new AtomicReference<>();
        // A null installation id is reported as not bound at once, without waiting on the server.
        new BindAccountOnInstallCallback(bound::set, activity, "test", "user-9").onResult(null);
        assertEquals(Boolean.FALSE, bound.get());
        // An installation the server does not know is also reported as not bound.
        PayApi.bindAccount(activity, "test", "ins-unknown", "user-9", bound::set);
        bound.set(null);
        Wait.until(() -> bound.get() != null);
        assertEquals(Boolean.FALSE, bound.get());
    }
}
