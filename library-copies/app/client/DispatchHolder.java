// Branches and members of src/main/java/app/client/DispatchHolder.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 131-280
     * Shifts every attached holder at or after positionStart by itemCount, skipping holders whose
     * o() is true, then does the same for cached holders. For example, inserting 3 items at 5
     * moves a holder at 7 to 10 and leaves one at 4 alone.
     */
    public void offsetPositionsForInsert(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.instance_field;
        int childCount = recyclerView.p.t();
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            y0_2 holder = RecyclerView.L(recyclerView.p.s(i));
            if (holder != null && !holder.o() && holder.e_3 >= positionStart) {
                holder.l(itemCount, false);
                // Set only when at least one attached holder actually moved.
                recyclerView.q0.f = true;
            }
        }
        // Cached holders are shifted with true as the second argument, unlike attached ones.
        ArrayList cachedViews = recyclerView.d.c;
        int size = cachedViews.size();
        for (; index < size; index++) {
            y0_2 cachedHolder = (y0_2) cachedViews.get(index);
            if (cachedHolder != null && cachedHolder.e_3 >= positionStart) {
                cachedHolder.l(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    /**
     * Moving one item changes only positions between from and to inclusive. The moved holder jumps
     * by to - from and every other holder in the range steps one place toward the gap. For
     * example, a move from 2 to 5 sends 2 to 5 and 3..5 to 2..4. When from equals to, the moved
     * holder gets an offset of 0.
     */
    public void offsetPositionsForMove(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.instance_field;
        int childCount = recyclerView.p.t();
        // Starts at -1 and becomes 1 only when moving backward, matching inBetweenOffset for the
        // cached pass.
        int cachedOffset = -1;
        int start;
        int end;
        int inBetweenOffset;
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            end = from;
            start = to;
            inBetweenOffset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            y0_2 holder = RecyclerView.L(recyclerView.p.s(i));
            if (holder != null) {
                int position = holder.e_3;
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.l(to - from, false);
                    } else {
                        holder.l(inBetweenOffset, false);
                    }
                    recyclerView.q0.f = true;
                }
            }
        }
        ArrayList cachedViews = recyclerView.d.c;
        int cachedStart;
        int cachedEnd;
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedEnd = from;
            cachedStart = to;
            cachedOffset = 1;
        }
        int size = cachedViews.size();
        for (int i = 0; i < size; i++) {
            y0_2 holder = (y0_2) cachedViews.get(i);
            if (holder != null) {
                int position = holder.e_3;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        holder.l(to - from, false);
                    } else {
                        holder.l(cachedOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    @Override
    public View C(int index) {
        return ((j0_2) this.instance_field).u(index);
    }

    /**
     * The result is stored and nl.h_2.n runs while holding client.w, so m() and o() cannot
     * interleave. The finally block releases the lock even if n throws.
     */
    @Override
    public void E(oa.a_2 result) {
        nl.h_2 client = (nl.h_2) this.instance_field;
        ((Lock) client.w).lock();
        try {
            client.v = result;
            nl.h_2.n(client);
        } finally {
            ((Lock) client.w).unlock();
        }
    }

    /**
     * Bottom edge pushed out by the b inset and the bottom margin. For example, bottom 100, inset
     * 8 and margin 4 give 112.
     */
    @Override
    public int F(View view) {
        return ((k0_2) view.getLayoutParams()).b.bottom + view.getBottom() + ((ViewGroup.MarginLayoutParams) ((k0_2) view.getLayoutParams())).bottomMargin;
    }

    /**
     * Each plane combines elements 3, 7, 11 and 15 with elements k, k+4, k+8 and k+12 for k = 0, 1
     * or 2, added or subtracted. The array must hold six entries, as built for key 26. All six are
     * set before any is normalized.
     */
    public void updateFrustumPlanes(cq.b_2 matrix) {
        float[] values = matrix.a();
        com.albelix.info.DispatchCallback[] planes = (com.albelix.info.DispatchCallback[]) this.instance_field;
        planes[0].adjustBounds(values[3] - values[0], values[7] - values[4], values[11] - values[8], values[15] - values[12]);
        planes[1].adjustBounds(values[3] + values[0], values[7] + values[4], values[11] + values[8], values[15] + values[12]);
        planes[2].adjustBounds(values[3] + values[1], values[7] + values[5], values[11] + values[9], values[15] + values[13]);
        planes[3].adjustBounds(values[3] - values[1], values[7] - values[5], values[11] - values[9], values[15] - values[13]);
        planes[4].adjustBounds(values[3] - values[2], values[7] - values[6], values[11] - values[10], values[15] - values[14]);
        planes[5].adjustBounds(values[3] + values[2], values[7] + values[6], values[11] + values[10], values[15] + values[14]);
        planes[0].normalize();
        planes[1].normalize();
        planes[2].normalize();
        planes[3].normalize();
        planes[4].normalize();
        planes[5].normalize();
    }

    /**
     * When nothing is held yet, a provider is built first so d() can still run on it. If no pool

// first-commit lines 295-317
    /**
     * Only command codes 1, 2, 4 and 8 reach recyclerView.x; any other code is dropped.
     */
    public void dispatchUpdate(p4.a_2 op) {
        RecyclerView recyclerView = (RecyclerView) this.instance_field;
        int command = op.a;
        if (command != 1) {
            if (command == 2) {
                recyclerView.x.b0(op.b, op.d);
                return;
            } else if (command == 4) {
                recyclerView.x.c0(op.b, op.d);
                return;
            } else if (command != 8) {
                return;
            } else {
                recyclerView.x.a0(op.b, op.d);
                return;
            }
        }
        recyclerView.x.Y(op.b, op.d);
    }


// first-commit lines 402-433
    /**
     * Cancels only work that p() posted with this menu as its token.
     */
    @Override
    public void e(k menu, MenuItem item) {
        ((o.e) this.instance_field).q.removeCallbacksAndMessages(menu);
    }

    /**
     * Returns the first matching holder whose view is not in p.g. A match that is only found in
     * p.g yields null. Holders whose h() is true are skipped.
     */
    public y0_2 findViewHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) this.instance_field;
        int childCount = recyclerView.p.t();
        y0_2 found = null;
        for (int i = 0; i < childCount; i++) {
            y0_2 holder = RecyclerView.L(recyclerView.p.s(i));
            if (holder != null && !holder.h() && holder.e_3 == position) {
                if (!((ArrayList) recyclerView.p.g).contains(holder.a)) {
                    found = holder;
                    break;
                }
                found = holder;
            }
        }
        if (found == null || ((ArrayList) recyclerView.p.g).contains(found.a)) {
            return null;
        }
        return found;
    }


// first-commit lines 446-494
    @Override
    public void h(sf.ApiRequest apiRequest, nf.ApiError apiError) {
        androidx.fragment.app.b0_2 fragment = (ProviderBookingFragment) this.instance_field;
        // Posted to the UI thread only when g() returns a host; otherwise the error is dropped.
        if (fragment.g() != null) {
            fragment.g().runOnUiThread(new ApiResultTask(this, apiError, apiRequest, 17));
        }
    }

    @Override
    public int i(View view) {
        return view.getTop() - ((k0_2) view.getLayoutParams()).b.top - ((ViewGroup.MarginLayoutParams) ((k0_2) view.getLayoutParams())).topMargin;
    }

    @Override
    public boolean j(k menu, MenuItem menuItem) {
        // Only key 3 handles clicks. The first n0_2 listener that returns true wins, and toolbar.T
        // is asked only when none does.
        switch (this.dispatchKey) {
            case 3:
                n_2 clickListener = ((ActionMenuView) this.instance_field).L;
                boolean handled = false;
                if (clickListener != null) {
                    MultiHandler multiHandler = (MultiHandler) clickListener;
                    Toolbar toolbar = (Toolbar) multiHandler.target;
                    Iterator it = ((CopyOnWriteArrayList) toolbar.R.e_3).iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (((n0_2) it.next()).a.q(menuItem)) {
                                handled = true;
                                break;
                            }
                        } else {
                            e3_2 itemClickListener = toolbar.T;
                            handled = itemClickListener != null ? ((j.j0_2) ((c0_2) itemClickListener).d).b.onMenuItemSelected(0, menuItem) : false;
                            break;
                        }
                    }
                    if (handled) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override

// first-commit lines 510-530
    public int l() {
        return ((j0_2) this.instance_field).H();
    }

    @Override
    public void m(int cause) {
        nl.h_2 client = (nl.h_2) this.instance_field;
        Lock lock = (Lock) client.w;
        lock.lock();
        try {
            // Each call flips client.a under the lock. When it was set, it is cleared and nl.h_2.m
            // runs; otherwise it is set and the cause goes to g.O.
            if (client.a) {
                client.a = false;
                nl.h_2.m(client, cause);
            } else {
                client.a = true;
                ((pa.c0_2) client.g).O(cause);
            }
        } finally {
            lock.unlock();

// first-commit lines 535-646
    public void n(sf.ApiRequest apiRequest, Object result) {
        androidx.fragment.app.b0_2 fragment = (ProviderBookingFragment) this.instance_field;
        if (fragment.g() != null) {
            fragment.g().runOnUiThread(new TaskRunnable(18, this, apiRequest, false));
        }
    }

    @Override
    public void o(Bundle bundle) {
        nl.h_2 client = (nl.h_2) this.instance_field;
        ((Lock) client.w).lock();
        try {
            // Same locking as E(), but it always stores oa.a_2.p.
            client.v = oa.a_2.p;
            nl.h_2.n(client);
        } finally {
            ((Lock) client.w).unlock();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        boolean willNotDraw = true;
        switch (this.dispatchKey) {
            case 10:
                j2_2 insetsImpl = insets.a;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.instance_field;
                // Does nothing when the insets are unchanged, which avoids repeated relayouts.
                if (!Objects.equals(coordinatorLayout.y, insets)) {
                    coordinatorLayout.y = insets;
                    boolean hasTopInset = insets.d() > 0;
                    coordinatorLayout.z = hasTopInset;
                    // Drawing stays enabled while there is a top inset or a background.
                    if (hasTopInset || coordinatorLayout.getBackground() != null) {
                        willNotDraw = false;
                    }
                    coordinatorLayout.setWillNotDraw(willNotDraw);
                    if (!insetsImpl.o()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap viewMap = w0_2.a;
                            if (childAt.getFitsSystemWindows()) {
                                q2.e layoutParams = (q2.e) childAt.getLayoutParams();
                                if (layoutParams.a != null && insetsImpl.o()) {
                                    break;
                                }
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                // Every branch returns the insets unconsumed.
                return insets;
            case 14:
                SelectionTracker selectionTracker = (SelectionTracker) this.instance_field;
                selectionTracker.m = insets.a();
                selectionTracker.n = insets.b();
                selectionTracker.o = insets.c();
                selectionTracker.f();
                return insets;
            default:
                AppBarLayout appBarLayout = (AppBarLayout) this.instance_field;
                WeakHashMap appBarViewMap = w0_2.a;
                // Insets are kept only when the bar fits system windows; otherwise null is stored.
                WindowInsetsCompat newInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(appBarLayout.r, newInsets)) {
                    appBarLayout.r = newInsets;
                    // Drawn only when G is set and the top inset is positive.
                    appBarLayout.setWillNotDraw(!(appBarLayout.G != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
        }
    }

    @Override
    public void p(k menu, m_2 item) {
        o.d_2 nextInfo;
        o.e popup = (o.e) this.instance_field;
        // A null token clears every pending callback, not just ones for this menu.
        popup.q.removeCallbacksAndMessages(null);
        ArrayList menuInfos = popup.s;
        int size = menuInfos.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((o.d_2) menuInfos.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        // A menu that is not in popup.s posts nothing.
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        if (nextIndex < menuInfos.size()) {
            nextInfo = (o.d_2) menuInfos.get(nextIndex);
        } else {
            // Null when the menu is the last entry.
            nextInfo = null;
        }
        // Posted 200 ms later with the menu as token, so e() can cancel it.
        popup.q.postAtTime(new o1_2(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void q(nf.RequestInfo requestInfo, nf.ApiError apiError) {

// first-commit lines 658-725
    public int r() {
        j0_2 layoutManager = (j0_2) this.instance_field;
        return layoutManager.o - layoutManager.E();
    }

    public boolean isReady() {
        pa.n0_2 connection = ((z_2) this.instance_field).g;
        // False when g is null.
        return connection != null && connection.b();
    }

    /**
     * The range is half-open. Start 4 with count 3 marks positions 4, 5 and 6.
     */
    public void markRangeChanged(int positionStart, int itemCount, Object payload) {
        RecyclerView recyclerView = (RecyclerView) this.instance_field;
        int childCount = recyclerView.p.t();
        int positionEnd = positionStart + itemCount;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.p.s(i);
            y0_2 holder = RecyclerView.L(child);
            if (holder != null && !holder.o()) {
                int position = holder.e_3;
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2);
                    // A null payload sets 1024, and once 1024 is set no further payloads are
                    // collected.
                    if (payload == null) {
                        holder.a(1024);
                    } else if ((holder.u & 1024) == 0) {
                        if (holder.v == null) {
                            // The payload list is created on first use, and w exposes it
                            // read-only.
                            ArrayList payloads = new ArrayList();
                            holder.v = payloads;
                            holder.w = Collections.unmodifiableList(payloads);
                        }
                        holder.v.add(payload);
                    }
                    ((k0_2) child.getLayoutParams()).c = true;
                }
            }
        }
        q0_2 recycler = recyclerView.d;
        ArrayList cachedViews = recycler.c;
        int size = cachedViews.size();
        // Walks the cache from the end because recycler.e removes by index, which keeps the lower
        // indices valid.
        while (true) {
            size--;
            if (size >= 0) {
                y0_2 cachedHolder = (y0_2) cachedViews.get(size);
                if (cachedHolder != null) {
                    int position = cachedHolder.e_3;
                    if (position >= positionStart && position < positionEnd) {
                        cachedHolder.a(2);
                        recycler.e(size);
                    }
                }
            } else {
                recyclerView.u0 = true;
                return;
            }
        }
    }

    @Override
    public void t() {

// first-commit lines 747-758
            // Key 26 builds the six planes updateFrustumPlanes expects, each with its own dq.b_2.
            case 26:
                this.instance_field = new com.albelix.info.DispatchCallback[6];
                for (int i = 0; i < 6; i++) {
                    com.albelix.info.DispatchCallback plane = new com.albelix.info.DispatchCallback(22);
                    plane.d = new dq.b_2();
                    ((com.albelix.info.DispatchCallback[]) this.instance_field)[i] = plane;
                }
                return;
            case 28:
                this.instance_field = new p_2(500L);
                return;

// first-commit lines 765-807
    @Override
    public void v(k menu) {
        switch (this.dispatchKey) {
            case 3:
                ActionMenuView actionMenuView = (ActionMenuView) this.instance_field;
                o.i_2 menuCallback = actionMenuView.G;
                if (menuCallback != null) {
                    menuCallback.v(menu);
                    return;
                }
                return;
            default:
                Toolbar toolbar = (Toolbar) this.instance_field;
                p.k presenter = toolbar.a.E;
                // Listeners are told only when there is no presenter or its i() is false. c0 is
                // told in every case.
                if (presenter == null || !presenter.i()) {
                    Iterator it = ((CopyOnWriteArrayList) toolbar.R.e_3).iterator();
                    while (it.hasNext()) {
                        ((n0_2) it.next()).a.u(menu);
                    }
                }
                u_2 toolbarCallback = toolbar.c0;
                if (toolbarCallback != null) {
                    toolbarCallback.v(menu);
                    return;
                }
                return;
        }
    }

    @Override
    public com.bumptech.glide.load.data.e x(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.k(assetManager, path, 1);
    }

    /**
     * Fixed to key 12 and always wraps the given EditText.
     */
    public DispatchHolder(EditText editText) {
        this.dispatchKey = 12;
        this.instance_field = new le.LanguageRunnable(editText);
    }

// first-commit lines 397-431
        scheduleListCallbacks.list.d0.setRefreshing(true);
        scheduleListCallbacks.list.g0();
        scheduleListCallbacks.list.p0.a(true);
    }

    /**
     * Cancels only work that p() posted with this menu as its token.
     */
    @Override
    public void e(k menu, MenuItem item) {
        ((o.e) this.instance_field).q.removeCallbacksAndMessages(menu);
    }

    /**
     * Returns the first matching holder whose view is not in p.g. A match that is only found in
     * p.g yields null. Holders whose h() is true are skipped.
     */
    public y0_2 findViewHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) this.instance_field;
        int childCount = recyclerView.p.t();
        y0_2 found = null;
        for (int i = 0; i < childCount; i++) {
            y0_2 holder = RecyclerView.L(recyclerView.p.s(i));
            if (holder != null && !holder.h() && holder.e_3 == position) {
                if (!((ArrayList) recyclerView.p.g).contains(holder.a)) {
                    found = holder;
                    break;
                }
                found = holder;
            }
        }
        if (found == null || ((ArrayList) recyclerView.p.g).contains(found.a)) {
            return null;
        }
        return found;

// first-commit lines 505-607
            ((EditTextPreference) this.instance_field).y(newValue.toString());
        }
    }

    @Override
    public int l() {
        return ((j0_2) this.instance_field).H();
    }

    @Override
    public void m(int cause) {
        nl.h_2 client = (nl.h_2) this.instance_field;
        Lock lock = (Lock) client.w;
        lock.lock();
        try {
            // Each call flips client.a under the lock. When it was set, it is cleared and nl.h_2.m
            // runs; otherwise it is set and the cause goes to g.O.
            if (client.a) {
                client.a = false;
                nl.h_2.m(client, cause);
            } else {
                client.a = true;
                ((pa.c0_2) client.g).O(cause);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void n(sf.ApiRequest apiRequest, Object result) {
        androidx.fragment.app.b0_2 fragment = (ProviderBookingFragment) this.instance_field;
        if (fragment.g() != null) {
            fragment.g().runOnUiThread(new TaskRunnable(18, this, apiRequest, false));
        }
    }

    @Override
    public void o(Bundle bundle) {
        nl.h_2 client = (nl.h_2) this.instance_field;
        ((Lock) client.w).lock();
        try {
            // Same locking as E(), but it always stores oa.a_2.p.
            client.v = oa.a_2.p;
            nl.h_2.n(client);
        } finally {
            ((Lock) client.w).unlock();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        boolean willNotDraw = true;
        switch (this.dispatchKey) {
            case 10:
                j2_2 insetsImpl = insets.a;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.instance_field;
                // Does nothing when the insets are unchanged, which avoids repeated relayouts.
                if (!Objects.equals(coordinatorLayout.y, insets)) {
                    coordinatorLayout.y = insets;
                    boolean hasTopInset = insets.d() > 0;
                    coordinatorLayout.z = hasTopInset;
                    // Drawing stays enabled while there is a top inset or a background.
                    if (hasTopInset || coordinatorLayout.getBackground() != null) {
                        willNotDraw = false;
                    }
                    coordinatorLayout.setWillNotDraw(willNotDraw);
                    if (!insetsImpl.o()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap viewMap = w0_2.a;
                            if (childAt.getFitsSystemWindows()) {
                                q2.e layoutParams = (q2.e) childAt.getLayoutParams();
                                if (layoutParams.a != null && insetsImpl.o()) {
                                    break;
                                }
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                // Every branch returns the insets unconsumed.
                return insets;
            case 14:
                SelectionTracker selectionTracker = (SelectionTracker) this.instance_field;
                selectionTracker.m = insets.a();
                selectionTracker.n = insets.b();
                selectionTracker.o = insets.c();
                selectionTracker.f();
                return insets;
            default:
                AppBarLayout appBarLayout = (AppBarLayout) this.instance_field;
                WeakHashMap appBarViewMap = w0_2.a;
                // Insets are kept only when the bar fits system windows; otherwise null is stored.
                WindowInsetsCompat newInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(appBarLayout.r, newInsets)) {
                    appBarLayout.r = newInsets;
                    // Drawn only when G is set and the top inset is positive.
                    appBarLayout.setWillNotDraw(!(appBarLayout.G != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
