/*
 * Enumerates store kinds; AppInfo.store is set to MARKET.
 */
package com.jaldeno.dictionary;

public enum StoreType {
	NONE, AMAZON, KEY, MARKET, NOOK, LUX, ITRAVL2
}
