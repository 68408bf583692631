/*
 * Handles a throttled click in an exit dialog: dismisses the dialog, logs a Umeng analytics event,
 * then opens the held URL in the host's activity.
 */
package app.dialog.payexit

import android.app.Dialog
import android.view.View
import app.kit.module.common.base.App
import app.device.ThrottledClickListener
import app.webapi.WebLauncher
import com.umeng.analytics.MobclickAgent
import kotlin.jvm.internal.Ref

internal class ExitPayClickListener(
    private val host: PalmResultPresenter,
    private val dialog: Dialog,
    private val urlHolder: Ref.ObjectRef<String>
) : ThrottledClickListener() {

    override fun onThrottledClick(v: View?) {
        dialog.dismiss()

        MobclickAgent.onEvent(
            App.getInstance(),
            "shouxiang_dialog_exit_click_pay_daoliu_go",
            "shouxiang_dialog_exit_click_pay_daoliu_go"
        )

        // The Ref is read only at click time, so the latest URL stored in it is opened.
        WebLauncher.openWeb(host.activity, urlHolder.element)

    }
}
