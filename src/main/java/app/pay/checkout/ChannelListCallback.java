/*
 * Receives the channel list result and does nothing once the fragment is detached, so views of a
 * gone fragment are never touched. A null, missing or empty list shows load state 2 with a retry
 * action. Otherwise WeChat channels the device cannot use are removed. The in-app channel needs
 * both the WeChat SDK class and the installed WeChat package, the H5 channel needs the package,
 * and both are dropped when a remote price limit is on and the original amount exceeds it. The
 * filtered list then becomes fragment.channels, gets a fresh ChannelAdapter with a
 * ChannelSelectListener, and shows state 4.
 */
package app.pay.checkout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.R;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.ResultModel;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

import app.config.ParameterManager;

public class ChannelListCallback implements ResultCallback {
    public final PayMainFragment fragment;

    public ChannelListCallback(PayMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        ResultModel result = (ResultModel) data;
        if (fragment.isAdded()) {
            int state;
            ListView listView;
            LoadStateView loadStateView;
            View.OnClickListener listener;

            if (result == null || result.getList() == null || result.getList().isEmpty()) {
                state = 2;
                listView = fragment.channelListView;
                loadStateView = fragment.channelLoadState;
                listener = new RetryClickListener(fragment);
            } else {
                state = 4;

                List<PayChannelModel> channels = result.getList();

                boolean hasWechatSdk = false;
                try {
                    // The SDK's presence is tested only by loading its API class by name; no
                    // instance is created.
                    Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                    hasWechatSdk = true;
                } catch (Exception e) {
                    // 类不存在时保持 false
                }

                //检查是否安装了微信
                boolean wechatInstalled;
                Context activity = fragment.getActivity();
                if (activity != null) {
                    try {
                        PackageManager packageManager = activity.getPackageManager();
                        // getPackageInfo throws when the package is absent, and the catch turns
                        // that into false.
                        wechatInstalled = packageManager != null
                                && packageManager.getPackageInfo("com.tencent.mm", 0) != null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        wechatInstalled = false;
                    }
                } else {
                    wechatInstalled = false;
                }

                //读取微信支付的金额限制配置
                String setting = ParameterManager.getInstance().getParameter(fragment.getActivity(), "mmc_pay_weixin_setting", "");
                // The defaults hold when the setting is empty or fails to parse. A parsed setting
                // that lacks isOpen or price gives false or 0 through optBoolean and optInt.
                boolean limitOpen = true;
                int limitPrice = 3000;
                if (!TextUtils.isEmpty(setting)) {
                    try {
                        JSONObject object = new JSONObject(setting);
                        limitOpen = object.optBoolean("isOpen");
                        limitPrice = object.optInt("price");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //移除不可用的微信支付渠道
                ListIterator<PayChannelModel> iterator = channels.listIterator();
                while (iterator.hasNext()) {
                    PayChannelModel channel = iterator.next();
                    // Because && binds tighter than ||, this is three alternatives. With the
                    // defaults, an original amount of 3500 exceeds 3000 and removes both WeChat
                    // channels even when WeChat is installed.
                    if ("wechat_app".equals(channel.getMark()) && (!hasWechatSdk || !wechatInstalled)
                            || "wechat_h5".equals(channel.getMark()) && !wechatInstalled
                            || limitOpen && fragment.originalAmount() > limitPrice
                            && ("wechat_app".equals(channel.getMark()) || "wechat_h5".equals(channel.getMark()))) {
                        // Removing through the iterator alters the result's own list in place
                        // without a ConcurrentModificationException.
                        iterator.remove();
                    }
                }

                fragment.channels = channels;
                fragment.channelAdapter = new ChannelAdapter(fragment.getActivity(), fragment.channels);
                // With the header at position 0, list positions run one ahead of channel indices,
                // which ChannelAdapter.onItemClick undoes.
                View headerView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pay_list_item_header, fragment.channelListView, false);
                // The header is added once; a reload after a retry keeps the one already there.
                if (fragment.channelListView.getHeaderViewsCount() == 0) {
                    fragment.channelListView.addHeaderView(headerView);
                }
                fragment.channelListView.setAdapter(fragment.channelAdapter);
                fragment.channelListView.setOnItemClickListener(fragment.channelAdapter);

                fragment.channelAdapter.listener = new ChannelSelectListener(fragment);

                listView = fragment.channelListView;
                loadStateView = fragment.channelLoadState;
                listener = new RetryClickListener(fragment);
            }

            LoadStateView.showState(listView, loadStateView, state, listener);
        }
    }
}
