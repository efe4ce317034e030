/*
 * Connects the fragment's annotated fields to views in its layout and wires the btn_xinjian click
 * to onViewClicked. The constructor looks up each id in source and casts it to the field's type; a
 * missing required view makes the ButterKnife Utils call throw. unbind reverses this by setting
 * each field to null and removing the click listener.
 */
package com.briridex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briridex.R;

public class XiangMuZiJinFragment_ViewBinding implements Unbinder {
  private XiangMuZiJinFragment target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View btnXinjianView;

  @UiThread
  public XiangMuZiJinFragment_ViewBinding(final XiangMuZiJinFragment target, View source) {
    this.target = target;

    View view;
    target.jiezhishijian = Utils.findRequiredViewAsType(source, R.id.jiezhishijian, "field 'jiezhishijian'", TextView.class);
    target.zongjine = Utils.findRequiredViewAsType(source, R.id.zongjine, "field 'zongjine'", TextView.class);
    target.guding = Utils.findRequiredViewAsType(source, R.id.guding, "field 'guding'", TextView.class);
    target.yuanjiang = Utils.findRequiredViewAsType(source, R.id.yuanjiang, "field 'yuanjiang'", TextView.class);
    target.rongzi = Utils.findRequiredViewAsType(source, R.id.rongzi, "field 'rongzi'", TextView.class);
    target.liudong = Utils.findRequiredViewAsType(source, R.id.liudong, "field 'liudong'", TextView.class);
    target.qita = Utils.findRequiredViewAsType(source, R.id.qita, "field 'qita'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvWeekZijin = Utils.findRequiredViewAsType(source, R.id.tv_week_zijin, "field 'tvWeekZijin'", TextView.class);
    target.tvWeekTime = Utils.findRequiredViewAsType(source, R.id.tv_week_time, "field 'tvWeekTime'", TextView.class);
    target.tvWeekGuding = Utils.findRequiredViewAsType(source, R.id.tv_week_guding, "field 'tvWeekGuding'", TextView.class);
    target.tvWeekYuanjiang = Utils.findRequiredViewAsType(source, R.id.tv_week_yuanjiang, "field 'tvWeekYuanjiang'", TextView.class);
    target.tvWeekRongzi = Utils.findRequiredViewAsType(source, R.id.tv_week_rongzi, "field 'tvWeekRongzi'", TextView.class);
    target.tvWeekLiudong = Utils.findRequiredViewAsType(source, R.id.tv_week_liudong, "field 'tvWeekLiudong'", TextView.class);
    target.tvWeekBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_week_beizhu, "field 'tvWeekBeizhu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_xinjian, "method 'onViewClicked'");
    btnXinjianView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one dialog.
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
    // The target is copied to a local and the field is cleared first, so any second unbind call
    // hits the guard and throws.
    XiangMuZiJinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiezhishijian = null;
    target.zongjine = null;
    target.guding = null;
    target.yuanjiang = null;
    target.rongzi = null;
    target.liudong = null;
    target.qita = null;
    target.recyclerView = null;
    target.tvWeekZijin = null;
    target.tvWeekTime = null;
    target.tvWeekGuding = null;
    target.tvWeekYuanjiang = null;
    target.tvWeekRongzi = null;
    target.tvWeekLiudong = null;
    target.tvWeekBeizhu = null;

    // Removing the listener ends the view's reference to the anonymous listener, which holds the
    // fragment through target.
    btnXinjianView.setOnClickListener(null);
    btnXinjianView = null;
  }
}
