/*
 * Plain mutable holders for reading a table of fixed-size entries: FieldLayout locates the table
 * and gives its byte order, and a FieldReader subclass keeps the value it read from an entry.
 */
package unnamed;

/**
 * The model of a binary file's table of fixed-size entries: where the table lies and the fields read from it.
 */
public interface BinaryFormat {

    /** Where the entries lie: the byte order, the table's offset and the size of one entry. */
    class FieldLayout {
        public boolean bigEndian;
        public long baseOffset;
        public int stride;
    }

    /** A field read from one entry. */
    abstract class FieldReader {
        public long value;
    }
}
