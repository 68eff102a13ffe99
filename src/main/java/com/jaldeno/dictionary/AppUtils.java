/*
 * Static helpers shared by the dictionary screens: looking up string resource ids by name, loading
 * a font for a dictionary language, starting the card, article, purchase and speech intents,
 * checking downloaded voice files on external and internal storage, and testing edition and
 * platform flags. Two pieces of static state back them: the resource-name map filled at class load
 * and the cached system-language state filled on first use. The sound-path helpers
 * getSoundDirectory, getInternalSoundDir and buildSoundPath each branch on hasSystemLanguage, so
 * the same audio file name maps to different folders depending on that cached answer.
 */
package com.jaldeno.dictionary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AppUtils {

	/**
	 * Intent extra keys; the card openers below put EXTRA_WORD, EXTRA_LANG and EXTRA_TEXT.
	 */
	public static final String EXTRA_ROM_ID = "rom_id";
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_WORD = "word";
	public static final String EXTRA_LANG = "lang";
	public static final String EXTRA_TEXT = "text";
	public static final String EXTRA_TEXT2 = "text2";
	/**
	 * Maps the name of each static int field of R.string to its value; built once in the static
	 * initializer and read only through getResId.
	 */
	private final static Map<String, Integer> resourceIds;
	private static final String TAG = AppUtils.class.getSimpleName();
	// -1 - unknown; 0 - no system language; 1 - system language present
	static int systemLanguageState;

	static {
		resourceIds = new HashMap<String, Integer>();
		final Class<R.string> strings = R.string.class;
		for (final Field field : strings.getFields()) {
			// Only static int fields hold resource ids; other fields are skipped, and a field that
			// cannot be read is just printed and left out of the map.
			if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
				try {
					resourceIds.put(field.getName(), field.getInt(null));
				} catch (final IllegalArgumentException e) {
					e.printStackTrace();
				} catch (final IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		// -1 makes the first hasSystemLanguage call probe the system property.
		systemLanguageState = -1;
	}

	/**
	 * The name must be a field of R.string: an unknown name gets null from the map, and unboxing
	 * that null throws NullPointerException.
	 */
	public static int getResId(final String resourceName) {
		return resourceIds.get(resourceName);
	}

	/**
	 * Returns the typeface for the language on the side chosen by explain, trying the app's
	 * assets/fonts folder first and /system/fonts second; null when the language has no font or
	 * both loads fail.
	 */
	public static Typeface loadFont(final AssetManager assets, final Dictionary dictionary, final boolean explain) {
		Typeface typeface = null;
		final String font = eLang.getFont(dictionary.getLang(explain).language, true);
		if (font != null) {
			try {
				typeface = Typeface.createFromAsset(assets, "fonts/" + font);
			} catch (final Exception e) {
				try {
					typeface = Typeface.createFromFile("/system/fonts/" + font);
				} catch (final Exception fileException) {
					Log.e(TAG, "Cannot load font: " + font);
				}
			}
		}

		return typeface;
	}

	/**
	 * With a system language, files with "8k_" go to the storage path, and "pd_" and "db_" files
	 * go to the pictdict/ and dict/ subfolders of baseDir; otherwise every file sits directly in
	 * baseDir.
	 */
	private static String buildSoundPath(final Context context, final String baseDir, final String audioFileName) {
		String subdir;
		String result;

		if (hasSystemLanguage()) {
			subdir = "/";
			// 8k_ is tested first, so a name holding both 8k_ and pd_ goes to the storage path;
			// e.g. with baseDir /sdcard/sound, a pd_ name gives /sdcard/sound/pictdict/<name>.
			if (audioFileName.contains("8k_")) {
				result = Settings.getStoragePath(context) + "/" + audioFileName;
			} else {
				if (audioFileName.contains("pd_"))
					subdir += "pictdict/";
				else if (audioFileName.contains("db_"))
					subdir += "dict/";

				result = baseDir + subdir + audioFileName;
			}
		} else {
			result = baseDir + "/" + audioFileName;
		}
		return result;
	}

	public static boolean canResolveAction(final Context context, final String action) {
		// Null or empty actions return false before any Intent is built.
		return action != null && action.length() != 0 && canResolveIntent(context, new Intent(action));
	}

	public static boolean canResolveIntent(final Context context, final Intent intent) {
		final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);

		// True when at least one activity matches with MATCH_DEFAULT_ONLY, the set an implicit
		// startActivity picks from.
		return list.size() > 0;
	}

	/**
	 * Starts the SVOXPlayer service with the text for word index wid and the language of the side
	 * chosen by explain; the same flag is also passed as DIRECTION.
	 */
	public static void speakWord(final Activity context, final int wid, final boolean explain) {
		final Intent ttsIntent = new Intent();
		ttsIntent.setClass(context, SVOXPlayer.class);

		final Dictionary dictionary = Dictionary.get();

		ttsIntent.putExtra("TEXT_TO_SPEECH", dictionary.GetTTSWord(wid, explain));

		final LanguageInfo langInfo = dictionary.getLang(explain);

		ttsIntent.putExtra("LANGUAGE_ID", langInfo.language.value);
		ttsIntent.putExtra("LANGUAGE_NAME", dictionary.GetShortLngName(langInfo.language.value));
		ttsIntent.putExtra("DIRECTION", explain);
		ttsIntent.putExtra("TEXT_ID", wid);

		context.startService(ttsIntent);
	}

	public static void openArticle(final Context context, final String word, final boolean explain) {
		// An empty word does nothing; when no activity handles the exchange action for this
		// direction, the no_article toast is shown instead.
		if (word.length() != 0) {
			final Intent intent = new Intent(getExchangeAction(explain));
			intent.putExtra("TEXT", word);

			try {
				context.startActivity(intent);
			} catch (final ActivityNotFoundException e) {
				Toast.makeText(context, context.getResources().getString(R.string.no_article), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void openCard(final Activity context, final int wid, final int lang) {
		// -1 means no word, so nothing opens; otherwise CardView gets the word index and language
		// code as extras.
		if (-1 != wid) {
			final Intent intent = new Intent(context.getApplicationContext(), CardView.class);
			intent.putExtra(EXTRA_WORD, wid);
			intent.putExtra(EXTRA_LANG, lang);
			context.startActivity(intent);
		}
	}

	public static void openUserCard(final Activity context, final int wid, final int lang) {
		if (-1 != wid) {
			// Same as openCard, but opens CardViewUserMode.
			final Intent intent = new Intent(context.getApplicationContext(), CardViewUserMode.class);
			intent.putExtra(EXTRA_WORD, wid);
			intent.putExtra(EXTRA_LANG, lang);
			context.startActivity(intent);
		}
	}

	public static void openCardWithText(final Activity context, final int wid, final int lang,
			final String text) {
		if (-1 != wid) {
			// Like openUserCard, with the text added under EXTRA_TEXT.
			final Intent intent = new Intent(context.getApplicationContext(), CardViewUserMode.class);
			intent.putExtra(EXTRA_WORD, wid);
			intent.putExtra(EXTRA_LANG, lang);
			intent.putExtra(EXTRA_TEXT, text);
			context.startActivity(intent);
		}
	}

	public static void openInternetCard(final Activity context, final String srcWord, final String trgWord,
			final int lang) {
		// An empty source word does nothing; both words go to CardViewInternetMode as src_word and
		// trg_word.
		if (srcWord.length() != 0) {
			final Intent intent = new Intent(context.getApplicationContext(), CardViewInternetMode.class);
			intent.putExtra("src_word", srcWord);
			intent.putExtra("trg_word", trgWord);
			intent.putExtra(EXTRA_LANG, lang);
			context.startActivity(intent);
		}
	}

	public static void openPurchase(final Context context) {
		final Intent upd = new Intent(context, UpdateApp.class);
		upd.putExtra("direct_purchase", true);
		context.startActivity(upd);
	}

	/**
	 * Checks each audio file of the language, first under the priority sound directory and then in
	 * internal storage, and deletes any file whose length differs from the expected size. The
	 * result is true only when something was wrong and at least one file was found: with three
	 * files, one absent and two correct, it is true; with all three absent, presentFiles stays 0
	 * and it is false.
	 */
	public static boolean hasMismatchedFiles(final Context context, final VoiceLanguage language) {
		int presentFiles;
		boolean badFiles = false;

		// A null language, a language with no files, and the special editions all skip the check
		// and report false.
		if (language == null || language.files.length == 0 || isSpecialEdition())
			return false;

		presentFiles = 0;
		for (final AudioFile audio : language.files) {

			String destPath = buildSoundPath(context, getSoundDirectory(context, true), audio.fileName);

			File file = new File(destPath);
			if (file.exists()) {
				if (file.length() != audio.size) {
					Log.i(TAG, audio.fileName + " size mismatch, current: " + file.length() + "/required: " + audio.size);
					file.delete();
					badFiles = true;
				}

				// A wrong-sized file is deleted but still counted as present.
				presentFiles++;
			}// end if file exists
			else {
				// no file on external storage - try in internal memory storage
				destPath = buildSoundPath(context, getInternalSoundDir(context),
						audio.fileName);
				file = new File(destPath);

				if (file.exists()) {
					if (file.length() != audio.size) {
						Log.i(TAG, audio.fileName + " size mismatch, current: " + file.length() + "/required: " + audio.size);
						file.delete();
						badFiles = true;
					}

					presentFiles++;
				} else {
					Log.i(TAG, "Absent file: " + destPath);
					badFiles = true;
				}
			}
		}

		return badFiles && presentFiles > 0;
	}

	/**
	 * Each file must exist in the external or the internal location, and the first missing one
	 * returns false at once. The lengths found are summed and must equal totalSize exactly: files
	 * of 100 and 200 bytes with totalSize 300 give true, while a 150-byte second file gives 250
	 * and false.
	 */
	public static boolean isAllDownloaded(final Context context, final VoiceLanguage language) {
		boolean result = false;

		final String subdirSound = getSoundDirectory(context, true);
		final String internalSoundPath = getInternalSoundDir(context);

		String destPath;
		int downloadedSize = 0;
		File file;

		for (final AudioFile audio : language.files) {
			// check on external memory card
			destPath = buildSoundPath(context, subdirSound, audio.fileName);
			file = new File(destPath);
			if (!file.exists()) {
				// check in internal memory storage
				destPath = buildSoundPath(context, internalSoundPath, audio.fileName);
				file = new File(destPath);
				if (!file.exists())
					return result;
			}

			downloadedSize += file.length();
		}

		if (downloadedSize == language.totalSize) {
			result = true;
		}

		return result;
	}

	/**
	 * Same check as isAllDownloaded, but it looks in the one base directory given.
	 */
	public static boolean isAllDownloadedIn(final Context context, final VoiceLanguage language,
			final String dir) {
		boolean result = false;

		String destPath;
		int downloadedSize = 0;
		File file;

		for (final AudioFile audio : language.files) {
			destPath = buildSoundPath(context, dir, audio.fileName);
			file = new File(destPath);
			if (!file.exists())
				return result;

			downloadedSize += file.length();
		}

		if (downloadedSize == language.totalSize) {
			result = true;
		}

		return result;
	}

	public static boolean isEclairOrFroyo() {
		// True only on API levels 7 and 8.
		return Build.VERSION_CODES.ECLAIR_MR1 == Build.VERSION.SDK_INT || Build.VERSION_CODES.FROYO == Build.VERSION.SDK_INT;
	}

	/**
	 * Builds com.jaldeno.exchange.EXPLAIN.<lang> or com.jaldeno.exchange.TRANSLATE.<lang>, where
	 * <lang> is the short name of the dictionary's language code for the false side; null when
	 * Dictionary.get() returns null.
	 */
	public static String getExchangeAction(final boolean explain) {
		String action = null;

		final Dictionary dictionary = Dictionary.get();
		if (dictionary != null) {
			action = "com.jaldeno.exchange." + (explain ? "EXPLAIN" : "TRANSLATE") + "."
					+ dictionary.GetShortLngName(dictionary.NgetLanguageCode(false));
		}

		return action;
	}

	/**
	 * Replaces everything up to the colon of the first ": " with prefix. A " (" that comes before
	 * that colon, or a label with no ": ", leaves the label unchanged. E.g. "Noun: house" with
	 * prefix "N" gives "N house", since the space after the colon is kept, while "house (a): x" is
	 * returned as it is. A null prefix only strips the label.
	 */
	public static String replaceLabelPrefix(final String label, final String prefix) {
		int colonIndex = label.indexOf(": ");
		final int parenIndex = label.indexOf(" (");

		if (parenIndex != -1 && parenIndex < colonIndex) {
			colonIndex = -1;
		}

		String newLabel = label;
		if (-1 != colonIndex) {
			newLabel = label.substring(colonIndex + 1);
		}

		final StringBuffer sb = new StringBuffer(newLabel);
		if (-1 != colonIndex && null != prefix) {
			sb.insert(0, prefix);
		}

		return sb.toString();
	}

	public static void setButtonClick(final Activity context, final int buttonId,
			final View.OnClickListener listener) {
		// The id is looked up in the activity's current layout; a missing id is ignored, but a
		// view that is not an ImageButton makes the cast throw.
		final ImageButton button = (ImageButton) context.findViewById(buttonId);
		if (button != null) {
			button.setOnClickListener(listener);
		}
	}

	public static boolean isNetworkConnected(final Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo ni = cm.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected.
		return ni != null && ni.isConnected();
	}

	/**
	 * Each non-empty file name is joined straight onto storagePath with no separator, so
	 * storagePath must end with one; the deletions run between FileBatch.begin and FileBatch.end,
	 * and failed deletes are ignored.
	 */
	public static void deleteFiles(final String storagePath, final VoiceLanguage language) {
		String destPath;

		FileBatch.begin();

		for (final AudioFile audio : language.files) {
			if (audio.fileName.length() != 0) {
				destPath = storagePath + audio.fileName;

				new File(destPath).delete();
			}
		}

		FileBatch.end();
	}

	/**
	 * Starts the launcher activity named by package and class; any exception while doing so opens
	 * storeUrl in a viewer instead, and that fallback itself is not caught.
	 */
	public static void launchActivity(final Context context, final String packageName, final String className, final String storeUrl) {
		try {
			final ComponentName cmp = new ComponentName(packageName, className);
			final Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(cmp);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			context.startActivity(intent);
		} catch (final Exception e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
		}
	}

	public static boolean isLuxEdition() {
		return StoreType.LUX == AppInfo.store;
	}

	public static boolean isITravelEdition() {
		return StoreType.ITRAVL2 == AppInfo.store;
	}

	/**
	 * Special editions are LUX and ITRAVL2; hasMismatchedFiles skips its check for both.
	 */
	public static boolean isSpecialEdition() {
		return isLuxEdition() || isITravelEdition();
	}

	/**
	 * Whether Russian words with Latin letters may go to TTS.
	 */
	public static boolean allowsLatinInRussian() {
		return false;
	}

	public static boolean isTtsAvailable() {
		// LUX always has TTS; any other edition needs a system language and must not be ITRAVL2.
		return isLuxEdition() || (hasSystemLanguage() && !isITravelEdition());
	}

	// shows the TrueVoice selection dialog
	public static void showTrueVoiceDialog(final Context context) {
		final IconRes adapter = new IconRes(context);
		final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
				context);

		alertDialogBuilder.setTitle(context.getResources().getString(R.string.TrueVoice));
		// Preselects the adapter's current index; the click listener is null, so the dialog itself
		// reacts to no choice.
		alertDialogBuilder.setSingleChoiceItems(adapter, adapter.getSelectedIndex(), null);
		alertDialogBuilder.create().show();
	}

	// checks whether the ro.language system property is set
	public static boolean hasSystemLanguage() {
		// The property is probed by reflection only while the state is -1, and the answer is
		// cached as 0 or 1. If the probe throws, the state stays -1, the method answers true and
		// the probe runs again on the next call.
		if (systemLanguageState == -1) {
			try {
				final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
				final Method getLanguageMethod = systemProperties.getMethod("get", String.class,
						String.class);
				final String result = (String) getLanguageMethod.invoke(systemProperties,
						"ro.language", "unknown");
				// Any value other than the default "unknown" counts as a system language.
				systemLanguageState = result.equals("unknown") ? 0 : 1;

			} catch (final ClassNotFoundException e) {
			} catch (final NoSuchMethodException e) {
			} catch (final IllegalArgumentException e) {
			} catch (final IllegalAccessException e) {
			} catch (final InvocationTargetException e) {
			}
		}

		return systemLanguageState != 0;
	}

	/**
	 * With a system language and priority set, this gives <external storage>/sound; otherwise it
	 * gives the app's own folder <external storage>/Android/data/<package>/files.
	 */
	public static String getSoundDirectory(final Context context, final boolean priority) {
		final String appWorkingDir = context.getPackageName();
		final String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		// if there is system language (and priority is set) then use the shared sound folder
		return hasSystemLanguage() && priority ? sdCardPath + "/sound" : sdCardPath + "/Android/data/" + appWorkingDir + "/files";
	}

	public static String getInternalSoundDir(final Context context) {
		// support for internal memory storage
		return hasSystemLanguage() ? System.getenv("INTERNAL_STORAGE") + "/sound" :
				context.getFilesDir().toString();
	}

	/**
	 * Returns the attribute value, or defValue when the attribute is absent; a null defValue makes
	 * the attribute required, and its absence then throws NoSuchElementException.
	 */
	public static String getXmlAttribute(final Node node, final String attrname,
			final String defValue) {
		String ret;

		final NamedNodeMap attributes = node.getAttributes();
		final Node attribute = attributes.getNamedItem(attrname);

		if (attribute == null) {
			if (defValue == null)
				throw new java.util.NoSuchElementException("no XML element found: " + attrname);

			ret = defValue;
		} else
			ret = attribute.getNodeValue();

		return ret;
	}
}
