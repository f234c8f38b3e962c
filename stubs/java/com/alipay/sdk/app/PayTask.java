// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served.
// Billing is not rebuilt: pay() answers unpaid (resultStatus 6001, cancelled) unless a test has
// set another result status through setResultStatus. checkAccountIfExist only looks for the
// Alipay client on the device.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PayTask {
    private static final String UNPAID = "6001";
    private static volatile String resultStatus = UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the status the next payments answer with ("9000" paid); null restores unpaid. */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? UNPAID : status;
    }

    /** Answers in Alipay's result form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        // Answers at once without opening Alipay, whereas the SDK's pay shows Alipay's screen and
        // blocks until the user finishes.
        String status = resultStatus;
        boolean paid = "9000".equals(status);
        return "resultStatus={" + status + "};memo={" + (paid ? "" : "payment not made")
                + "};result={" + (paid ? orderInfo : "") + "}";
    }

    /** Whether an Alipay account can be on this device: only with the Alipay client installed. */
    public boolean checkAccountIfExist() {
        try {
            activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
