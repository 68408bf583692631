package oms.mmc.fortunetelling.measuringtools.liba_core.mvp.presenter

import k.b.a.b_2

class SetUpStoreAction(private val presenter: MainPresenter) : Function1<b_2<MainPresenter>, Unit> {
    override fun invoke(p1: b_2<MainPresenter>) {
        // 延迟5秒后回到主线程执行
        Thread.sleep(5000)
        // If the activity is already gone, the safe call skips both ad calls entirely.
        presenter.activity?.runOnUiThread(object : Runnable {
            override fun run() {
                presenter.loadAds()
                presenter.showStartDialogAds()
            }
        })
    }
}
