/*
 * Keeps progress notifications in a SparseArray keyed by their notification id, so progress,
 * completion and cancellation can be routed to the matching item. Updates, finishes and closes for
 * unknown ids are ignored.
 */
package unnamed;

import android.util.SparseArray;

public class ItemCache<T extends ProgressNotification> {

    private final SparseArray<T> items = new SparseArray<>();

    public void updateItem(int id, int progress, int total) {
        final T item = getItem(id);

        if (item != null) {
            // Progress updates always set pending status 3, whereas finishItem passes the caller's
            // status and refreshes instead of updating.
            item.setPendingProgress(3);
            item.update(progress, total);
        }
    }

    public void finishItem(int id, int status) {
        final T item = getItem(id);
        if (item != null) {
            item.setPendingProgress(status);
            item.refresh(false);
        }
    }

    public T removeItem(int id) {
        T result = null;
        final T item = getItem(id);
        if (item != null) {
            result = item;
            items.remove(id);
        }

        return result;
    }

    public T getItem(int id) {
        return items.get(id);
    }

    public void addItem(T item) {
        // An item with the same id replaces the earlier one without cancelling it.
        items.remove(item.getNotificationId());
        items.put(item.getNotificationId(), item);
    }

    public void releaseAll() {
        // Clears the map first and then cancels from a clone, so any change to items during cancel
        // does not disturb the loop.
        final SparseArray<T> copy = items.clone();
        items.clear();

        for (int i = 0; i < copy.size(); i++) {
            final T item = copy.get(copy.keyAt(i));
            item.cancel();
        }
    }

    public boolean containsItem(int id) {
        return getItem(id) != null;
    }

    public void closeItem(int id) {
        // Removes the item before cancelling it, and an id that is not present does nothing.
        final T item = removeItem(id);
        if (item == null) return;

        item.cancel();
    }
}
