package oms.mmc.fortunetelling.measuringtools.liba_core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MainActivity;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.SelvelinReportActivity;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.UploadSelvelinActivity;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.UploadSelvelinActivityTest;
import server.StubServer;
import server.Wait;

/** The home tab from the app's MainActivity: the report list loads, opens, deletes and reloads after an upload. */
@RunWith(RobolectricTestRunner.class)
public class KsxFragmentTest {

    /**
     * RecyclerView creates view holders only after measure and layout. Without them,
     * findViewHolderForAdapterPosition returns null for every position. The 1000x400 box only has
     * to fit the rows the test asks for.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeListShowsOpensDeletesAndReloadsAfterANewReport() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        for (String id : new String[]{"1", "2"}) {
            // Two stored reports whose report_id ("rec1", "rec2") differs from the row id. The
            // checks below use one id or the other.
            server.table("reports").add(new JSONObject().put("id", id).put("report_id", "rec" + id).put("name", "报告" + id)
                    .put("version", "v2").put("is_del", 0));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KsxFragment home = (KsxFragment) main.getSupportFragmentManager().findFragmentByTag(KsxFragment.class.getName());
        RecyclerView list = home.getView().findViewById(R.id.rv_report);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        // The list shows the later report (id 2) at position 0.
        assertEquals("报告2", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        row(list, 0).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(SelvelinReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen is opened with report_id, not the row id.
        assertEquals("rec2", report.getStringExtra("key_id"));

        // deleting asks first, then sends DELETE and the list reloads with one
        row(list, 0).findViewById(R.id.iv_close).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is sent to the server until the dialog is confirmed. The DELETE path uses the
        // row id "2", not "rec2".
        assertEquals(0, server.received("/hands/report/2").size());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("DELETE", server.received("/hands/report/2").get(0).method);

        // a photo goes through upload and polling to a new report; add_report_success reloads the home list
        UploadSelvelinActivity upload = Robolectric.buildActivity(UploadSelvelinActivity.class).setup().get();
        // Hands the upload screen a photo path directly, the way its camera screen answers, so no
        // camera is started.
        upload.onActivityResult(10001, Activity.RESULT_OK,
                new Intent().putExtra("key_photo_path", UploadSelvelinActivityTest.makePhoto().getAbsolutePath()));
        Wait.until(() -> upload.findViewById(oms.mmc.fortunetelling.measuringtools.liba_selvelin.R.id.ll_finish).getVisibility() == View.VISIBLE);
        upload.findViewById(oms.mmc.fortunetelling.measuringtools.liba_selvelin.R.id.tv_free_get).performClick();
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        // Index 2 of the table is the report created by the upload. It now sits at the top of the
        // list.
        assertEquals(server.table("reports").get(2).getString("name"), ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }
}
