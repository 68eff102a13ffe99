package com.jaldeno.dictionary;

import android.view.View;

import java.io.File;

class BackupClickListener implements View.OnClickListener {
	final Settings	settings;

	BackupClickListener(Settings settings) {
		this.settings = settings;
	}

	/**
	 * Uploads every .trans file as backup.zip from the external directory if need.backup is
	 * present there, and otherwise from the files directory.
	 */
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
		// listFiles can return null for a missing directory, and afile.length would then throw.
		File afile[] = (new File(dir)).listFiles(backupfilefilter);
		if (afile.length > 0) {
			String as[] = new String[afile.length];
			for (int i = 0; i < afile.length; i++) {
				as[i] = afile[i].getAbsolutePath();
			}
			ZipArchiver ziparchiver = new ZipArchiver(settings, as, (new StringBuilder()).append(dir).append("backup.zip").toString());
			if (ziparchiver.compress() && Settings.uploadFile("http://upload.example/script/backup.php", (new StringBuilder()).append(dir).append("backup.zip").toString())) {
				// Only on success are the button disabled and both need.backup markers cleared, so
				// a failure leaves the backup pending.
				settings.uploadButton.setEnabled(false);
				if (externalForce.exists()) {
					externalForce.delete();
				}
				if (internalForce.exists()) {
					internalForce.delete();
				}
			}
			// The zip is deleted whether or not the upload succeeded.
			File file1 = new File((new StringBuilder()).append(dir).append("backup.zip").toString());
			file1.delete();
		}
		
	}
}
