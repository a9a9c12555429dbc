package touch;

/**
 * The row side of IntervalTouchCallback: told when a drag or swipe takes the row and lets it go.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
