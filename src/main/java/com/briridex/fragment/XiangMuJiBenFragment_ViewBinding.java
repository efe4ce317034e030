/*
 * Connects XiangMuJiBenFragment's seven TextView fields and its edit button to views inside the
 * inflated layout. The constructor looks up each view by id and assigns it to the target's field,
 * then routes button clicks to onViewClicked. unbind reverses this by clearing the fields and the
 * listener. It works only once; a second call throws.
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

public class XiangMuJiBenFragment_ViewBinding implements Unbinder {
  private XiangMuJiBenFragment target;

  private View btnEdit;

  @UiThread
  public XiangMuJiBenFragment_ViewBinding(final XiangMuJiBenFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a TextView.
    target.yuanjiang = Utils.findRequiredViewAsType(source, R.id.yuanjiang, "field 'yuanjiang'", TextView.class);
    target.gongye = Utils.findRequiredViewAsType(source, R.id.gongye, "field 'gongye'", TextView.class);
    target.gangwei = Utils.findRequiredViewAsType(source, R.id.gangwei, "field 'gangwei'", TextView.class);
    target.nanjiang = Utils.findRequiredViewAsType(source, R.id.nanjiang, "field 'nanjiang'", TextView.class);
    target.suoshulingyu = Utils.findRequiredViewAsType(source, R.id.suoshulingyu, "field 'suoshulingyu'", TextView.class);
    target.chanyefenlei = Utils.findRequiredViewAsType(source, R.id.chanyefenlei, "field 'chanyefenlei'", TextView.class);
    target.neirong = Utils.findRequiredViewAsType(source, R.id.neirong, "field 'neirong'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    btnEdit = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled.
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
    XiangMuJiBenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above reject any later unbind call.
    this.target = null;

    target.yuanjiang = null;
    target.gongye = null;
    target.gangwei = null;
    target.nanjiang = null;
    target.suoshulingyu = null;
    target.chanyefenlei = null;
    target.neirong = null;

    btnEdit.setOnClickListener(null);
    btnEdit = null;
  }
}
