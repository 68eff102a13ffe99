/*
 * List screen that shows the dictionary's words once Dictionary.get() reports it initialised.
 * updateList installs a fresh adapter and item-click listener. It runs at creation and again on
 * each configuration change, and does nothing while the dictionary is not ready.
 */
package com.jaldeno.dictionary;

import android.app.ListActivity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

public class WordList extends ListActivity
{
  private void updateList()
  {
    final Dictionary dictionary = Dictionary.get();
    if (dictionary.isInited())
    {
      setListAdapter(new WordListAdapter(this, dictionary));
      getListView().setOnItemClickListener(new WordListItemClickListener(this, dictionary));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    updateList();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    updateList();
  }
}
