/*
 * Binds the seven text views and the edit button of XianSuoJiBenFragment to views found in an
 * inflated layout, and undoes that on unbind. Each lookup is required, so a layout missing any of
 * these ids fails at bind time with a message naming the field or method.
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

public class XianSuoJiBenFragment_ViewBinding implements Unbinder {
  private XianSuoJiBenFragment target;

  private View btnEdit;

  @UiThread
  public XianSuoJiBenFragment_ViewBinding(final XianSuoJiBenFragment target, View source) {
    this.target = target;

    View view;
    target.fenlei = Utils.findRequiredViewAsType(source, R.id.fenlei, "field 'fenlei'", TextView.class);
    target.lingyu = Utils.findRequiredViewAsType(source, R.id.lingyu, "field 'lingyu'", TextView.class);
    target.gongye = Utils.findRequiredViewAsType(source, R.id.gongye, "field 'gongye'", TextView.class);
    target.biaoqian = Utils.findRequiredViewAsType(source, R.id.biaoqian, "field 'biaoqian'", TextView.class);
    target.xiangqing = Utils.findRequiredViewAsType(source, R.id.xiangqing, "field 'xiangqing'", TextView.class);
    target.tvLianxiren = Utils.findRequiredViewAsType(source, R.id.tv_lianxiren, "field 'tvLianxiren'", TextView.class);
    target.touziqiye = Utils.findRequiredViewAsType(source, R.id.touziqiye, "field 'touziqiye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    btnEdit = view;
    // Clicks reach onViewClicked through ButterKnife's debouncing listener, which ignores a click
    // that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XianSuoJiBenFragment target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fenlei = null;
    target.lingyu = null;
    target.gongye = null;
    target.biaoqian = null;
    target.xiangqing = null;
    target.tvLianxiren = null;
    target.touziqiye = null;

    // Removing the listener stops the button from calling back into the fragment after unbinding.
    btnEdit.setOnClickListener(null);
    btnEdit = null;
  }
}
