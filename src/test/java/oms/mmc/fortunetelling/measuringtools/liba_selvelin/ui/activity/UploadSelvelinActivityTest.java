package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import server.StubServer;
import server.routes.ReportRoutes;

/** Palm photo: take/choose a photo, upload, recognise, claim the free report; refused permission and failed upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadSelvelinActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        ReportRoutes.register(server);
    }

    public static File makePhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "palm.png");
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Lists a documents provider for the authority, as the system's pickers are listed. */
    private static void addDocumentsProvider(String authority) {
        ProviderInfo info = new ProviderInfo();
        info.packageName = "com.android.providers.documents";
        info.name = authority + ".Provider";
        info.authority = authority;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateProvider(info);
        pm.addIntentFilterForProvider(new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
    }

    /** The media store's images: a table of _id and _data, queried as SQLite does. */
    public static class MediaImages extends ContentProvider {
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("images", projection, selection, args, null, null, sort);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Runs the main looper until the condition holds (background steps of the flow sleep up to 1.5 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void photoGoesThroughUploadAndPollingToANewReport() throws Exception {
        UploadSelvelinActivity activity = Robolectric.buildActivity(UploadSelvelinActivity.class).setup().get();
        File photo = makePhoto();
        // the in-app camera screen answers with the saved photo's path
        Intent result = new Intent().putExtra("key_photo_path", photo.getAbsolutePath());
        activity.onActivityResult(10001, Activity.RESULT_OK, result);

        View input = activity.findViewById(R.id.ll_input_report_message);
        waitFor(() -> activity.findViewById(R.id.ll_finish).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(activity.getString(R.string.ksx_get_report_success),
                ((android.widget.TextView) activity.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(1, server.received("/app/image").size());
        assertTrue(server.received("/hand/polling").size() >= 2);

        activity.findViewById(R.id.tv_free_get).performClick();
        waitFor(activity::isFinishing);
        List<JSONObject> reports = server.table("reports");
        assertEquals(1, reports.size());
        String recognition = server.table("recognitions").get(0).getString("id");
        assertEquals(recognition, reports.get(0).getString("report_id"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelvelinReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(recognition, next.getStringExtra("key_id"));
        assertEquals(reports.get(0).getString("name"), next.getStringExtra("key_name"));
    }

    @Test
    public void refusedCameraPermissionShowsTheMessage() throws Exception {
        UploadSelvelinActivity activity = Robolectric.buildActivity(UploadSelvelinActivity.class).setup().get();
        activity.findViewById(R.id.tv_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.shareDialogHelper.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(activity.getString(R.string.ksx_denied_permission)));
        // only the system permission request was opened, not the camera
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // once allowed, the same choice opens the camera screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Thread.sleep(350); // the button takes one click per 300 ms
        activity.findViewById(R.id.tv_upload).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TakeSelvelinPhotoCameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void failedUploadShowsTheMessageAndTheUserCanTryAgain() throws Exception {
        server.register("/app/image", request -> StubServer.Response.json(500, new JSONObject().put("code", 500).put("msg", "upload broken")));
        try {
            UploadSelvelinActivity activity = Robolectric.buildActivity(UploadSelvelinActivity.class).setup().get();
            activity.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("key_photo_path", makePhoto().getAbsolutePath()));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_upload).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rl_uploading).getVisibility());
            assertTrue(server.table("recognitions").isEmpty());

            // the upload works again: the next photo goes through
            ReportRoutes.register(server);
            activity.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("key_photo_path", makePhoto().getAbsolutePath()));
            waitFor(() -> activity.findViewById(R.id.ll_finish).getVisibility() == View.VISIBLE);
            assertEquals(1, server.table("recognitions").size());
        } finally {
            ReportRoutes.register(server);
        }
    }

    @Test
    public void photoPickedThroughTheMediaDocumentsIsUploaded() throws Exception {
        addDocumentsProvider("com.android.providers.media.documents");
        MediaImages images = Robolectric.setupContentProvider(MediaImages.class, "media");
        ContentValues other = new ContentValues();
        other.put("_id", 41);
        other.put("_data", "/sdcard/DCIM/other.png");
        images.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, other);
        ContentValues picked = new ContentValues();
        picked.put("_id", 42);
        picked.put("_data", makePhoto().getAbsolutePath());
        images.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picked);

        UploadSelvelinActivity activity = Robolectric.buildActivity(UploadSelvelinActivity.class).setup().get();
        Uri document = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:42");
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(document));
        waitFor(() -> server.received("/app/image").size() == 1);
    }

    @Test
    public void photoPickedFromTheDownloadsByItsPathIsUploaded() throws Exception {
        addDocumentsProvider("com.android.providers.downloads.documents");
        UploadSelvelinActivity activity = Robolectric.buildActivity(UploadSelvelinActivity.class).setup().get();
        Uri document = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:" + makePhoto().getAbsolutePath());
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(document));
        waitFor(() -> server.received("/app/image").size() == 1);
    }

    @Test
    public void photoWhosePathCannotBeFoundShowsTheFailure() throws Exception {
        addDocumentsProvider("com.android.externalstorage.documents");
        UploadSelvelinActivity activity = Robolectric.buildActivity(UploadSelvelinActivity.class).setup().get();
        Uri document = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:DCIM/palm.jpg");
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(document));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ksx_upload_photo_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((app.dialog.payexit.PalmPhotoPresenter) activity.presenter).photoPath);
    }
}
