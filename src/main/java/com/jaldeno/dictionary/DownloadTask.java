/*
 * Downloads a language's voice files in the background while a horizontal progress dialog shows
 * the running byte total. doInBackground walks the file list, skips files already on disk at their
 * expected size, and streams each other one into a ".tmp" file through downloadFile; finishFile
 * then renames or deletes it. targetPath and tempPath are fields shared by these steps and by
 * onCancelled. The first failure ends the loop with result 0, and only result 1 makes
 * onPostExecute mark the language installed and reload the TTS player.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<Void, Void, Integer> {
	private final Context context;
	private final ProgressDialog progressDialog;
	private final LangEntry language;
	private final VoiceLanguage files;
	private final ImageButton button;
	private final String baseDir;
	/**
	 * fileBytes counts the current file's bytes, totalBytes all files' bytes including ones
	 * already present, and contentLength is the server's length for the current file.
	 */
	int fileBytes;
	int totalBytes;
	int contentLength;
	private String targetPath = null;
	private String tempPath = null;

	@SuppressLint("NewApi")
    public DownloadTask(Context context, LangEntry language,
			ImageButton button, String baseDir) {
		this.context = context;
		this.language = language;
		this.button = button;

		// Cancelling the dialog cancels this task through CancelListener; touches outside the
		// dialog do not cancel it.
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setMessage(this.context.getString(R.string.StrBtnDownload));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			progressDialog.setProgressNumberFormat(this.context.getResources().getString(R.string.download_file_format));
		progressDialog.setOnCancelListener(new CancelListener(this));

		// The files to fetch come from the voice config in the app's assets, looked up by the
		// language's value.
		files = VoiceConfig.load(this.context.getAssets()).getLanguage(language.value);
		this.baseDir = baseDir;
	}

	// a server that sends no length (-1) gives the file as read to its end
	private boolean finishFile() {
		// A complete file needs a byte count equal to a nonzero length: length 5000 with 5000 read
		// is renamed into place, 4000 read is deleted and reported as a failure, and a length of 0
		// always fails.
		if ((fileBytes == contentLength && contentLength != 0) || contentLength == -1) {
			renameTempFile();
			return true;
		} else {
			deleteTempFile();
			return false;
		}
	}

	private boolean downloadFile(AudioFile item) {
		HttpURLConnection connection = null;
		InputStream input = null;
		FileOutputStream output = null;
		// a file that could not be closed counts as a failed download
		boolean closeFailed = false;

		try {
			URL url = new URL("http://downloads.example/" + item.path);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;

			contentLength = connection.getContentLength();
			input = connection.getInputStream();

			output = new FileOutputStream(tempPath);

			byte data[] = new byte[4096];
			fileBytes = 0;
			int count;
			// Cancellation is checked once per 4096-byte chunk, so a cancelled task stops at the
			// next read.
			while ((count = input.read(data)) != -1) {
				if (isCancelled())
					return false;

				fileBytes += count;
				totalBytes += count;
				if (contentLength > 0)
					publishProgress();

				output.write(data, 0, count);
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (connection != null)
					connection.disconnect();
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
				closeFailed = true;
			}
		}

		return !closeFailed;
	}

	private void deleteTempFile() {
		File file = new File(tempPath);
		if (file.exists())
			file.delete();
	}

	private void renameTempFile() {
		File file = new File(tempPath);
		if (file.exists())
			file.renameTo(new File(targetPath));
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int result = 1;
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running for the whole loop even if the screen turns
		// off.
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		wakeLock.acquire();

		totalBytes = 0;
		for (AudioFile file : files.files) {
			if (file.fileName.length() == 0)
				continue;

			targetPath = baseDir + file.fileName;
			File fileInfo = new File(targetPath);
			// A file is fetched again when missing or when its length differs from the configured
			// size; otherwise its length is added to totalBytes so the bar still reaches the
			// total.
			if (!fileInfo.exists() || fileInfo.length() != file.size) {
				tempPath = targetPath + ".tmp";
				// finishFile runs only after a successful fetch, and either failure ends the loop
				// with result 0, leaving later files unfetched.
				if (!downloadFile(file) || !finishFile()) {
					result = 0;
					break;
				}
			} else {
				totalBytes += fileInfo.length();
				publishProgress();
			}
		}
		wakeLock.release();
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(files.totalSize / 1000);
		progressDialog.setProgress(0);
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Void... progress) {
		super.onProgressUpdate(progress);
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(files.totalSize / 1000);
		// Progress is shown in thousands of bytes: a totalSize of 2,500,000 gives a maximum of
		// 2500, and 1,200,000 bytes read shows 1200.
		progressDialog.setProgress(totalBytes / 1000);
	}

	@Override
	protected void onPostExecute(Integer result) {
		progressDialog.dismiss();
		// Only full success changes the language state and button icon; result 0 leaves both
		// unchanged.
		if (result == 1) {
			language.state = IconRes.installed;
			button.setImageResource(language.state);
			TtsPlayer.release();
			TtsPlayer.reload();
		}
	}

	@Override
	protected void onCancelled(Integer result) {
		// Removes the partial file of the download under way, since onPostExecute does not run
		// after cancellation.
		deleteTempFile();
	}
}
