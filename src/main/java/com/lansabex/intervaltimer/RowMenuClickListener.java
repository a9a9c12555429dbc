/*
 * Opens the popup menu for one interval row when its menu button is clicked. The first menu item
 * becomes a disabled header showing the interval name in upper case, tinted with the row's color.
 * The adapter is asked to force item icons, and menu selections go to a RowMenuItemListener that
 * gets this listener and the clicked view.
 */
package com.lansabex.intervaltimer;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import java.util.HashMap;

class RowMenuClickListener implements View.OnClickListener {

    final IntervalAdapter adapter;
    final HashMap map;
    final IntervalAdapter.RowViewHolder holder;

    RowMenuClickListener(IntervalAdapter adapter, IntervalAdapter.RowViewHolder holder, HashMap map) {
        this.adapter = adapter;
        this.holder = holder;
        this.map = map;
    }

    @Override
    public void onClick(final View view) {
        // Wrapping the context applies the popup style, and the menu is anchored to the row's menu
        // button, not to the clicked view.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(view.getContext(), R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(contextThemeWrapper, holder.menuButton);
        popup.inflate(R.menu.interval_row_menu);

        // Disabled first item shows the interval name in the interval's color
        SpannableString title = new SpannableString(popup.getMenu().getItem(0).setTitle(((CharSequence) map.get("name"))).toString().toUpperCase());
        // A row without a stored color takes the same fallback as in binding.
        String color = adapter.items.get(holder.getAdapterPosition()).get("color");
        title.setSpan(new ForegroundColorSpan(Integer.parseInt(color != null ? color : String.valueOf(-769226))), 0, title.length(), 0);
        // Disabling the header item keeps it from firing a selection.
        popup.getMenu().getItem(0).setTitle(title).setEnabled(false);

        adapter.forceShowMenuIcons(popup);
        popup.setOnMenuItemClickListener(new RowMenuItemListener(this, view));

        popup.show();
    }
}
