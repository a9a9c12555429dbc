/*
 * Shows a workout's intervals as rows in a RecyclerView and handles editing them: tapping,
 * dragging, swipe-to-dismiss with undo, and a per-row popup menu. Each row is a HashMap read
 * through the keys name, time, icon and color, held in the items list. The constructor loads that
 * list once, and every later edit changes the list in place and then fires the matching notify
 * call. Row taps, drag starts and duplicate requests go out to the RowActionListener. Deletes and
 * moves from this adapter set WorkoutEdit.dirty; a swipe dismiss does not.
 */
package com.lansabex.intervaltimer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.resource.WorkoutStore;
import svg.Svg;
import svg.SvgParser;
import touch.ItemTouchAdapter;
import touch.ItemTouchViewHolder;

public class IntervalAdapter extends RecyclerView.Adapter
        implements ItemTouchAdapter {

    final RowActionListener callback;
    /**
     * Row data in display order; adapter positions index straight into this list, so each change
     * must be paired with a notify call at the same position.
     */
    ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private final Context context;

    /**
     * A workoutID of 0 skips the store and leaves an empty list, giving an empty editor.
     */
    public IntervalAdapter(RowActionListener callback, Context context, final int workoutID) {
        this.callback = callback;
        this.context = context;
        WorkoutStore dbWorkouts = new WorkoutStore(context);
        dbWorkouts.workoutId = workoutID;
        if (workoutID != 0)
            items = dbWorkouts.getIntervals();
    }

    // Find resources by name
    private int getRawResourceId(String resourceName) {
        // getIdentifier returns 0 when no raw resource has that name; bindRow tests for that 0 to
        // pick the error icon.
        return context.getResources().getIdentifier(resourceName, "raw", context
                .getPackageName());
    }

    // Forces the popup menu to show item icons
    final void forceShowMenuIcons(PopupMenu popupMenu) {
        // Reaches a field and method through reflection by name; any failure is printed and
        // swallowed, so the menu still opens, only without forced icons.
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                // Stops at the first field named mPopup; if none matches, nothing is invoked.
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Delete confirmation dialog
    public AlertDialog createDeleteDialog(View itemView, final int position) {
        // The title is read from items now, and the position is captured for the OK handler, so
        // the dialog acts on whichever row sits at that index when OK is pressed.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                itemView.getRootView().getContext(), R.style.Dialog)
                .setTitle(items
                        .get(position).get("name"))
                .setMessage(R.string.confirm_delete)
                .setIcon(R.drawable.ic_delete_24dp)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Removal and notify use the same index so the list and the
                                // RecyclerView stay in step; Cancel leaves both untouched.
                                items.remove(position);
                                notifyItemRemoved(position);
                                WorkoutEdit.dirty = true;
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });

        // The dialog is returned unshown; the caller must call show().
        return alertDialogBuilder.create();
    }

    public void bindRow(final RowViewHolder holder, final int position) {
        HashMap<String, String> item = items.get(position);

        // An icon name with no raw resource (id 0) falls through to the error drawable instead of
        // being parsed.
        if (getRawResourceId(item.get("icon")) != 0) {
            Svg drawable = SvgParser.fromResource(
                    context.getResources(),
                    getRawResourceId(item.get("icon")));
            // Software layer rendering is set before the drawable built from the parsed SVG is
            // applied.
            holder.circleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.circleView.setImageDrawable(drawable.createDrawable());
        }
        else {
            holder.circleView.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_no_resource_error_24dp));
        }
        holder.nameView.setText(item.get("name"));
        String timeStr = item.get("time");
        // Any time that is not all digits, for example "", "-5" or "1.5", is shown as 0.
        if (!timeStr.matches("[0-9]+"))
            timeStr = "0";
        // The next statement mutates the circle background before recoloring it, so the change
        // stays off other rows that share the drawable; color is a decimal int string, with a
        // fixed fallback value when missing.
        holder.timeView.setText(WorkoutEdit.formatDuration(Long
                .parseLong(timeStr)));
        ((GradientDrawable) (holder.circleView.getBackground()).mutate())
                .setColor(Integer.parseInt(
                        (item.get("color") != null) ? item
                                .get("color") : String.valueOf(-769226)));

        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRowClick(v, holder);
            }
        });

        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts a drag, so a drag begins as soon as the handle is
                // pressed.
                if (MotionEventCompat
                        .getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    callback.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so it keeps going to other
                // handlers.
                return false;
            }
        });

        // The listener keeps this row's HashMap for the popup title.
        holder.menuButton.setOnClickListener(new RowMenuClickListener(this, holder, item));
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.interval_row, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Row swipe-to-dismiss
    @Override
    public void onItemDismiss(final int position, RecyclerView recyclerView) {
        // The four fields are copied before removal so the undo action can rebuild the row after
        // it has left the list.
        final String name = items
                .get(position).get("name");
        final String time = items
                .get(position).get("time");
        final String icon = items
                .get(position).get("icon");
        final String color = items
                .get(position).get("color");

        items.remove(position);
        notifyItemRemoved(position);

        Snackbar
                .make(recyclerView, "DELETED", Snackbar.LENGTH_LONG)
                .setAction("Undo",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Undo builds a new map with the same four keys, puts it back at
                                // the original index and scrolls there so the restored row is
                                // visible.
                                HashMap h = new HashMap();
                                h.put("name", name);
                                h.put("time", time);
                                h.put("icon", icon);
                                h.put("color", color);
                                items.add(position, h);
                                notifyItemInserted(position);
                                recyclerView.scrollToPosition(position);
                            }
                        }).setActionTextColor(WorkoutHelper.accentColor).show();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries, so each move callback shifts a row one step at a time during a
        // drag.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        WorkoutEdit.dirty = true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((RowViewHolder) holder, position);
    }

    /**
     * Implemented by the host screen; the adapter only reports these events, and duplication is
     * carried out there.
     */
    public interface RowActionListener {
        void onRowClick(View view, RowViewHolder holder);

        void onStartDrag(RecyclerView.ViewHolder holder);

        void onDuplicate(RowViewHolder holder);
    }

    /**
     * Looks up the row's views once per inflated row; onItemSelected and onItemClear tint and
     * reset the row background during a drag.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchViewHolder {
        public final ImageView handleView;
        public final ImageView circleView;
        public final ImageButton menuButton;
        public final TextView nameView;
        public final TextView timeView;
        public final RelativeLayout containerView;

        public RowViewHolder(final View itemView) {
            super(itemView);
            handleView = itemView.findViewById(R.id.handle);
            circleView = itemView.findViewById(R.id.circle);
            nameView = itemView.findViewById(R.id.interval_name);
            timeView = itemView.findViewById(R.id.time);
            menuButton = itemView.findViewById(R.id.menu_row);
            containerView = (RelativeLayout) itemView
                    .findViewById(R.id.itemContainer);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(-1291845632);
        }

        @Override
        public void onItemClear() {
            // Resets the background to 0, which is fully transparent.
            itemView.setBackgroundColor(0);
        }
    }
}
