/*
 * Base RecyclerView adapter that serves rows from a database Cursor and hands the cursor, already
 * moved to the row, to a subclass's onBindViewHolder(holder, cursor). dataValid and rowIDColumn
 * describe the current cursor: the constructor sets them, swapCursor resets them, and the
 * CursorObserver registered on that cursor flips dataValid when the cursor's data changes or is
 * invalidated. While dataValid is false the adapter reports zero rows and binding throws. Row ids
 * come from the "_id" column.
 */
package app.attachment2;

import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.util.JsonStrings;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public boolean dataValid;
    public int rowIDColumn;
    public Cursor cursor;
    public final DataSetObserver observer;

    /**
     * A null cursor leaves the adapter empty with rowIDColumn -1, and so does a cursor lacking
     * "_id", since getColumnIndex does not throw.
     */
    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
        this.dataValid = this.cursor != null;
        this.rowIDColumn = this.dataValid
                ? this.cursor.getColumnIndex("_id")
                : -1;

        this.observer = new CursorObserver();

        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(this.observer);
        }
    }

    public void swapCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        // Passing the current cursor again does nothing: nothing is unregistered, notified or
        // closed.
        if (cursor == oldCursor) {
            oldCursor = null;
        } else {
            if (oldCursor != null && observer != null) {
                oldCursor.unregisterDataSetObserver(observer);
            }

            this.cursor = cursor;

            if (this.cursor != null) {
                if (observer != null) {
                    this.cursor.registerDataSetObserver(observer);
                }

                // Unlike the constructor, a new cursor without an "_id" column throws here.
                this.rowIDColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                // notify the observers about the new cursor
                notifyDataSetChanged();
            } else {
                this.rowIDColumn = -1;
                this.dataValid = false;
                // notify the observers about the lack of a data set
                notifyDataSetChanged();
            }
        }
        // The replaced cursor is closed, so a caller must not keep using a cursor it has swapped
        // out.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public int getItemCount() {
        if (this.dataValid && this.cursor != null) {
            return this.cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when the data is invalid or the position lies outside the cursor; otherwise it
        // returns the row's "_id" value.
        if (this.dataValid && this.cursor != null && this.cursor.moveToPosition(position)) {
            return this.cursor.getLong(this.rowIDColumn);
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!this.dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (!this.cursor.moveToPosition(position)) {
            throw new IllegalStateException(JsonStrings.concat("couldn't move cursor to position ", position));
        } else {
            this.onBindViewHolder(holder, this.cursor);
        }
    }

    public class CursorObserver extends DataSetObserver {

        public CursorObserver() {
        }

        @Override
        public void onChanged() {
            super.onChanged();
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored and true is passed on, so any call turns stable ids on and
        // getItemId's "_id" values are used.
        super.setHasStableIds(true);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);
}
