/*
 * Stand-in for NiceSpinner (org.angmarch.views), written from this app's callers: a text view that
 * shows the selected entry of the attached list; a tap (even with a click listener set) opens the
 * list in a dialog and picking a row selects it and tells the OnItemSelectedListener (position = index in the attached list).
 * setSelectedIndex and attachDataSource select without telling the listener.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {
    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context) {
        super(context);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
    }

    /** A tap opens the list, as the library's own touch handling does, whatever click listener is set. */
    @Override
    public boolean performClick() {
        super.performClick();
        if (isEnabled() && !items.isEmpty()) showDropDown();
        return true;
    }

    public <T> void attachDataSource(List<T> list) {
        items.clear();
        for (T item : list) items.add(String.valueOf(item));
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : items.get(0));
    }

    /**
     * An index outside the list is ignored here; NiceSpinner's own setSelectedIndex throws
     * IllegalArgumentException instead.
     */
    public void setSelectedIndex(int position) {
        if (position < 0 || position >= items.size()) return;
        selectedIndex = position;
        setText(items.get(position));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private void showDropDown() {
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdapterView<?> list = ((AlertDialog) dialog).getListView();
                        dialog.dismiss();
                        setSelectedIndex(which);
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(list, NiceSpinner.this, which, which);
                        }
                    }
                })
                .show();
    }
}
