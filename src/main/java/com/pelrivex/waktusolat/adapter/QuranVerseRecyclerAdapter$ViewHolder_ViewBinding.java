/*
 * Fills the verse, translation and card fields of a verse row holder from its row view, and clears
 * them on unbind. ButterKnife.bind in the holder's constructor creates an instance of this class,
 * and its constructor runs the three lookups by resource ID.
 */
package com.pelrivex.waktusolat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivex.waktusolat.R;

public class QuranVerseRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuranVerseRecyclerAdapter.ViewHolder target;

  @UiThread
  public QuranVerseRecyclerAdapter$ViewHolder_ViewBinding(
      QuranVerseRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the ID is missing or
    // the view type differs.
    target.tvVerse = Utils.findRequiredViewAsType(source, R.id.tv_verse, "field 'tvVerse'", TextView.class);
    target.tvTranslation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'tvTranslation'", TextView.class);
    target.cvVerse = Utils.findRequiredViewAsType(source, R.id.cv_verse, "field 'cvVerse'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuranVerseRecyclerAdapter.ViewHolder target = this.target;
    // this.target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerse = null;
    target.tvTranslation = null;
    target.cvVerse = null;
  }
}
