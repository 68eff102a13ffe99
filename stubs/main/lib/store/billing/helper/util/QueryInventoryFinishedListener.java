// Stand-in for the store billing helper's inventory callback (lib.store.billing.helper.util.QueryInventoryFinishedListener).
package lib.store.billing.helper.util;

public interface QueryInventoryFinishedListener {
	void onQueryInventoryFinished(BillingResult result, Inventory inv);
}
