// Stand-in for askerov DynamicGrid's DynamicGridView, in the app's customised form (with
// setEditListener): a GridView that, in edit mode, lets a cell be dragged to a new place; the
// adapter's order changes as the finger passes other cells.
package org.askerov.dynamicgid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    /** Told when edit mode starts and stops. */
    public interface IEditListener {
        void startEdit();

        void stopEdit();
    }

    private IEditListener editListener;
    private boolean editMode;
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downX, downY;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEditListener(IEditListener listener) {
        this.editListener = listener;
    }

    public void startEditMode() {
        editMode = true;
        if (editListener != null) {
            editListener.startEdit();
        }
    }

    public void stopEditMode() {
        editMode = false;
        endDrag();
        if (editListener != null) {
            editListener.stopEdit();
        }
    }

    /**
     * Unlike the library, which drags a floating bitmap copy of the cell, animates the cells it
     * shifts and scrolls the grid when the finger nears an edge, this stub moves the cell's own
     * view by translation, changes the adapter order at once and never scrolls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!editMode || !(getAdapter() instanceof BaseDynamicGridAdapter)) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragPosition = pointToPosition((int) downX, (int) downY);
                if (dragPosition != INVALID_POSITION) {
                    dragView = getChildAt(dragPosition - getFirstVisiblePosition());
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (dragPosition == INVALID_POSITION || dragView == null) {
                    return super.onTouchEvent(ev);
                }
                // the cell under the finger is looked up before the dragged cell moves there
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                dragView.setTranslationX(ev.getX() - downX);
                dragView.setTranslationY(ev.getY() - downY);
                if (target != INVALID_POSITION && target != dragPosition) {
                    dragView.setTranslationX(0);
                    dragView.setTranslationY(0);
                    ((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, target);
                    dragPosition = target;
                    layoutChildren();
                    dragView = getChildAt(dragPosition - getFirstVisiblePosition());
                    downX = ev.getX();
                    downY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = dragView != null
                        && (dragView.getTranslationX() != 0 || dragView.getTranslationY() != 0);
                endDrag();
                if (dragged) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
        }
        dragView = null;
        dragPosition = INVALID_POSITION;
    }
}
