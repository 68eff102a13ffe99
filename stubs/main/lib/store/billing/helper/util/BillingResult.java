// Stand-in for the store billing helper's result (lib.store.billing.helper.util.BillingResult).
package lib.store.billing.helper.util;

/**
 * The outcome of a billing call: a response code (0 = OK) and a message.
 */
public class BillingResult {
	public static final int OK = 0;
	public static final int BILLING_UNAVAILABLE = 3;

	final int response;
	final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return this.response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + this.message + " (response " + this.response + ")";
	}
}
