/*
 * Reserves room under each row and paints the divider into that room. getItemOffsets adds the
 * divider's intrinsic height as a bottom inset on every item, and onDraw then fills each inset
 * with the drawable, so rows and dividers never overlap.
 */
package app.lan.net.tools.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable below every row of a vertical list.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;

    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With a 1 px divider each row gets 1 px of extra space at its bottom; a drawable with no
        // intrinsic height (-1) would give a negative inset here.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the rows currently attached to the RecyclerView are children, so only visible rows
        // get a divider drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The divider starts at the row's bottom edge, inside the inset reserved above, and
            // spans the list's width minus its side padding.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
