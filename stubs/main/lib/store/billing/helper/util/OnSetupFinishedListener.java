// Stand-in for the store billing helper's set-up callback (lib.store.billing.helper.util.OnSetupFinishedListener).
package lib.store.billing.helper.util;

public interface OnSetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
