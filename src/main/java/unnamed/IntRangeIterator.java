/*
 * Iterates an arithmetic progression of ints from first toward last, where last must be the exact
 * final element produced. The constructor decides emptiness once, from the sign of the step.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    private final int finalElement;
    private boolean hasNext;
    private final int step;
    private int next;

    /**
     * The range is empty when step is positive and first > last, or when step is zero or negative
     * and first < last; for example, (5, 1, 1) is empty.
     */
    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean notEmpty;
        if (step > 0) {
            if (first > last) {
                notEmpty = false;
            } else {
                notEmpty = true;
            }
        } else if (first < last) {
            notEmpty = false;
        } else {
            notEmpty = true;
        }
        this.hasNext = notEmpty;
        // On an empty range, next is parked at finalElement so that the first nextInt lands in the
        // equality branch and throws.
        if (!hasNext) {
            first = this.finalElement;
        }
        this.next = first;
    }


    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final int nextInt() {
        // The iterator stops on equality with finalElement. For example, (1, 7, 3) yields 1, 4 and
        // 7, then hasNext turns false and one more call throws.
        int i = this.next;
        if (i == this.finalElement) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + i;
        }
        return i;
    }
}
