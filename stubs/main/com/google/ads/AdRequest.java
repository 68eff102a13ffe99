// Stand-in for the ads library's request (com.google.ads.AdRequest).
package com.google.ads;

/**
 * One request for an ad.
 */
public class AdRequest {
	/** Why no ad came. */
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
