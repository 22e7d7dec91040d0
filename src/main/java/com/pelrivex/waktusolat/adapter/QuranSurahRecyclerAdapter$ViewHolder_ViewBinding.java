/*
 * Fills the title and card fields of a surah list row holder from its row view, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor creates an instance, whose
 * constructor looks each view up by resource ID.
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

public class QuranSurahRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuranSurahRecyclerAdapter.ViewHolder target;

  @UiThread
  public QuranSurahRecyclerAdapter$ViewHolder_ViewBinding(QuranSurahRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing ID or a wrong view type throws IllegalStateException, naming the quoted field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cvSurah = Utils.findRequiredViewAsType(source, R.id.cv_surah, "field 'cvSurah'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuranSurahRecyclerAdapter.ViewHolder target = this.target;
    // Nulling this.target first makes a second unbind fail instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cvSurah = null;
  }
}
