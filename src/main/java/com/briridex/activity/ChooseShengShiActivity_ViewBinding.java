/*
 * Connects the back row of ChooseShengShiActivity to its onViewClicked and removes that listener
 * again on unbind.
 */
package com.briridex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briridex.R;

public class ChooseShengShiActivity_ViewBinding implements Unbinder {
  private ChooseShengShiActivity target;

  /**
   * Kept so that unbind can detach the listener.
   */
  private View llBackView;

  @UiThread
  public ChooseShengShiActivity_ViewBinding(ChooseShengShiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseShengShiActivity_ViewBinding(final ChooseShengShiActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no ll_back, with a message naming the method the view was needed
    // for.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The debounced listener stops a quick burst of taps from calling onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
