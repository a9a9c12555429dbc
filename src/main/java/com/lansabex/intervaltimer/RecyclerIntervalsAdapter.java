/*
 * Feeds a RecyclerView with the intervals of one workout, loaded once from WorkoutRepo when the
 * adapter is built. Each row is a String map with name, time, icon and color keys. Binding draws
 * the icon as an SVG over a colored circle and shows the formatted time. It routes row clicks,
 * drag-handle presses and popup-menu choices to the OnDragAndClickListeners supplied by the host.
 * Swipe and drag callbacks from the item touch helper edit mItems in place and notify the view; no
 * method here writes changes back to the database.
 */
package com.lansabex.intervaltimer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansabex.intervaltimer.helper.ItemTouchHelperAdapter;
import com.lansabex.intervaltimer.helper.ItemTouchHelperViewHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import svgandroid.SVG;
import svgandroid.SVGParser;

public class RecyclerIntervalsAdapter extends RecyclerView.Adapter<RecyclerIntervalsAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    ArrayList<HashMap<String,String>> mItems = new ArrayList<HashMap<String,String>>();
    private final OnDragAndClickListeners mDragAndClickListener;
    private final Context theContext;

    public RecyclerIntervalsAdapter(OnDragAndClickListeners dragAndClickListeners, Context baseContext, int _Workout_ID) {
        mDragAndClickListener = dragAndClickListeners;
        theContext = baseContext;
        // workout_Id must be set before getIntervalList, whose query filters on that field. An id
        // of 0 skips the query and keeps the empty list from the field initialiser.
        WorkoutRepo repo = new WorkoutRepo(theContext);
        repo.workout_Id=_Workout_ID;

        if(_Workout_ID != 0) {
            mItems = repo.getIntervalList();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.interval_row, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final HashMap<String,String> item = mItems.get(position);

        // getIdentifier returns 0 when no raw resource has that name, so an unknown icon name
        // shows the error drawable instead of reaching the SVG parser.
        if(getTheIcon(item.get("icon")) != 0) {
            SVG svg = SVGParser.getSVGFromResource(theContext.getResources(), getTheIcon(item.get("icon")));
            // The picture drawable goes on a software layer, because hardware-accelerated canvases
            // may not render a Picture.
            holder.circle.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.circle.setImageDrawable(svg.createPictureDrawable());
        }
        else{
            holder.circle.setImageDrawable(theContext.getResources().getDrawable(R.drawable.ic_no_resource_error_24dp));
        }
        holder.name.setText(item.get("name"));

        String time = item.get("time");
        // A time that is not all digits, such as an empty string or "-5", is shown as 0, so
        // parseLong never sees a sign or decimal point; "90" passes unchanged.
        if(!time.matches("[0-9]+")) {time = "0";}
        holder.time.setText(WorkoutEdit.formatTime(Long.parseLong(time)));

        GradientDrawable bgShape = (GradientDrawable)holder.circle.getBackground();
        // mutate gives this row's background its own state, so setColor tints only this circle and
        // not every view sharing the same drawable.
        GradientDrawable bgShape1 = (GradientDrawable)bgShape.mutate();

        // Colors are stored as decimal int strings. A missing color uses the fixed fallback, and a
        // non-numeric value would throw from parseInt.
        String color = String.valueOf(-769226);
        if(item.get("color")!=null) { color = item.get("color");}
            bgShape1.setColor(Integer.parseInt(color));

        holder.itemContainer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mDragAndClickListener.onCircleClick(v, holder);
            }
        });

        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragAndClickListener.onDragStarted(holder);
                }
                // Returning false leaves the event unconsumed for the view's other handlers. Only
                // ACTION_DOWN is reported, so the host learns of a drag as soon as the handle is
                // pressed.
                return false;
            }
        });

        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Context wrapper = new ContextThemeWrapper(v.getContext(), R.style.popupMenuStyle);
                PopupMenu popup = new PopupMenu(wrapper, holder.menuButton);

                popup.inflate(R.menu.interval_row_menu);
                // The first menu item becomes a disabled header showing the row's name in upper
                // case, tinted with the row color. The name comes from the map captured at bind
                // time, while the color comes from mItems at the holder's current position.
                SpannableString spanString = new SpannableString(popup.getMenu().getItem(0).setTitle(item.get("name")).toString().toUpperCase());
                // A row without a stored color takes the same fallback as in binding.
                String rowColor = mItems.get(holder.getAdapterPosition()).get("color");
                spanString.setSpan(new ForegroundColorSpan(Integer.parseInt(rowColor != null ? rowColor : String.valueOf(-769226))), 0, spanString.length(), 0);
                popup.getMenu().getItem(0).setTitle(spanString).setEnabled(false);

                // PopupMenu hides item icons unless forced.
                setForceShowIcon(popup);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Delete only opens a confirmation dialog for the holder's current
                            // position, and the row stays until OK is pressed. Duplicate hands the
                            // holder to the host, then rebinds every row.
                            case R.id.action_delete:
                                deleteConfirmDialog(v, holder.getAdapterPosition()).show();
                                break;

                            case R.id.action_duplicate:
                                mDragAndClickListener.onDuplicateClick(holder);
                                notifyDataSetChanged();
                                break;
                        }
                        return false;
                    }
                });

                popup.show();
            }
        });

    }

    /**
     * The position is fixed when the dialog is built, so OK removes whatever row sits at that
     * index at click time and animates the removal. Cancel only closes the dialog.
     */
    public AlertDialog deleteConfirmDialog(View v, final int pos){
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext(),R.style.Dialog);
        builder.setTitle(mItems.get(pos).get("name"))
                .setMessage(R.string.confirm_delete)
                .setIcon(R.drawable.ic_delete_24dp)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mItems.remove(pos);
                        notifyItemRemoved(pos);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        return builder.create();
    }

    /**
     * Finds PopupMenu's private field named mPopup and calls setForceShowIcon(true) on its value
     * by reflection. If no field has that name, the loop ends with nothing done. Any other
     * failure, such as a missing method, is caught as a Throwable and printed, and the menu shows
     * without icons.
     */
    private void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field[] mFields = popupMenu.getClass().getDeclaredFields();
            for (Field field : mFields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> popupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method mMethods = popupHelper.getMethod("setForceShowIcon", new Class[]{boolean.class});
                    mMethods.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves an icon name to a raw resource id in the app's own package, with 0 meaning no
     * match. Binding calls it twice per row.
     */
    private int getTheIcon(String theIcon){
        return theContext.getResources().getIdentifier(theIcon,"raw", theContext.getPackageName());
    }

    public interface OnDragAndClickListeners {
        void onDragStarted(RecyclerView.ViewHolder holder);

        void onDuplicateClick(ItemViewHolder holder);

        void onCircleClick(View v, ItemViewHolder holder);
    }

    /**
     * Copies the row's four fields before removing it, since the map leaves mItems at removal.
     * Undo builds a map with only name, time, icon and color, reinserts it at the original index
     * and scrolls there, so keys such as id are not restored.
     */
    @Override
    public void onItemDismiss(final int position, final RecyclerView rv) {

        final String theName = mItems.get(position).get("name");
        final String theTime = mItems.get(position).get("time");
        final String theIcon = mItems.get(position).get("icon");
        final String theColor = mItems.get(position).get("color");
        final String thePosition = String.valueOf(position);

        mItems.remove(position);
        notifyItemRemoved(position);
        Snackbar snackbar = Snackbar.make(rv, "DELETED", Snackbar.LENGTH_SHORT);
        snackbar.setAction("Undo", new View.OnClickListener(){
            @Override
            public void onClick(View v){
               HashMap<String,String> undoValues = new HashMap<String, String>();
               undoValues.put("name",theName);
               undoValues.put("time",theTime);
               undoValues.put("icon",theIcon);
               undoValues.put("color",theColor);
                mItems.add(Integer.parseInt(thePosition),undoValues);
                notifyItemInserted(Integer.parseInt(thePosition));
                rv.scrollToPosition(Integer.parseInt(thePosition));
            }
        });
        snackbar.setActionTextColor(HybridUtils.accentColor);
        snackbar.show();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps just the two positions, so a long drag keeps the right order only when it arrives
        // as one-step moves. From A, B, C, dragging row 0 to 2 as 0→1 then 1→2 gives B, C, A; a
        // single swap would give C, B, A.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the row's views once when the row is inflated. The touch helper's selection
     * callbacks switch the row background on and off.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public final ImageView handleView;
        public final ImageView circle;
        public final TextView name;
        public final TextView time;
        public final ImageButton menuButton;
        public final RelativeLayout itemContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);

            handleView = (ImageView) itemView.findViewById(R.id.handle);
            circle = (ImageView) itemView.findViewById(R.id.circle);
            name = (TextView) itemView.findViewById(R.id.interval_name);
            time = (TextView) itemView.findViewById(R.id.time);
            menuButton = (ImageButton) itemView.findViewById(R.id.menu_row);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.itemContainer);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(0xB3000000);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }
}
