/*
 * Compile-time settings for the app: version numbers, package and activity class names for this
 * app and for a second catalog package, store listing addresses built by appending each package
 * name to a fixed prefix, the store type and a debug switch. isFullVersion is the only field that
 * is not final, so it is the one value code can change at runtime.
 */
package com.jaldeno.dictionary;

public final class AppInfo {
	public static final int versionCode = 188;
	public static final int minorVersion = 39;
	/**
	 * Evaluates to 9 (188 − 179), so any change to versionCode shifts it as well.
	 */
	public static final int buildNumber = versionCode - 179;
	public static final int flavor = 1;

	public static final boolean debugEnabled = false;

	public static final String marketUrlPrefix = "https://play.google.com/store/apps/details?id=";
	public static final String appPackage = "com.jaldeno.ut";
	public static final String mainActivityClass = "com.jaldeno.ut.Main";
	public static final String appMarketUrl = "https://play.google.com/store/apps/details?id=" + appPackage;
	public static final String catalogPackage = "com.jaldeno.catalog";
	public static final String catalogActivityClass = "com.jaldeno.catalog.MainActivity";
	public static final String catalogMarketUrl = "https://play.google.com/store/apps/details?id=" + catalogPackage;

	public static final String supportEmail = "android@support.example";

	public static final StoreType store = StoreType.MARKET;

	/**
	 * UpgradeClickListener reads this flag after opening the purchase flow.
	 */
	public static boolean isFullVersion = true;
}
