// Stand-in for the UnionPay plugin's pay screen class com.unionpay.uppay.PayActivity (not served):
// only named by the caller; UPPayAssistEx never starts it.
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
