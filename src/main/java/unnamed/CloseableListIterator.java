package unnamed;

import java.io.Closeable;
import java.util.ListIterator;

/**
 * A {@link ListIterator} that is also {@link Closeable}.
 */
public interface CloseableListIterator<T> extends ListIterator<T>, Closeable {
}
