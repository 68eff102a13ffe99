// Stand-in for the store billing helper's inventory (lib.store.billing.helper.util.Inventory).
package lib.store.billing.helper.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The products the user owns, by SKU.
 */
public class Inventory {
	final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	/** The purchase of the SKU, or null when it was not bought. */
	public Purchase getPurchase(String sku) {
		return this.purchases.get(sku);
	}
}
