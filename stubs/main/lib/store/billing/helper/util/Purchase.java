// Stand-in for the store billing helper's purchase record (lib.store.billing.helper.util.Purchase).
package lib.store.billing.helper.util;

/**
 * One bought product.
 */
public class Purchase {
	final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return this.sku;
	}
}
