/*
 * Backs up all .trans files by zipping them into backup.zip and uploading it. A need.backup marker
 * in the external sound directory selects that directory; otherwise the app's files directory is
 * used. After a successful upload the upload button is disabled and both markers are removed.
 */
package com.jaldeno.dictionary;

import android.view.View;

import java.io.File;

class BackupClickListener implements View.OnClickListener {
	final Settings	settings;

	BackupClickListener(Settings settings) {
		this.settings = settings;
	}

	public void onClick(View view) {
		String extDir = (new StringBuilder()).append(AppUtils.getSoundDirectory(settings.getApplicationContext(),false)).append("/").toString();
		String intDir = (new StringBuilder()).append(settings.getFilesDir()).append("/").toString();
		File externalForce = new File((new StringBuilder()).append(extDir).append("need.backup").toString());
		File internalForce = new File((new StringBuilder()).append(intDir).append("need.backup").toString());
		String dir;
		if (externalForce.exists()) {
			dir = extDir;
		} else {
			dir = intDir;
		}
		BackupFileFilter backupfilefilter = new BackupFileFilter(this);
		// listFiles can return null for a missing directory, and files.length would then throw.
		File files[] = (new File(dir)).listFiles(backupfilefilter);
		if (files.length > 0) {
			String paths[] = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				paths[i] = files[i].getAbsolutePath();
			}
			ZipArchiver ziparchiver = new ZipArchiver(settings, paths, (new StringBuilder()).append(dir).append("backup.zip").toString());
			// The && short-circuits, so a failed compress skips the upload. Either failure leaves
			// the markers and the button unchanged.
			if (ziparchiver.compress() && Settings.uploadFile("http://upload.example/script/backup.php", (new StringBuilder()).append(dir).append("backup.zip").toString())) {
				settings.uploadButton.setEnabled(false);
				if (externalForce.exists()) {
					externalForce.delete();
				}
				if (internalForce.exists()) {
					internalForce.delete();
				}
			}
			// The archive is deleted after success and failure alike, so each click builds it
			// afresh.
			File zipFile = new File((new StringBuilder()).append(dir).append("backup.zip").toString());
			zipFile.delete();
		}
		
	}
}
