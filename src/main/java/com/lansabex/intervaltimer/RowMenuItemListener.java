/*
 * Handles the row popup's Duplicate and Delete choices for the row held by the
 * RowMenuClickListener. Duplicate is passed to the host callback and then every row is rebound.
 * Delete builds a confirmation dialog for the holder's current position and shows it. Any other
 * item is ignored.
 */
package com.lansabex.intervaltimer;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class RowMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final RowMenuClickListener clickListener;
    final View view;

    RowMenuItemListener(RowMenuClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_duplicate:
                clickListener.adapter.callback.onDuplicate(clickListener.holder);
                // Refreshes every row, because the callback may have added rows anywhere.
                clickListener.adapter.notifyDataSetChanged();
                break;
            case R.id.action_delete:
                clickListener.adapter.createDeleteDialog(view, clickListener.holder.getAdapterPosition()).show();
                break;
        }
        // Returns false for every item, including the two it handles.
        return false;
    }
}
