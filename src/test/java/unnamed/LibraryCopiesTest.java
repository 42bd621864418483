/*
 * Exercises four small helpers in isolation: an age-limited wrapper around a bitmap memory cache,
 * arithmetic in the prime field of 929 elements, an int progression iterator, and a reader that
 * pulls one word out of a fixed-stride table stored in a file. Each test builds its own input and
 * checks the results against values worked out by hand. Only the cache test depends on wall-clock
 * time, and only the table test needs a temporary file.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.EOFException;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/** The smaller library copies: the expiring bitmap cache, GF(929), the int progression and the entry-table reader. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {

    @Test
    public void expiringCacheDropsBitmapsOlderThanItsAge() throws Exception {
        // A local subclass gives the cache a fixed 1 << 20 size limit; the 4x4 ARGB bitmap (64
        // bytes) fits in it many times over.
        class Lru extends LruMemoryCache {
            Lru() {
                super(1 << 20);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Lru memory = new Lru();
        // An age of 0 makes any entry too old by its next read, so the later get must return null.
        ExpiringBitmapCache noAge = new ExpiringBitmapCache(memory, 0);
        assertTrue(noAge.put("a", bitmap));
        ExpiringBitmapCache minute = new ExpiringBitmapCache(new Lru(), 60);
        minute.put("a", bitmap);
        minute.put("b", bitmap);
        assertEquals(Set.of("a", "b"), Set.copyOf(minute.keys()));
        // The 5 ms sleep makes sure the clock has moved past the put time. The zero-age entry is
        // then older than its limit, while the 60-unit entry is not.
        Thread.sleep(5);
        assertNull(noAge.get("a"));
        // Expiry reaches the wrapped cache: the stale entry is removed from memory as well, not
        // just hidden by the wrapper.
        assertNull(memory.get("a"));
        assertSame(bitmap, minute.get("a"));
        minute.clear();
        assertTrue(minute.keys().isEmpty());
    }

    @Test
    public void galoisFieldOf929() {
        GaloisField field = GaloisField.PRIME_FIELD_929;
        // Every nonzero element is checked for its inverse, the exp/log round trip and ordinary
        // multiplication reduced mod 929, e.g. 100 * 17 = 1700 and 1700 - 929 = 771.
        for (int a = 1; a < 929; a++) {
            assertEquals(1, field.multiply(a, field.inverse(a)));
            assertEquals(a, field.exp(field.log(a)));
            assertEquals(a * 17 % 929, field.multiply(a, 17));
        }
        // Addition and subtraction wrap mod 929: 900 + 30 = 930 becomes 1, and 2 - 3 = -1 becomes
        // 928.
        assertEquals(1, field.add(900, 30));
        assertEquals(928, field.subtract(2, 3));
        assertEquals(0, field.multiply(0, 5));
        // A degree-3 monomial keeps its coefficient first and three zeros after it, so
        // coefficients run from the highest degree down.
        assertArrayEquals(new int[]{5, 0, 0, 0}, field.buildMonomial(3, 5).coefficients);
        // A zero coefficient returns the field's shared zero polynomial instance rather than
        // building a new one.
        assertSame(field.getZero(), field.buildMonomial(2, 0));
        assertArrayEquals(new int[]{1}, field.getOne().coefficients);
        // Zero has no logarithm or inverse, and a negative degree is refused.
        assertThrows(IllegalArgumentException.class, () -> field.log(0));
        assertThrows(ArithmeticException.class, () -> field.inverse(0));
        assertThrows(IllegalArgumentException.class, () -> field.buildMonomial(-1, 1));
    }

    /**
     * Collects values until hasNext turns false and leaves the iterator exhausted, which the
     * NoSuchElementException check relies on.
     */
    private static List<Integer> drain(IntRangeIterator iterator) {
        List<Integer> values = new ArrayList<>();
        while (iterator.hasNext()) {
            values.add(iterator.nextInt());
        }
        return values;
    }

    @Test
    public void intRangeIteratorStepsToItsLastElement() {
        // From 1 to 10 by 3 gives 1, 4, 7, 10; the last value equals the end, so the end is
        // inclusive.
        IntRangeIterator up = new IntRangeIterator(1, 10, 3);
        assertEquals(List.of(1, 4, 7, 10), drain(up));
        assertThrows(NoSuchElementException.class, up::nextInt);
        // A negative step counts down, while a positive step with the start above the end yields
        // nothing.
        assertEquals(List.of(5, 3, 1), drain(new IntRangeIterator(5, 1, -2)));
        assertEquals(List.of(), drain(new IntRangeIterator(3, 1, 1)));
    }

    @Test
    public void indexedFieldReaderReadsTheWordOfAnEntry() throws Exception {
        // a table of 64-byte entries at offset 100; entry 2's field at +44
        ByteBuffer data = ByteBuffer.allocate(400);
        // Entry 2's word sits at 100 + 128 + 44 = 272 and entry 3's at 336; ByteBuffer writes
        // big-endian by default.
        data.putInt(100 + 2 * 64 + 44, 0x01020304);
        data.putInt(100 + 3 * 64 + 44, 0xFFFFFFFE);
        File file = File.createTempFile("table", ".bin");
        Files.write(file.toPath(), data.array());
        BinaryFormat.FieldLayout layout = new BinaryFormat.FieldLayout();
        layout.baseOffset = 100;
        layout.stride = 64;
        try (RandomAccessSource source = new RandomAccessSource(file)) {
            layout.bigEndian = true;
            assertEquals(0x01020304L, new IndexedFieldReader(source, layout, 2).value);
            // 0xFFFFFFFE comes back as a positive long, so the word is read unsigned.
            assertEquals(0xFFFFFFFEL, new IndexedFieldReader(source, layout, 3).value);
            layout.bigEndian = false;
            // With little-endian set, the same bytes 01 02 03 04 read as 0x04030201.
            assertEquals(0x04030201L, new IndexedFieldReader(source, layout, 2).value);
            // Entry 5's word would start at 100 + 320 + 44 = 464, past the 400-byte file, so the
            // read ends in EOFException.
            assertThrows(EOFException.class, () -> new IndexedFieldReader(source, layout, 5));
        } finally {
            file.delete();
        }
    }
}
