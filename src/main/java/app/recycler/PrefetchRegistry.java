package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import layout.ListLayoutManager;

import matrix.ByteChunk;

/**
 * PrefetchRegistry collects pairs of (layout position, pixel distance). The same fields also
 * back an open-addressing observer set and a matrix of byte rows.
 */
public final class PrefetchRegistry {

    /** Prefetch dx; set mask for the observer set; current row index for the byte rows. */
    public int mLayoutPositionIndex;

    /** Prefetch dy; number of entries in the observer set; row count for the byte rows. */
    public int mLayoutErrorFlags;

    /** Number of prefetch locations; resize threshold of the observer set; row width. */
    public int mCount;

    /** Prefetch positions and distances (int[]), set slots (Object[]) or rows (ByteChunk[]). */
    public Object mPrefetchArray;

    /**
     * Adds the observer to the open-addressing set kept in mPrefetchArray unless an equal one
     * is already present, growing the table when the threshold is reached.
     */
    public void addObserver(io.reactivex.internal.observers.a_2 observer) {
        // The table length must be a power of two, with mLayoutPositionIndex equal to length - 1,
        // or masking skips slots.
        Object[] keys = (Object[]) mPrefetchArray;
        int mask = mLayoutPositionIndex;
        // golden-ratio hash spreading
        int hash = observer.hashCode() * -1640531527;
        // Folding the high 16 bits into the low ones lets a small mask see them; mask 15 keeps
        // only 4 bits.
        int slot = (hash ^ hash >>> 16) & mask;
        Object current = keys[slot];
        if (current != null) {
            if (current.equals(observer)) {
                return;
            }
            // Linear probing always ends, because the table grows before it fills and at least one
            // slot stays null.
            while (true) {
                slot = (slot + 1) & mask;
                current = keys[slot];
                if (current == null) {
                    break;
                }
                if (current.equals(observer)) {
                    return;
                }
            }
        }
        keys[slot] = observer;
        int size = mLayoutErrorFlags + 1;
        mLayoutErrorFlags = size;
        // With a 0.75 load factor, capacity 16 has threshold 12; the 12th add doubles capacity to
        // 32 and sets the threshold to 24.
        if (size >= mCount) {
            // double the capacity and rehash every key
            Object[] oldKeys = (Object[]) mPrefetchArray;
            int index = oldKeys.length;
            int capacity = index << 1;
            int newMask = capacity - 1;
            Object[] newKeys = new Object[capacity];
            int remaining = size;
            // Exactly size keys are non-null, so scanning down from the end never runs past index
            // 0.
            while (remaining-- != 0) {
                Object key;
                do {
                    index--;
                    key = oldKeys[index];
                } while (key == null);
                int keyHash = key.hashCode() * -1640531527;
                int newSlot = (keyHash ^ keyHash >>> 16) & newMask;
                while (newKeys[newSlot] != null) {
                    newSlot = (newSlot + 1) & newMask;
                }
                newKeys[newSlot] = oldKeys[index];
            }
            mLayoutPositionIndex = newMask;
            mCount = (int) (capacity * 0.75F);
            mPrefetchArray = newKeys;
        }
    }

    /**
     * Add a position to the prefetch registry.
     *
     * @param layoutPosition the position of the item that RecyclerView should prefetch
     * @param pixelDistance the distance this item is from the leading edge of the visible viewport
     *                      in pixels.
     */
    public void addPosition(int layoutPosition, int pixelDistance) {
        // Negative values are rejected because -1 marks an empty slot in the array.
        if (layoutPosition < 0) {
            throw new IllegalArgumentException("Layout positions must be non-negative");
        }

        if (pixelDistance < 0) {
            throw new IllegalArgumentException("Pixel distance must be non-negative");
        }

        // allocate or expand array as needed, doubling when needed
        final int storagePosition = mCount * 2;
        final int[] oldArray = (int[]) mPrefetchArray;
        if (oldArray == null) {
            int[] newArray = new int[4];
            mPrefetchArray = newArray;
            Arrays.fill(newArray, -1);
        } else if (storagePosition >= oldArray.length) {
            mPrefetchArray = new int[mCount * 4];
            System.arraycopy(oldArray, 0, mPrefetchArray, 0, oldArray.length);
        }

        // add position
        int[] prefetchArray = (int[]) mPrefetchArray;
        prefetchArray[storagePosition] = layoutPosition;
        prefetchArray[storagePosition + 1] = pixelDistance;

        mCount++;
    }

    /**
     * Collects pairs of (layout position, pixel distance) from the layout manager of the given
     * RecyclerView, after clearing the positions set by earlier calls.
     */
    public void collectPrefetchPositions(
            RecyclerView recyclerView,
            boolean nestedPrefetch
    ) {
        // The count is reset and every slot is set to -1, but the array is kept for reuse.
        mCount = 0;
        int[] array = (int[]) mPrefetchArray;
        if (array != null) {
            Arrays.fill(array, -1);
        }
        ListLayoutManager layoutManager = recyclerView.x;

        if (recyclerView.w != null && layoutManager != null && layoutManager.prefetchEnabled) {
            if (nestedPrefetch) {
                // nested prefetch
                if (!recyclerView.g.g()) {
                    layoutManager.collectInitialPrefetchPositions(recyclerView.w.a(), this);
                }
            } else {
                // adjacent prefetch
                if (!recyclerView.N()) {
                    layoutManager.collectAdjacentPrefetchPositions(mLayoutPositionIndex, mLayoutErrorFlags,
                            recyclerView.q0, this);
                }
            }

            // Keeps the largest count seen so far and whether it came from a nested collection.
            if (mCount > layoutManager.maxPrefetchCount) {
                layoutManager.maxPrefetchCount = mCount;
                layoutManager.maxPrefetchCountNested = nestedPrefetch;
                recyclerView.d.k();
            }
        }
    }

    /**
     * mPrefetchArray must hold a ByteChunk[] when this is called.
     */
    public ByteChunk getCurrentEntry() {
        return ((ByteChunk[]) mPrefetchArray)[mLayoutPositionIndex];
    }

    /**
     * Repeats each byte contentSize times and each row dstSize times; the rows come out in
     * reverse order.
     */
    public byte[][] expandBytes(int contentSize, int dstSize) {
        int rowCount = mLayoutErrorFlags;
        // Row i reads chunk i / dstSize and lands at len - 1 - i; with 2 chunks and dstSize 3,
        // chunk 0 fills rows 5, 4 and 3.
        byte[][] frag = new byte[rowCount * dstSize][mCount * contentSize];
        int len = rowCount * dstSize;

        for (int i = 0; i < len; i++) {
            int dstLen = len - i - 1;
            byte[] srcData = ((ByteChunk[]) mPrefetchArray)[i / dstSize].data;
            int dstLen2 = srcData.length * contentSize;
            byte[] dst = new byte[dstLen2];

            for (int j = 0; j < dstLen2; j++) {
                // Integer division repeats each byte; with contentSize 2, {a, b} becomes {a, a, b,
                // b}.
                dst[j] = srcData[j / contentSize];
            }

            frag[dstLen] = dst;
        }

        return frag;
    }
}
