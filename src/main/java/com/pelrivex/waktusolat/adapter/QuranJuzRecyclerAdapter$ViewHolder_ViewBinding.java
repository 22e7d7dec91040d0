/*
 * Fills the three annotated view fields of a juz list row holder from its row view, and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor creates an instance, whose
 * constructor does the lookups by resource ID.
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

public class QuranJuzRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuranJuzRecyclerAdapter.ViewHolder target;

  @UiThread
  public QuranJuzRecyclerAdapter$ViewHolder_ViewBinding(QuranJuzRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the ID is absent or the view has another type.
    // The quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.cvJuz = Utils.findRequiredViewAsType(source, R.id.cv_juz, "field 'cvJuz'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuranJuzRecyclerAdapter.ViewHolder target = this.target;
    // Clearing this.target before the fields makes a second unbind fail here rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.cvJuz = null;
  }
}
