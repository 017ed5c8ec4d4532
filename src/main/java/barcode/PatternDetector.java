/*
 * Finds a row pattern of alternating runs in a matrix and the block of rows it spans.
 * findGuardPattern scans one row for a run sequence whose width ratios match a pattern within a
 * threshold. findVertexes searches rows in steps of 5, walks up to the topmost match, then tracks
 * the pattern down, allowing short gaps, and returns four corner points. patternMatchVariance
 * gives the score that both methods test against 0.42.
 */
package barcode;

import com.google.zxing.p_2;

import ge.b_2;

import java.util.Arrays;

public abstract class PatternDetector {
    public static final int[] ANGLES;
    public static final int[] GUARD_PATTERN;
    public static final int[] MIDDLE_PATTERN;
    public static final int[] ROW_PATTERN_A;
    public static final int[] ROW_PATTERN_B;

    static {
        ROW_PATTERN_A = new int[]{0, 4, 1, 5};
        ROW_PATTERN_B = new int[]{6, 2, 7, 3};
        GUARD_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
        MIDDLE_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
        ANGLES = new int[]{0, 180, 270, 90};
    }

    /**
     * The counters array is reused across calls and must hold at least pattern.length entries. The
     * result is {start, end}, where end is the first column after the match, or width - 1 when the
     * match runs to the end of the row. Returns null when no window matches.
     */
    public static int[] findGuardPattern(b_2 matrix, int column, int row, int width, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        // Step back over at most three set pixels to find the start of the pattern
        int drift = 0;
        while (matrix.b(column, row) && column > 0) {
            int nextDrift = drift + 1;
            if (drift >= 3) {
                break;
            }
            column--;
            drift = nextDrift;
        }
        int length = pattern.length;
        int patternStart = column;
        int counterPosition = 0;
        // Run colours alternate from false. Counters at even indices hold columns where matrix.b
        // is true.
        boolean isWhite = false;
        for (; column < width; column++) {
            if (matrix.b(column, row) != isWhite) {
                counters[counterPosition]++;
            } else {
                // Once all runs are filled without a match, the window slides by one pair. For
                // length 8, runs 2..7 move to slots 0..5, patternStart moves past the dropped two
                // runs, and counting resumes in slot 6, which keeps the colour parity.
                if (counterPosition == length - 1) {
                    if (patternMatchVariance(counters, pattern) < 0.42f) {
                        return new int[]{patternStart, column};
                    }
                    patternStart += counters[0] + counters[1];
                    int lastShifted = counterPosition - 1;
                    System.arraycopy(counters, 2, counters, 0, lastShifted);
                    counters[lastShifted] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // Handles a match that reaches the end of the row, since the loop above only tests when a
        // run ends.
        if (counterPosition == length - 1 && patternMatchVariance(counters, pattern) < 0.42f) {
            return new int[]{patternStart, column - 1};
        }
        return null;
    }

    /**
     * points[0] and points[1] are the left and right ends on the top row, and points[2] and
     * points[3] are the same on the bottom row. The array is always returned; all four entries are
     * null when nothing is found or the block spans fewer than minRowCount rows.
     */
    public static p_2[] findVertexes(b_2 matrix, int height, int width, int startRow, int startColumn, int minRowCount, int[] pattern) {
        p_2[] points = new p_2[4];
        int[] counters = new int[pattern.length];
        int firstRow;
        boolean found;
        while (true) {
            // Running past the last row leaves firstRow at or beyond height. y - firstRow is then
            // 1, so a minRowCount above 1 also clears the result.
            if (startRow >= height) {
                firstRow = startRow;
                found = false;
                break;
            }
            int[] guard = findGuardPattern(matrix, startColumn, startRow, width, pattern, counters);
            if (guard != null) {
                // Walk upwards while the pattern is still found
                while (true) {
                    firstRow = startRow;
                    if (firstRow <= 0) {
                        break;
                    }
                    startRow = firstRow - 1;
                    int[] previousGuard = findGuardPattern(matrix, startColumn, startRow, width, pattern, counters);
                    if (previousGuard == null) {
                        break;
                    }
                    guard = previousGuard;
                }
                float y = firstRow;
                points[0] = new p_2(guard[0], y);
                points[1] = new p_2(guard[1], y);
                found = true;
                break;
            }
            // A coarse search tries every fifth row. The upward walk then recovers the real top
            // row.
            startRow += 5;
        }
        int y = firstRow + 1;
        if (found) {
            int[] guard = {(int) points[0].a, (int) points[1].a};
            int miss = 0;
            for (; y < height; y++) {
                // Each row's search starts at the previous row's left end. A row is accepted only
                // when both ends have moved fewer than 5 columns.
                int[] guard2 = findGuardPattern(matrix, guard[0], y, width, pattern, counters);
                if (guard2 != null && Math.abs(guard[0] - guard2[0]) < 5 && Math.abs(guard[1] - guard2[1]) < 5) {
                    guard = guard2;
                    miss = 0;
                } else {
                    // Up to 26 rows without a match in a row are tolerated. The 27th ends
                    // tracking.
                    if (miss > 25) {
                        break;
                    }
                    miss++;
                }
            }
            // Backs up past the rows without a match, so y is the last matched row. Example: with
            // the break at row 100 after 26 misses, y = 100 - 27 = 73.
            y -= miss + 1;
            float lastRow = y;
            points[2] = new p_2(guard[0], lastRow);
            points[3] = new p_2(guard[1], lastRow);
        }
        if (y - firstRow < minRowCount) {
            Arrays.fill(points, null);
        }
        return points;
    }

    /**
     * Returns infinity when there are fewer pixels than pattern units, or when any run is 0.8
     * units or more away from its expected width. Example: counters {2,3,4} against pattern
     * {1,1,2}: the unit is 9/4 = 2.25, the deviations are 0.25, 0.75 and 0.5, and the score is
     * 1.5/9 ≈ 0.17.
     */
    public static float patternMatchVariance(int[] counters, int[] pattern) {
        // The loop length comes from counters, so the pattern must be at least as long as the
        // counters array.
        int length = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float totalWidth = total;
        float unitBarWidth = totalWidth / patternLength;
        float maxVariance = 0.8f * unitBarWidth;
        float totalVariance = 0.0f;
        for (int i = 0; i < length; i++) {
            int counter = counters[i];
            float scaledPattern = pattern[i] * unitBarWidth;
            float counterWidth = counter;
            float variance = counterWidth > scaledPattern ? counterWidth - scaledPattern : scaledPattern - counterWidth;
            if (variance > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / totalWidth;
    }
}
