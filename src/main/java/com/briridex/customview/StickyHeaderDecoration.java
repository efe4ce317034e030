/*
 * Draws section headers for a RecyclerView from a StickyHeaderAdapter. getItemOffsets leaves a gap
 * above each row whose header id differs from the row before it, and onDrawOver paints the header
 * in that gap, plus a pinned copy for the topmost visible row. Both go through header(), which
 * builds, binds and measures one view per header id and caches it, so the same view is drawn
 * wherever that id appears.
 */
package com.briridex.customview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.briridex.adapter.StickyHeaderAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each group (where the adapter's header id changes) and
 * keeps the header of the group at the top pinned there, pushed up by the next group's header as it
 * arrives.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /** One header view per header id, built and measured once. */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    private boolean startsGroup(int position) {
        // A row starts a group when it is first or its id differs from the row before, e.g. ids 1,
        // 1, 2 make positions 0 and 2 starts.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            // Bound with the first position met for this id; later rows with the same id reuse
            // this view without binding.
            adapter.onBindHeaderViewHolder(holder, position);
            View view = holder.itemView;
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Width is fixed to the list's inner width at first build; height is left open so the
            // view takes its own.
            int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(width, height);
            // Laying the view out at the origin gives it a size so draw() works; onDrawOver places
            // it by translating the canvas.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with NO_POSITION, e.g. while being removed, get no gap.
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.set(0, header(parent, position).getMeasuredHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child always gets a header, even in mid-group, because it feeds
            // the pinned header; other children get one only when they start a group.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = header(parent, position);
            int top = (int) child.getY() - header.getHeight();
            if (i == 0) {
                // The top group's header stays at the top, unless the next group's header pushes it.
                top = Math.max(0, top);
                // Worked case: header height 40 and a first child at y -100 give top -140, clamped
                // to 0; if the next group's row sits at y 70, its header top is 30 and the limit
                // is 30 - 40 = -10, so the pinned header is drawn 10 px up, touching the next one.
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && startsGroup(nextPosition)) {
                        int nextHeaderTop = (int) next.getY() - header(parent, nextPosition).getHeight();
                        top = Math.min(top, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
            }
            c.save();
            // Header views are laid out at (0, 0), so translating to the child's left edge and the
            // computed top places them.
            c.translate(child.getLeft(), top);
            header.draw(c);
            c.restore();
        }
    }
}
