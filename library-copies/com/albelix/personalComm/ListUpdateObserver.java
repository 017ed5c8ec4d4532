// Branches and members of src/main/java/com/albelix/personalComm/ListUpdateObserver.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 54-79
            case 1:
                RecyclerView recyclerView = (RecyclerView) target;
                /**
                 * Each of the four branches calls j(null) first, before any count check, so it
                 * runs even when the event is then dropped.
                 */
                recyclerView.j(null);

                b_2 updates = recyclerView.g;
                ArrayList updateOps = updates.b;

                /**
                 * A count below one records nothing and schedules nothing. For example, itemCount
                 * 0 returns here and leaves the op list unchanged.
                 */
                if (itemCount < 1) {
                    return;
                }

                /**
                 * The op holds the payload, type 4, start and count. Its type bit is also ORed
                 * into f, so f keeps the union of all pending op types.
                 */
                updateOps.add(updates.h(payload, 4, positionStart, itemCount));
                updates.f |= 4;

                /**
                 * Only the op that makes the list non-empty schedules a layout. Later ops join
                 * that same pass, so three quick calls schedule once.
                 */
                if (updateOps.size() == 1) {
                    scheduleRecyclerLayout();
                }
                break;
            /**
             * In all four branches this target kind is handled the same way: b() is called, and
             * position, count and payload are ignored.
             */
            case 2:
                ((c7.d_2) target).b();
                break;

// first-commit lines 95-115
            case 1:
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.j(null);

                b_2 updates = recyclerView.g;
                ArrayList updateOps = updates.b;

                if (itemCount < 1) {
                    return;
                }

                /**
                 * Same path as the branch above, but with no payload and type 1.
                 */
                updateOps.add(updates.h(null, 1, positionStart, itemCount));
                updates.f |= 1;

                if (updateOps.size() == 1) {
                    scheduleRecyclerLayout();
                }
                break;
            case 2:
                ((c7.d_2) target).b();
                break;

// first-commit lines 128-146
            case 1:
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.j(null);

                b_2 updates = recyclerView.g;
                ArrayList updateOps = updates.b;
                if (itemCount < 1) {
                    return;
                }
                updateOps.add(updates.h(null, 2, positionStart, itemCount));
                updates.f |= 2;

                if (updateOps.size() == 1) {
                    scheduleRecyclerLayout();
                }
                break;
            case 2:
                ((c7.d_2) target).b();
                break;

// first-commit lines 164-176
            case 1:
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.j(null);
                (recyclerView.q0).f = true;
                /**
                 * No op is queued here. Instead a flag on q0 is set and X(true) is called, and a
                 * layout is requested only when g.g() returns false.
                 */
                recyclerView.X(true);
                if (!recyclerView.g.g()) {
                    recyclerView.requestLayout();
                }
                break;
            case 2:
                ((c7.d_2) target).b();
                break;

// first-commit lines 184-201

    public void scheduleRecyclerLayout() {
        int[] iArr;
        RecyclerView recyclerView = (RecyclerView) target;

        iArr = RecyclerView.G0;
        // When both C and B hold, runnable s is posted for the next animation frame. Otherwise J
        // is set and a layout is requested.
        if (recyclerView.C && recyclerView.B) {
            WeakHashMap weakHashMap = w0_2.a;
            recyclerView.postOnAnimation(recyclerView.s);
            return;
        }
        recyclerView.J = true;
        recyclerView.requestLayout();
    }
