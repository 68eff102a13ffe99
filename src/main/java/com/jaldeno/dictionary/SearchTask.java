/*
 * Runs a partial dictionary search off the UI thread and shows its outcome. doInBackground asks
 * for at most 100 matching entries for the first query string. onPostExecute stores the index
 * array in the SearchView and refreshes its list. It also toasts when nothing or a full 100 came
 * back.
 */
package com.jaldeno.dictionary;

import android.os.AsyncTask;
import android.widget.Toast;

class SearchTask extends AsyncTask<String, Void, int[]> {
	final SearchView	searchView;

	private final SearchView	toastContext;
	private String	query = null;;

	public SearchTask(SearchView searchView, SearchView toastContext) {
		this.toastContext = toastContext;
		this.searchView = searchView;
	}

	protected void showResults(int[] result) {
		searchView.wordIndex = result;
		// A full 100 for a two-letter query is dropped. For example, "ab" with 100 hits leaves the
		// list empty with no toast, while "abc" with 100 keeps them and toasts.
		if ( (searchView.wordIndex!=null) && (searchView.wordIndex.length==100)&&(query.length()==2)) {
			searchView.wordIndex=null;
			searchView.refreshResults();
			return;
		}
		searchView.refreshResults();
		if ((searchView.wordIndex==null)||(searchView.wordIndex.length==100)) {
			String text;
			if (searchView.wordIndex==null) text=searchView.getString(R.string.search_returned_no_results);
			else text = searchView.getString(R.string.more_than_d_entries_found, 100);
			Toast.makeText(toastContext, text, Toast.LENGTH_SHORT).show();

		}
	}

	protected void reportProgress(Void... params) {
		super.onProgressUpdate(params);
	}

	protected int[] searchInBackground(String... queries) {
		Dictionary dictionary = Dictionary.get();
		// Saved so showResults can read its length; the task needs at least one query string.
		query = queries[0];
		return dictionary.partialSearchNotEmptyTrans(query, 100);
	}

	protected void handleCancelled(int[] result) {
	}

	@Override
	protected int[] doInBackground(String... query) {
		return searchInBackground(query);
	}

	@Override
	protected void onCancelled(int[] result) {
		handleCancelled(result);
	}

	@Override
	protected void onPostExecute(int[] result) {
		showResults(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		reportProgress(values);
	}
}
