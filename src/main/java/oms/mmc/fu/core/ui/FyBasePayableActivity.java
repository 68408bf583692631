/*
 * Shared payment flow for lingfu screens. onCreate gets a PaymentHandler from the version helper
 * under "fy_ver_pay", wires its result listener and builds the confirmation dialog once. startPay
 * fills PaymentParams (subclasses may adjust them), works out the price and order id, sets the
 * dialog's text and shows it. The fu and pay type it stores are what showFuDialog later reads to
 * record events. Activity results and destruction are forwarded to the handler.
 */
package oms.mmc.fu.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import oms.mmc.codec.Encoder;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.helper.FuDescriptions;
import oms.mmc.fu.core.helper.FuHints;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.order.PaymentHandler;
import oms.mmc.fu.core.module.order.PaymentParams;
import oms.mmc.fu.core.module.order.PaymentParams$PayType;
import oms.mmc.fu.core.module.price.FreePriceProvider;
import oms.mmc.fu.core.module.price.PriceProvider;
import oms.mmc.util.DebugUtils;
import oms.mmc.util.ViewUtil;
import oms.mmc.widget.CustomDialog;

/**
 * 灵符的基类，所有和灵符支付相关的Activity都继承此类。
 */
public class FyBasePayableActivity extends FyBaseActivity {
	PaymentHandler payHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payHelper = (PaymentHandler) getVersionHelper().getVersion(this, "fy_ver_pay");
		if (payHelper == null) {
			DebugUtils.logMessage("请检查在Application中是否注册了'Version.PAY'对应的版本控制, 否则支付将不可用!!");
		}
		payHelper.onCreate(savedInstanceState);
		// 注册支付监听
		payHelper.setOnPayListener(new PayResultListener(this));
		
		// The dialog is built once per activity and reused; startPay only swaps its data and text.
		payDialog = new CustomDialog(this, R.style.FyQianMingDialog);
		payDialog.setContentLayout(R.layout.fy_layout_fu_dialog_paynotice);
		payDialog.setButtons(R.string.fy_fu_pay_notice_pay, R.string.fy_fu_pay_notice_cancel,
				new PayConfirmListener(this));
		payDialog.setCancelable(false);
		payDialog.getPositiveButton().setBackgroundResource(R.drawable.fy_lingfu_btn_pay);
		payDialog.getNegativeButton().setBackgroundResource(R.drawable.fy_lingfu_btn_cancel);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		payHelper.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		payHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 支付是否需要单独定制
	 */
	protected PaymentParams customizeParams(PaymentParams params) {
		return params;
	}

	protected static void onPayStart() {
	}

	protected static void onPayEnd() {
	}

	/**
	 * Set by startPay and read by showFuDialog; both stay null until startPay runs.
	 */
	private LingFu fu = null;
	private PaymentParams$PayType payType = null;
	CustomDialog payDialog = null;

	/**
	 * 按支付类型提交提醒事件，单独处理限免请符的情况。
	 */
	protected void showFuDialog(String str) {

		if (fu.isFree() && PaymentParams$PayType.QING == payType) {
			FuHints.recordEvent(this, "限免请符", fu.fuName);
		} else {
			FuHints.recordPay(this, fu.fuName, payType);
			switch (payType) {
			case QING:
				FuHints.recordQing(this, fu.fuName);
				break;
			case JIACHI:
				FuHints.recordEvent(this, "加持", fu.fuName);
				break;
			case KAIGUANG:
				FuHints.recordEvent(this, "开光", fu.fuName);
			default:
				break;
			}
		}
	}

	/**
	 * 弹出支付确认对话框。
	 * 
	 * @param type
	 *            {@link PaymentParams$PayType}
	 */
	protected final void startPay(PaymentParams$PayType type) {
		// 提供定制化
		PaymentParams params = customizeParams(new PaymentParams());
		// Kept on the activity so showFuDialog can report on the same fu and type.
		fu = params.fu;
		payType = type;
		params.type = payType;

		// 价格提供者
		PriceProvider priceProvider = (PriceProvider) getVersionHelper().getVersion(this, "fy_ver_price");

		// 获取价格
		params.price = ((PaymentParams$PayType.QING == payType) && params.fu.isFree()) ? 0 : priceProvider.getPrice(params.fu.getType(),
				params.fu.getId(), payType);

		// QING mints a new id from the current nanoTime and writes it into the fu as well; the
		// other types reuse the fu's existing fuId as the order id.
		if (PaymentParams$PayType.QING == payType) {
			params.id = params.fu.fuId = Encoder.encode(String.valueOf(System.nanoTime()));
		} else {
			params.id = params.fu.fuId;
		}

		payDialog.setData(params);

		// 获取爱心描述。
		TextView funTitleTV = (TextView) ViewUtil.findView(payDialog.getContentView(), Integer.valueOf(R.id.fy_fu_dialog_pay_fun_text));

		if (PaymentParams$PayType.JIACHI == payType) {
			funTitleTV.setText(R.string.fy_fu_qianming_fun_jiachi);
		} else if (PaymentParams$PayType.KAIGUANG == payType) {
			funTitleTV.setText(R.string.fy_fu_qianming_fun_kaiguang);
		} else {
			funTitleTV.setText(FuDescriptions.getDescription(this, params.fu.getType(), params.fu.getId()));
		}

		// 获取价格展示TextView
		TextView noticePriceTV = (TextView) ViewUtil.findView(payDialog.getContentView(), Integer.valueOf(R.id.fy_fu_dialog_pay_price_text));
		noticePriceTV.setText(getString(R.string.fy_fu_pay_notice_price, params.price));
		// The price line is hidden only for QING with a FreePriceProvider; as INVISIBLE it still
		// takes up layout space.
		if (PaymentParams$PayType.QING == payType && priceProvider instanceof FreePriceProvider) {
			noticePriceTV.setVisibility(View.INVISIBLE);
		} else {
			noticePriceTV.setVisibility(View.VISIBLE);
		}
		payDialog.show();
	}
}
