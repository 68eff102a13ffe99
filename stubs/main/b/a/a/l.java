// Stand-in for the store billing helper (obfuscated as b.a.a.l in the app), keeping the names UpdateApp calls.
// No store exists here: set-up succeeds, the inventory holds no purchase, and every purchase fails.
package b.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import lib.store.billing.helper.util.BillingResult;
import lib.store.billing.helper.util.Inventory;
import lib.store.billing.helper.util.OnPurchaseFinishedListener;
import lib.store.billing.helper.util.OnSetupFinishedListener;
import lib.store.billing.helper.util.QueryInventoryFinishedListener;

/**
 * Talks to the store's billing service; every callback runs on the main thread.
 */
public class l {
	/** The app's SKU for each store, keyed "store/sku". */
	static final Map<String, String> storeSkus = new HashMap<String, String>();

	final Context context;
	final Map<String, String> storeKeys;
	final Handler handler = new Handler(Looper.getMainLooper());
	boolean disposed;

	/** Maps the app's SKU to the SKU the store knows it by. */
	public static void a(String sku, String storeName, String storeSku) {
		storeSkus.put(storeName + "/" + sku, storeSku);
	}

	public l(Context context, Map<String, String> storeKeys) {
		this.context = context;
		this.storeKeys = storeKeys;
	}

	/** Sets up billing. */
	public void a(final OnSetupFinishedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
			}
		});
	}

	/** Asks the store what the user owns. */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."), new Inventory());
			}
		});
	}

	/** Handles an activity result of the purchase flow; true when it was the flow's. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Starts the purchase flow of the SKU. */
	public void a(Activity activity, final String sku, int requestCode, final OnPurchaseFinishedListener listener, String payload) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onPurchaseFinished(new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Billing service unavailable, " + sku + " not bought."), null);
			}
		});
	}

	/** Releases the helper; no callback runs after it. */
	public void b() {
		this.disposed = true;
	}

	void post(final Runnable callback) {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				if (!l.this.disposed) {
					callback.run();
				}
			}
		});
	}
}
