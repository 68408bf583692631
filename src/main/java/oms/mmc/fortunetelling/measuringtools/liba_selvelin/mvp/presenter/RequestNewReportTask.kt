package oms.mmc.fortunetelling.measuringtools.liba_selvelin.mvp.presenter

import app.dialog.payexit.PalmPhotoPresenter
import app.webapi.ApiClient
import org.jetbrains.anko.AnkoAsyncContext

/**
 * The "request new report" step after the uploaded image got its recognition id: starts polling
 * the recognition on the main thread; each answer goes to a ReportResponseCallback, which polls again
 * while the recognition runs.
 */
class RequestNewReportTask(private val presenter: PalmPhotoPresenter, private val path: String, private val id: String) :
    (AnkoAsyncContext<PalmPhotoPresenter>) -> Unit {

    override fun invoke(async: AnkoAsyncContext<PalmPhotoPresenter>) {
        // Nothing happens when the presenter has no activity; otherwise the poll starts on the
        // main thread.
        presenter.activity?.runOnUiThread {
            ApiClient.pollResult(id, ReportResponseCallback(presenter, path, id))
        }
    }
}
