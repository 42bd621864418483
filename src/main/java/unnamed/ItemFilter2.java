package unnamed;

public interface ItemFilter2<T> {
    boolean accept(T item);
}
