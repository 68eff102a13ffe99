// Stand-in for the store billing helper's purchase callback (lib.store.billing.helper.util.OnPurchaseFinishedListener).
package lib.store.billing.helper.util;

public interface OnPurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, Purchase info);
}
