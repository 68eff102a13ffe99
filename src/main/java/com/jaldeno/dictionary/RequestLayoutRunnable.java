/*
 * Requests a new layout pass for the translation row when it is posted and run.
 */
package com.jaldeno.dictionary;

class RequestLayoutRunnable implements Runnable {
	final TranslationRowLayout layout;
	
	RequestLayoutRunnable(final TranslationRowLayout layout)
	{
		this.layout = layout;
	}

		@Override
		public void run() {
			layout.requestLayout();
		}
	}
