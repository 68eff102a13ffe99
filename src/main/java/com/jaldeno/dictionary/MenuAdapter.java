/*
 * Builds the drawer's rows once, in the constructor, from the dictionary's language pair, the
 * voice config in assets and the AppInfo flags, and then serves them to the list view. Each
 * DrawerItem carries one of the ID_ constants as its row id and an enabled flag that isEnabled
 * reports. Every getView call inflates a new row and binds it to the stored item.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
	/**
	 * Row ids returned by getItemId. Rows are optional, so positions shift: with no initialised
	 * dictionary, no voice config and no full version, Settings sits at position 0 and About at 1.
	 * Click handling should branch on these ids, not on positions.
	 */
	public static final long ID_SOURCE_LANG = 0;
	public static final long ID_TARGET_LANG = 1;
	public static final long ID_VOICE = 2;
	public static final long ID_PREMIUM = 3;
	public static final long ID_SETTINGS = 4;
	public static final long ID_ABOUT = 5;

	private Context context;
	private List<DrawerItem> items = new ArrayList<DrawerItem>();

	public MenuAdapter(Context context) {
		this.context = context;
		Dictionary dictionary = Dictionary.get();
		if (dictionary.isInited()) {
			eLang languageCode = eLang.fromInt(dictionary.NgetLanguageCode(false));

			items.add(new DrawerItem(ID_SOURCE_LANG, context.getResources().getString(R.string.srcLangCaption), context.getString(AppUtils.getResId(languageCode.toString()))));
			// Under isFullVersion, a language row whose language is English is shown but disabled;
			// index 0 is the source row, which was added just before.
			if (AppInfo.isFullVersion && dictionary.getLang(false).language.value == eLang.LANG_ENGLISH.value)
				items.get(0).enabled = false;
			languageCode = eLang.fromInt(dictionary.NgetLanguageCode(true));
			items.add(new DrawerItem(ID_TARGET_LANG, context.getResources().getString(R.string.trgLangCaption), context
					.getString(AppUtils.getResId(languageCode.toString()))));
			if (AppInfo.isFullVersion && dictionary.getLang(true).language.value == eLang.LANG_ENGLISH.value)
				items.get(1).enabled = false;
		}

		// The voice row needs a voice config that loads and is left out in the special edition;
		// under isFullVersion it gets the disabled icon and is disabled.
		if (!AppUtils.isSpecialEdition() && VoiceConfig.load(context.getAssets()) != null) {
			items.add(new DrawerItem(ID_VOICE, AppInfo.isFullVersion ? R.drawable.voice_disabled : R.drawable.voice, context.getResources().getString(R.string.TrueVoice)));
			if (AppInfo.isFullVersion)
				items.get(items.size() - 1).enabled = false;
		}
		if (AppInfo.isFullVersion) {
			items.add(new DrawerItem(ID_PREMIUM, context.getResources().getString(R.string.premium_version), context.getResources().getString(R.string.GetFullVersion)));
		}
		items.add(new DrawerItem(ID_SETTINGS, R.drawable.settings, context.getResources().getString(R.string.settings)));
		items.add(new DrawerItem(ID_ABOUT, context.getResources().getString(R.string.about)));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	/**
	 * Returning false makes the list ask isEnabled for each row, which the disabled rows rely on.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		return items.get(position).enabled;
	}

	/**
	 * convertView is not reused; the inflated root must be a ListItemDrawer, or the cast throws.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.drawer_item, null, false);
		((ListItemDrawer) convertView).bind(items.get(position));
		return convertView;
	}
}
