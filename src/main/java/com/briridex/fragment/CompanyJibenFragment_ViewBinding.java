/*
 * Connects CompanyJibenFragment to its layout. The constructor looks up the five TextViews and the
 * edit button, failing if any of them is missing, and routes button clicks to onViewClicked.
 * unbind clears those fields and the button listener.
 */
package com.briridex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briridex.R;

public class CompanyJibenFragment_ViewBinding implements Unbinder {
  private CompanyJibenFragment target;

  private View btnEditView;

  @UiThread
  public CompanyJibenFragment_ViewBinding(CompanyJibenFragment target, View source) {
    this.target = target;

    target.tv_hangye = Utils.findRequiredViewAsType(source, R.id.hangye, "field 'tv_hangye'", TextView.class);
    target.tv_leixing = Utils.findRequiredViewAsType(source, R.id.leixing, "field 'tv_leixing'", TextView.class);
    target.tv_ziben = Utils.findRequiredViewAsType(source, R.id.ziben, "field 'tv_ziben'", TextView.class);
    target.tv_dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'tv_dizhi'", TextView.class);
    target.tv_biaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tv_biaoqian'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    btnEditView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onViewClicked once.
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
    CompanyJibenFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hangye = null;
    target.tv_leixing = null;
    target.tv_ziben = null;
    target.tv_dizhi = null;
    target.tv_biaoqian = null;

    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
