package touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list side of IntervalTouchCallback: a row dragged to a new position or swiped away.
 */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position, RecyclerView recyclerView);
}
