/*
 * Butter Knife binding for CampaignActivity: the constructor finds the two views, assigns them to
 * the activity's fields and routes their clicks to the activity's handlers, and unbind undoes all
 * of it.
 */
package com.pelrivex.waktusolat;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CampaignActivity_ViewBinding  implements Unbinder {
  private CampaignActivity target;

  private View fullscreenContentView;
  private View ivCloseView;

  @UiThread
  public CampaignActivity_ViewBinding(CampaignActivity target) {
    // Binds against the window's decor view, so the content view must already be set, as it is
    // when ButterKnife.bind runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignActivity_ViewBinding(final CampaignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.fullscreen_content, "field 'fullscreenContent' and method 'onFullscreenContentClicked'");
    target.fullscreenContent = Utils.castView(view, R.id.fullscreen_content, "field 'fullscreenContent'", ImageView.class);
    fullscreenContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFullscreenContentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIvCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIvCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullscreenContent = null;
    target.ivClose = null;

    // Listeners are removed so that the views stop referring to the activity's handlers.
    fullscreenContentView.setOnClickListener(null);
    fullscreenContentView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
