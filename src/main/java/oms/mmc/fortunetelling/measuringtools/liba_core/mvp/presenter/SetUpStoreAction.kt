/*
 * Waits five seconds on the calling thread, then has the presenter load ads and show its start
 * dialog ads on the presenter activity's UI thread; the sleep blocks, so invoke it off the main
 * thread.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.mvp.presenter

import app.fortune.presenter.HomeAdPresenter
import org.jetbrains.anko.AnkoAsyncContext

class SetUpStoreAction(private val presenter: HomeAdPresenter) : Function1<AnkoAsyncContext<HomeAdPresenter>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<HomeAdPresenter>) {
        // 延迟5秒后回到主线程执行
        Thread.sleep(5000)
        // A null activity at this point skips both ad calls.
        presenter.activity?.runOnUiThread(object : Runnable {
            override fun run() {
                presenter.loadAds()
                presenter.showStartDialogAds()
            }
        })
    }
}
