/*
 * Saves the translation row being edited on CardViewUserMode. It builds a row from the input text
 * and the part-of-speech and gender spinners, then either appends it or replaces the row at
 * selectedRow, and writes the rows out through saveTransRows. On success it reloads the file and
 * scrolls the list to the saved row. The inputs are cleared in every case.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

class SaveClickListener implements View.OnClickListener {
	final CardViewUserMode owner;

	SaveClickListener(CardViewUserMode owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		String[] row = new String[] { ((EditText) owner.findViewById(R.id.inputText)).getText().toString(), ((Spinner) owner.findViewById(R.id.posSpinner)).getSelectedItem().toString(), ((Spinner) owner.findViewById(R.id.genderSpinner)).getSelectedItem().toString() };

		String[] oldRow = null;
		// -1 means a new row. Any other value is the index to replace; for example, 2 replaces the
		// third row.
		if (owner.selectedRow == -1) {
			owner.transRows.add(row);
		} else {
			// Removing and then inserting at the same index keeps the row in its place.
			oldRow = owner.transRows.remove(owner.selectedRow);
			owner.transRows.insertElementAt(row, owner.selectedRow);
		}

		if (owner.saveTransRows()) {
			owner.loadTransFile();
			ListView list = (ListView) owner.findViewById(R.id.lvCard);
			if (owner.selectedRow == -1) {
				// The new row was appended, so it sits at size − 1.
				list.setSelection(owner.transRows.size() - 1);
			} else {
				list.setSelection(owner.selectedRow);
			}
		} else {
			// a new row that could not be saved is taken back out, an edited one gets its old values
			if (owner.selectedRow == -1) {
				owner.transRows.remove(owner.transRows.size() - 1);
			} else {
				owner.transRows.set(owner.selectedRow, oldRow);
			}
		}

		owner.clearInputs();
	}
}
