/*
 * Stateless static helpers, mostly for directional focus geometry on Android Rects, where
 * direction is 17, 33, 66 or 130 (View's FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT, FOCUS_DOWN) and any
 * other direction value throws IllegalArgumentException. isBetterCandidate combines beamsOverlap
 * and distanceToEdge to decide whether a candidate should replace the current best. The other
 * methods are independent utilities for interpolation, a cube-root estimate, Handler creation,
 * debug-log gating and a loop over an r5_2. No state is shared between methods.
 */
package app.focus;

import a3.f_2;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.compose.runtime.r5_2;

import java.lang.reflect.InvocationTargetException;

public abstract class FocusUtils {
    /**
     * True only when the candidate is in the source's beam and best is not. After that, for 33 and
     * 130 with best wholly past the source edge, the candidate wins only if its gap is below
     * best's far-edge distance (at least 1); for 17 and 66 it is preferred once the beam test
     * passes. Example for 33: source.top 100, best 20..50 and candidate bottom 70 give gap 30
     * below 80, so true; a candidate bottom of 10 gives 90, so false.
     */
    public static boolean isBetterCandidate(int direction, Rect source, Rect candidate, Rect best) {
        boolean bestNotInDirection;
        int firstEdge;
        int secondEdge;
        boolean candidateOverlaps = beamsOverlap(direction, source, candidate);
        // Only a candidate inside the source's beam can beat a best rect outside of it.
        if (beamsOverlap(direction, source, best) || !candidateOverlaps) {
            return false;
        } else if (direction == 17) {
            // True when best is not wholly beyond the source's leading edge; such a best loses to
            // any in-beam candidate.
            bestNotInDirection = source.left < best.right;
        } else if (direction == 33) {
            bestNotInDirection = source.top < best.bottom;
        } else if (direction == 66) {
            bestNotInDirection = source.right > best.left;
        } else if (direction == 130) {
            bestNotInDirection = source.bottom > best.top;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        if (!bestNotInDirection) {
            if (direction != 17 && direction != 66) {
                int majorDistance = distanceToEdge(direction, source, candidate);
                if (direction == 17) {
                    firstEdge = source.left;
                    secondEdge = best.left;
                } else if (direction == 33) {
                    firstEdge = source.top;
                    secondEdge = best.top;
                } else if (direction == 66) {
                    firstEdge = best.right;
                    secondEdge = source.right;
                } else if (direction == 130) {
                    firstEdge = best.bottom;
                    secondEdge = source.bottom;
                } else {
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }
                // The floor of 1 lets a zero-gap candidate win even when best's far edge lies
                // exactly on the source edge.
                if (majorDistance >= Math.max(1, firstEdge - secondEdge)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 17 and 66 compare vertical spans, 33 and 130 horizontal ones; bounds are inclusive, so rects
     * sharing only an edge (bottom 10, top 10) count as overlapping.
     */
    public static boolean beamsOverlap(int direction, Rect rect, Rect rect2) {
        if (direction != 17 && direction != 33 && direction != 66 && direction != 130) {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return direction == 17 || direction == 66 ? (rect2.bottom >= rect.top) && (rect2.top <= rect.bottom) : (rect2.right >= rect.left) && (rect2.left <= rect.right);
    }

    /**
     * Below API 28 this reflects on Handler's hidden (Looper, Callback, boolean) constructor,
     * passing true for asynchronous messages; if it cannot be found, accessed or instantiated, a
     * plain Handler(looper) is returned.
     */
    public static Handler createAsyncHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return f_2.a(looper);
        }
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the constructor are unwrapped, and checked ones are wrapped
            // in RuntimeException.
            Throwable throwable = e.getCause();
            if (throwable instanceof RuntimeException) {
                throw ((RuntimeException) throwable);
            }
            if (!(throwable instanceof Error)) {
                throw new RuntimeException(throwable);
            }
            throw ((Error) throwable);
        }
    }

    /**
     * Level 3 is Log.DEBUG, and the tag checked is "TRuntime." followed by str.
     */
    public static void logDebug(String str, String str2, Object obj) {
        if (Log.isLoggable("TRuntime.".concat(str), 3)) {
            String.format(str2, obj);
        }
    }

    /**
     * Inclusive row count times (first column span + signed distance between the two column ranges
     * + 1); overlapping ranges make that distance negative. Example: rows 2..4, columns 5..8 and
     * other 6..10 give 3 times (3 - 2 + 1) = 6. There is no overflow check.
     */
    public static final int calculateScore(int rowEnd, int rowStart, int columnEnd, int columnStart, int otherColumnEnd, int otherColumnStart) {
        int dx = rowEnd - rowStart + 1;
        int overlap = columnEnd - columnStart;
        int gap = Math.max(columnStart, otherColumnStart) - Math.min(columnEnd, otherColumnEnd);
        return (overlap + gap + 1) * dx;
    }

    public static final float fastCbrt(float f) {
        // Initial guess from the float's bit pattern, refined by two Newton steps.
        float estimate = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(f) & 8589934591L) / 3) + 709952852);
        // Newton update x - (x - f/x^2)/3; from f 8 and a guess of 2.1 it gives about 2.005.
        float refined = estimate - (estimate - f / (estimate * estimate)) * 0.33333334f;
        return refined - (refined - f / (refined * refined)) * 0.33333334f;
    }

    /**
     * True when rect2's near edge starts past rect's near edge and its far edge goes past rect's
     * far edge. Example for 130: rect 0..10 and rect2 5..15 give true; rect2 0..15 gives false
     * since its top does not pass 0.
     */
    public static boolean isInDirection(int direction, Rect rect, Rect rect2) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    if ((rect.top < rect2.top || rect.bottom <= rect2.top) && rect.bottom < rect2.bottom) {
                        return true;
                    }
                } else if ((rect.left < rect2.left || rect.right <= rect2.left) && rect.right < rect2.right) {
                    return true;
                }
            } else if ((rect.bottom > rect2.bottom || rect.top >= rect2.bottom) && rect.top > rect2.top) {
                return true;
            }
        } else if ((rect.right > rect2.right || rect.left >= rect2.right) && rect.left > rect2.left) {
            return true;
        }
        return false;
    }

    /**
     * Weighting both ends returns stop exactly at fraction 1 for finite start; 2 to 10 at 0.25
     * gives 2.5 + 1.5 = 4. Fractions outside 0..1 extrapolate.
     */
    public static final float lerpFloat(float start, float stop, float fraction) {
        return (stop * fraction) + (start * (1 - fraction));
    }

    /**
     * Math.round rounds halves up: 0 to 3 at 0.5 gives 2, and 0 to -3 gives -1.
     */
    public static final int lerpInt(float fraction, int start, int stop) {
        return start + ((int) Math.round((double) (stop - start) * fraction));
    }

    /**
     * Splits each long into two floats from its high and low 32 bits, interpolates each with
     * lerpFloat and repacks them; masking the low half stops its sign bit filling the high half.
     */
    public static final long lerpLong(long start, long stop, float fraction) {
        return (long) Float.floatToRawIntBits(lerpFloat(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) (stop >> 32)), fraction)) << 32 | (Float.floatToRawIntBits(lerpFloat(Float.intBitsToFloat((int) (start & 4294967295L)), Float.intBitsToFloat((int) (4294967295L & stop)), fraction)) & 4294967295L);
    }

    /**
     * Gap from rect's leading edge to rect2's facing edge, 0 when they overlap; for 66, rect.right
     * 50 and rect2.left 80 give 30.
     */
    public static int distanceToEdge(int direction, Rect rect, Rect rect2) {
        int from;
        int to;
        if (direction == 17) {
            from = rect.left;
            to = rect2.right;
        } else if (direction == 33) {
            from = rect.top;
            to = rect2.bottom;
        } else if (direction == 66) {
            from = rect2.left;
            to = rect.right;
        } else if (direction == 130) {
            from = rect2.top;
            to = rect.bottom;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return Math.max(0, from - to);
    }


    /**
     * Distance between centers across the travel direction, using integer half sizes. Example for
     * 17: top 0 height 10 gives 5, top 20 height 7 gives 23, result 18.
     */
    public static int minorAxisDistance(int direction, Rect rect, Rect rect2) {
        int start;
        int halfSize;
        int otherStart;
        int otherHalfSize;
        if (direction == 17 || direction == 66) {
            start = rect.top;
            halfSize = rect.height() / 2;
            otherStart = rect2.top;
            otherHalfSize = rect2.height() / 2;
        } else {
            if (direction != 33 && direction != 130) {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
            start = rect.left;
            halfSize = rect.width() / 2;
            otherStart = rect2.left;
            otherHalfSize = rect2.width() / 2;
        }
        int center = start + halfSize;
        return Math.abs(center - (otherStart + otherHalfSize));
    }


    public static void walkHintParents(InputConnection inputConnection, EditorInfo editorInfo, TextView textView) {
        if (inputConnection != null) {
            if (editorInfo.hintText == null) {
                for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
                }
            }
        }
    }

    /**
     * Returns once group lies strictly between writer.l and writer.k, or when l and group are both
     * 0; otherwise each pass calls T, then f on applier if G(l) holds, then o. With l 3 and k 10,
     * group 5 returns at once, while group 3 loops.
     */
    public static final void skipToGroup(r5_2 writer, androidx.compose.runtime.d_2 applier, int group) {
        while (true) {
            int current = writer.l;
            if ((group <= current || group >= writer.k) && (current != 0 || group != 0)) {
                writer.T();
                if (writer.G(writer.l)) {
                    applier.f();
                }
                writer.o();
            } else {
                return;
            }
        }
    }
}
