/*
 * Binds AzanReceiverActivity's five annotated view fields to views found by id under a root view,
 * and attaches click listeners that call onBtnCampaignClicked and onBtnCloseMapClicked. unbind
 * undoes this exactly once: it nulls the fields and detaches the listeners, and a second call
 * throws.
 */
package com.pelrivex.waktusolat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AzanReceiverActivity_ViewBinding implements Unbinder {
  private AzanReceiverActivity target;

  private View btnCampaignView;

  private View btnCloseMapView;

  @UiThread
  public AzanReceiverActivity_ViewBinding(AzanReceiverActivity target) {
    // Uses the window's decor view as the root so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AzanReceiverActivity_ViewBinding(final AzanReceiverActivity target, View source) {
    this.target = target;

    View view;
    target.tvCampaignTtl = Utils.findRequiredViewAsType(source, R.id.tv_campaign_ttl, "field 'tvCampaignTtl'", TextView.class);
    target.tvCampaignSub = Utils.findRequiredViewAsType(source, R.id.tv_campaign_sub, "field 'tvCampaignSub'", TextView.class);
    // A required lookup fails, using the given field description in its message, if the id is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_campaign, "field 'btnCampaign' and method 'onBtnCampaignClicked'");
    target.btnCampaign = Utils.castView(view, R.id.btn_campaign, "field 'btnCampaign'", Button.class);
    btnCampaignView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCampaignClicked();
      }
    });
    target.llCampaignInfo = Utils.findRequiredViewAsType(source, R.id.ll_campaign_info, "field 'llCampaignInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCloseMap, "field 'btnCloseMap' and method 'onBtnCloseMapClicked'");
    target.btnCloseMap = Utils.castView(view, R.id.btnCloseMap, "field 'btnCloseMap'", Button.class);
    btnCloseMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseMapClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AzanReceiverActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCampaignTtl = null;
    target.tvCampaignSub = null;
    target.btnCampaign = null;
    target.llCampaignInfo = null;
    target.btnCloseMap = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    btnCampaignView.setOnClickListener(null);
    btnCampaignView = null;
    btnCloseMapView.setOnClickListener(null);
    btnCloseMapView = null;
  }
}
