/*
 * Row for one voice language. setItem shows the label and the state icon, disables the button when
 * a download is not complete on external storage under a system language, and attaches the action
 * listener. startDownload checks connectivity and then offers a choice of target, or goes straight
 * to internal storage. downloadTo checks that the storage is mounted and has room, then runs
 * DownloadTask.
 */
package com.jaldeno.dictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ListItemTV extends RelativeLayout 
{
	/**
	 * Set by setItem and passed to DownloadTask, so setItem must run before any download starts.
	 */
	LangEntry item = null;
	Context context;
	
	public ListItemTV(Context context) {
		super(context);
		this.context = context;
	}
	
	public ListItemTV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	final void confirmDelete(final String path, final VoiceLanguage lang, final String title) {
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(context.getString(R.string.DeleteSnd))
			.setNegativeButton(context.getString(android.R.string.cancel), null)
			.setPositiveButton(context.getString(android.R.string.yes), new ListItemConfirmListener(this, path, lang))
			.show();
	}
	
	void downloadTo(VoiceLanguage lang, boolean useStorage) {
		String path = (useStorage) ? AppUtils.getSoundDirectory(context, true) : AppUtils.getInternalSoundDir(context);
		String state = Environment.getExternalStorageState();
		
		if (useStorage && !Environment.MEDIA_MOUNTED.equals(state)) {
			AlertDialog.Builder b = new AlertDialog.Builder(context);
			
			b.setTitle(context.getString(R.string.StrSDcard));
			b.setMessage(context.getString(R.string.StrSDcardReadOnly));
			b.setPositiveButton(context.getString(android.R.string.ok), null);
			b.show();
			
			return;
		}
		
		if (!hasSpaceFor(path, lang.totalSize)) {
			new AlertDialog.Builder(context)
				.setTitle(R.string.StrBtnDownload)
				.setMessage(context.getString(R.string.DownloadNoSpace, lang.totalSize / 1024 / 1024))
				.setPositiveButton(context.getString(android.R.string.ok), null)
				.show();
			return;
		}
		
		new DownloadTask(context, item, (ImageButton) findViewById(R.id.icon), path + '/').execute();
	}
	
	void startDownload(final VoiceLanguage lang) {
		if (!AppUtils.isNetworkConnected(context)) {
			Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
			return;
		}
		
		String state = Environment.getExternalStorageState();
		// The target choice appears only with mounted external storage and a store type other than
		// the one excluded; otherwise the download always goes to internal memory.
		if (Environment.MEDIA_MOUNTED.equals(state) && AppInfo.store != StoreType.NOOK) {
			CharSequence targets[] = new CharSequence[] { 
					context.getString(R.string.StrSDcard), 
					context.getString(R.string.DownloadTargetMem)
			};
			
			new AlertDialog.Builder(context)
			.setTitle(R.string.DownloadTarget)
			.setSingleChoiceItems(targets, -1, new ListItemDialogListener(this, lang))
			.setNegativeButton(context.getString(android.R.string.cancel), null)
			.show();
		} else { 
			downloadTo(lang, false);
		}		
	}
	
	/**
	 * The product is computed as long so that large volumes do not overflow int. The space must
	 * strictly exceed the request, and a path StatFs rejects counts as no space.
	 */
	private boolean hasSpaceFor(String path, int bytes) {
		try {
			StatFs stat = new StatFs(path);
			return (bytes < (long) stat.getAvailableBlocks() * stat.getBlockSize());
		} catch (IllegalArgumentException iax) {
			return false;
		}
	}
	
	public void setItem(LangEntry entry) {

		this.item = entry;

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(item.label);
		
		VoiceConfig config = VoiceConfig.load(context.getAssets());
		VoiceLanguage lang = config.getLanguage(item.value);
		// The trailing slash matters because the path is built by plain string joining in
		// AppUtils.isAllDownloadedIn.
		String path = AppUtils.getSoundDirectory(context, true) + "/";
		boolean allOnExternal = AppUtils.isAllDownloadedIn(context, lang, path);
		
		ImageButton btn = ((ImageButton) findViewById(R.id.icon));
		btn.setImageResource(item.state);
		
		if ((item.state == IconRes.download) && (!allOnExternal) && (AppUtils.hasSystemLanguage())) {
			btn.setEnabled(false);
		}
		
		btn.setOnClickListener(new ListItemActionListener(this, allOnExternal, path, lang));
		
	}
}
