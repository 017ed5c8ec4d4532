// Branches and members of src/main/java/app/callbacks/TaggedHolder.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 217-256
    public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        switch (kind) {
            case 2:
                // Kind 2 uses primary as a reusable Rect and secondary as the ViewPager whose
                // children receive the insets.
                final ViewPager viewPager = (ViewPager) this.secondary;
                // The insets are first applied to v itself; if compatApplied.a.o() is true, that
                // result is returned unchanged and no child sees the insets.
                final WindowInsetsCompat compatApplied = ViewCompat.i(v, insets);
                if (compatApplied.a.o()) {
                    return compatApplied;
                }
                // Padding starts at the applied insets' four sides and each child's result can
                // only lower a side, so the returned insets are the per-side minimum over all
                // children. Example: a left inset of 24 with children returning 0 and 24 yields 0.
                final Rect padding = (Rect) this.primary;
                padding.left = compatApplied.b();
                padding.top = compatApplied.d();
                padding.right = compatApplied.c();
                padding.bottom = compatApplied.a();
                // Every child is given the same compatApplied insets, not what the previous child
                // left, so children do not see each other's consumption.
                for (int i = 0, count = viewPager.getChildCount(); i < count; ++i) {
                    final WindowInsetsCompat childInsets = ViewCompat.b(viewPager.getChildAt(i), compatApplied);
                    padding.left = Math.min(childInsets.b(), padding.left);
                    padding.top = Math.min(childInsets.d(), padding.top);
                    padding.right = Math.min(childInsets.c(), padding.right);
                    padding.bottom = Math.min(childInsets.a(), padding.bottom);
                }
                // The per-side minimums become the returned insets through f, in left, top, right,
                // bottom order matching the Rect fields.
                return compatApplied.f(padding.left, padding.top, padding.right, padding.bottom);
            default: {
                // The default kind keeps a handler in primary and a saved PaddingState in
                // secondary.
                final InsetsHandler handler = (InsetsHandler) this.primary;
                final PaddingState saved = (PaddingState) this.secondary;
                // A fresh copy is handed to handler.e on each pass, so whatever the handler
                // changes in it never alters the saved values used by later inset passes.
                final PaddingState copy = new PaddingState();
                copy.a = saved.a;
                copy.b = saved.b;
                copy.c = saved.c;
                copy.d = saved.d;
                return handler.e(v, insets, copy);
            }
        }
    }
    @Override

// first-commit lines 299-303
    public TaggedHolder(State cancellationSet) {
        // Kind 9 keeps the State in secondary; primary is left at its default.
        this.kind = 9;
        this.secondary = cancellationSet;
    }


// first-commit lines 316-410
    public TaggedHolder(RemoteProxy remoteProxy) {
        // Kind 29 wraps the remote proxy that every remote method below reads back from primary;
        // ConnectionChecks.g receives it before it is stored.
        this.kind = 29;
        new HashMap();
        new HashMap();
        ConnectionChecks.g(remoteProxy);
        this.primary = remoteProxy;
    }

    /**
     * Sends options through transaction code 11 and turns the returned binder into a result
     * object; a null binder gives a null return.
     */
    public final Result getRemoteMapView(Options options) {
        try {
            RemoteBase remoteBase = (RemoteProxy) this.primary;
            Parcel parcel = remoteBase.p0();
            ParcelCodec.b(parcel, options);
            Parcel resultParcel = remoteBase.o0(parcel, 11);
            ResultHolder resultHolder = ResultStub.s0(resultParcel.readStrongBinder());
            // The reply parcel is recycled right after its binder is read, so nothing may read
            // from resultParcel after this point.
            resultParcel.recycle();
            if (resultHolder != null) {
                // options.B equal to 1 selects the ResultImpl wrapper; any other value gets a
                // plain Result around the same holder.
                if (options.B == 1) {
                    return new ResultImpl(resultHolder);
                }
                return new Result(resultHolder);
            }
            return null;
        }
        catch (RemoteException e6) {
            // RemoteException is checked and this method declares no throws, so y_2 is unchecked
            // and callers see the failed remote call as a runtime exception.
            throw new y_2(e6);
        }
    }

    /**
     * The flag is written as an int, 1 for true and 0 for false, and sent with transaction code
     * 22.
     */
    public final void writeBooleanRemote(boolean bl) {
        RemoteBase remoteBase = (RemoteProxy) this.primary;
        try {
            Parcel parcel = remoteBase.p0();
            int n2 = ParcelCodec.a;
            parcel.writeInt(bl ? 1 : 0);
            remoteBase.r0(parcel, 22);
            return;
        }
        catch (RemoteException e10) {
            throw new y_2(e10);
        }
    }

    public final void registerRemoteCallback(Callback callback) {
        RemoteBase remoteBase = (RemoteProxy) this.primary;
        try {
            // The callback is wrapped before parceling so the remote side receives the
            // CallbackWrapper rather than the caller's object; transaction code 30 carries it.
            CallbackWrapper wrapper = new CallbackWrapper(callback);
            Parcel parcel = remoteBase.p0();
            ParcelCodec.c(parcel, wrapper);
            remoteBase.r0(parcel, 30);
            return;
        }
        catch (RemoteException e9) {
            throw new y_2(e9);
        }
    }

    /**
     * The settings proxy is fetched once through transaction 25 and cached in secondary; later
     * calls return the cached adapter without another remote call.
     */
    public final MultiCallbackAdapter getUiSettings() {
        try {
            if ((MultiCallbackAdapter) this.secondary == null) {
                RemoteBase remoteBase = (RemoteProxy) this.primary;
                Parcel parcel = remoteBase.o0(remoteBase.p0(), 25);
                IBinder binder = parcel.readStrongBinder();
                UiSettingsProxy uiSettings;
                if (binder == null) {
                    uiSettings = null;
                } else {
                    // When the binder lives in this process, queryLocalInterface may return an
                    // existing UiSettingsProxy, which is used directly; otherwise a new proxy is
                    // built around the binder with the same descriptor.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    uiSettings = localInterface instanceof UiSettingsProxy ? (UiSettingsProxy) localInterface
                            : new UiSettingsProxy(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4);
                }
                parcel.recycle();
                // Even when the binder was null, an adapter around the null proxy is created and
                // cached, so the remote call is not repeated.
                this.secondary = new MultiCallbackAdapter(uiSettings, 15);
            }
            return (MultiCallbackAdapter) this.secondary;
        }
        catch (RemoteException e11) {
            throw new y_2(e11);
        }
    }


// first-commit lines 429-433
    public TaggedHolder(ManagerFactory managerFactory) {
        // Kind 1 maps lifecycles to their managers in primary and keeps the factory in secondary.
        this.kind = 1;
        this.primary = new HashMap();
        this.secondary = managerFactory;
    }

// first-commit lines 450-569
    public final synchronized ArrayList findAssignable(Class clazz, Class clazz2) {
        // Walks the names in list order and, for each, the entries registered under it, collecting
        // an entry's b type when entry.a accepts clazz and clazz2 accepts entry.b. Example: names
        // x and y that both list an entry with the same b add that type once, because contains
        // skips duplicates. Names with no entry list are skipped.
        ArrayList details;
        details = new ArrayList();
        ArrayList names = (ArrayList) this.primary;
        int size = names.size();
        int index = 0;
        while (index < size) {
            String string = (String) names.get(index);
            index++;
            List componentVector = (List) ((HashMap) this.secondary).get(string);
            if (componentVector == null) continue;
            for (TypeEntry component : (List<TypeEntry>)componentVector) {
                if (!component.a.isAssignableFrom(clazz) || !clazz2.isAssignableFrom(component.b) || details.contains(component.b)) continue;
                details.add(component.b);
            }
        }
        return details;
    }

    /**
     * Returns the manager already cached for this lifecycle; only a miss builds a new one, so
     * started has an effect only on the first call for each lifecycle.
     */
    public final com.bumptech.glide.m_2 getOrCreateManager(Context context, com.bumptech.glide.b_2 glide, v_2 lifecycle,
            androidx.fragment.app.w0_2 fragmentManager, boolean started) {
        ThreadAssert.a();
        ThreadAssert.a();
        HashMap managers = (HashMap) this.primary;
        com.bumptech.glide.m_2 manager = (com.bumptech.glide.m_2) managers.get(lifecycle);
        if (manager == null) {
            LifecycleWrapper lifecycleWrapper = new LifecycleWrapper(lifecycle);
            ManagerFactory managerFactory = (ManagerFactory) this.secondary;
            ManagerTreeNode treeNode = new ManagerTreeNode(this, fragmentManager);
            com.bumptech.glide.m_2 created = new com.bumptech.glide.m_2(glide, lifecycleWrapper, treeNode, context);
            // The map is keyed by the lifecycle object itself, so later calls with the same
            // lifecycle get this same manager.
            managers.put(lifecycle, created);
            lifecycleWrapper.p(new LifecycleRemovalListener(this, lifecycle));
            // created.m() runs only for a freshly created manager, and only when started is true.
            if (started) {
                created.m();
            }
            return created;
        }
        return manager;
    }

    /**
     * Kind 12 builds a map writer: primary keeps the comparator and secondary a TreeMap sorted by
     * it, so keys come out in comparator order and a repeated key replaces the earlier value.
     * Other kinds, such as the 11 used by putList, build a list writer with an ArrayList in
     * secondary.
     */
    public TaggedHolder(Comparator comparator, int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                Preconditions.h(comparator, "fieldNameComparator == null");
                this.primary = comparator;
                this.secondary = new TreeMap(comparator);
                return;
            default:
                this.secondary = new ArrayList();
                this.primary = comparator;
        }
    }

    @Override
    public void addNestedMap(NestedWriter dataMapWriter) {
        // Assumes a list writer, whose secondary is an ArrayList; a child map writer with the same
        // comparator is filled by dataMapWriter.c and its TreeMap is then appended.
        Comparator comparator = (Comparator)this.primary;
        TaggedHolder dataMapWriter2 = new TaggedHolder(comparator, 12);
        dataMapWriter.c(dataMapWriter2);
        ((ArrayList)this.secondary).add(((TreeMap) dataMapWriter2.secondary));
    }
    /**
     * The put methods assume a kind-12 writer and store straight into its TreeMap.
     */
    @Override
    public void putBoolean(final String name, final Boolean value) {
        ((TreeMap)this.secondary).put(name, value);
    }
    @Override
    public void putInteger(Integer n, String string) {
        ((TreeMap)this.secondary).put(string, n);
    }
    @Override
    public void putNestedMap(String fieldName, NestedWriter dataMapWriter) {
        TreeMap treeMap = (TreeMap)this.secondary;
        // A null writer records the field with a null value instead of omitting it, so the key
        // still appears in the map.
        if (dataMapWriter == null) {
            treeMap.put(fieldName, null);
        } else {
            Comparator secondary = (Comparator) this.primary;
            // The child shares this writer's comparator, so nested maps order their keys the same
            // way as the parent.
            TaggedHolder dataMapWriter2 = new TaggedHolder(secondary, 12);
            dataMapWriter.c(dataMapWriter2);
            ((TreeMap)this.secondary).put(fieldName, (TreeMap)dataMapWriter2.secondary);
        }
    }
    @Override
    public void putString(final String name, final String value) {
        ((TreeMap)this.secondary).put(name, value);
    }

    @Override
    public void putList(String string, ListWriter listWriter) {
        TreeMap treeMap = (TreeMap)this.secondary;
        // As with nested maps, a null list writer stores an explicit null under the key.
        if (listWriter == null) {
            treeMap.put(string, null);
            return;
        }
        // Kind 11 gives the child an ArrayList, which listWriter.y fills before it is stored under
        // the key.
        TaggedHolder listWriter2 = new TaggedHolder((Comparator) this.primary, 11);
        listWriter.y(listWriter2);
        ((TreeMap)this.secondary).put(string, (ArrayList)listWriter2.secondary);
    }

    @Override
    public Object execute(Object store) {
        // Passes primary's f() result as the collection and the call context's d as headers to
        // RecordStore.a, and returns whatever that call returns.
        return ((RecordStore) store).a(
                (Collection) ((com.apollographql.apollo.api.internal.d_2) this.primary).f(),
                (HeaderSet) ((CallContext) this.secondary).d);
    }

// first-commit lines 571-596
    public TaggedHolder(Source source) {
        // Kind 14 copies source.d into primary, or null when no source is given.
        this.kind = 14;
        if (source == null) {
            this.primary = null;
        }
        else {
            this.primary = source.d;
        }
    }
    @Override
    public Object readValue(MultiCallbackAdapter reader) {
        MultiCallbackAdapter jsonAdapter2 = (MultiCallbackAdapter)this.secondary;
        MultiCallbackAdapter jsonAdapter = (MultiCallbackAdapter)this.primary;
        // The next token is peeked on the JsonReader held by primary: an array is read by
        // secondary's B, an object by the static C, and anything else by reader.w.
        if (((JsonReader)jsonAdapter.d).p() == JsonToken.BEGIN_ARRAY) {
            return jsonAdapter2.B(reader);
        }
        if (((JsonReader)jsonAdapter.d).p() == JsonToken.BEGIN_OBJECT) {
            return MultiCallbackAdapter.C(reader);
        }
        return reader.w();
    }

// first-commit lines 604-633
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // The bitmap is stored on the holder in primary before imageHolder.l points at it, so b()
        // runs with the loaded bitmap already attached.
        final Object primary = this.primary;
        ((TaggedHolder)primary).secondary = bitmap;
        final ImageHolder imageHolder = (ImageHolder)this.secondary;
        imageHolder.l = (TaggedHolder)primary;
        imageHolder.b();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 9: {
                // Prints the nine entries of the Variable's s array, space-separated between "[ "
                // and "] ", followed by the Variable itself; with a null Variable the entries are
                // left out.
                Variable variable = (Variable) this.primary;
                String s = "[ ";
                if (variable != null) {
                    for (int i = 0; i < 9; i++) {
                        s = ObjectUtils.m(s).append(((Variable) this.primary).s[i]).append(" ").toString();
                    }
                }
                return ObjectUtils.n(s, "] ").append((Variable) this.primary).toString();
            }
            default:
                return super.toString();
        }
    }

// first-commit lines 727-1034
    public boolean prepareActionMode(ActionModeCompat mode, Menu menu) {
        final ViewGroup viewGroup = ((ActionModeHost)this.secondary).M;
        final WeakHashMap weakHashMap = ViewCompat.a;
        l0_2.c(viewGroup);
        final FontResult result = (FontResult)this.primary;
        final ActionMode.Callback callback = (ActionMode.Callback)result.d;
        final ActionModeWrapper m = result.m(mode);
        final r2_2 p = (r2_2)result.p;
        // Wrapped menus are cached in result.p keyed by the raw menu, so repeated prepares for the
        // same menu reuse one MenuWrapper instead of building a new one each time.
        Menu menu2 = (Menu)p.get((Object)menu);
        if (menu2 == null) {
            menu2 = new MenuWrapper((Context)result.e, (SupportMenu)menu);
            p.put((Object)menu, (Object)menu2);
        }
        // The wrapped ActionMode.Callback's prepare result is returned unchanged.
        return callback.onPrepareActionMode(m, menu2);
    }

    public void finishActionMode(ActionModeCompat mode) {
        // The client's destroy callback runs first, with the same wrapped mode, before the host's
        // state is torn down.
        final FontResult callbackWrapper = (FontResult)this.primary;
        ((ActionMode.Callback)callbackWrapper.d).onDestroyActionMode(callbackWrapper.m(mode));
        final ActionModeHost host = (ActionModeHost)this.secondary;
        if (host.H != null) {
            host.w.getDecorView().removeCallbacks(host.I);
        }
        // If an animator is already held in host.J it is passed to b() before a new one replaces
        // it; the new animator takes host.G to alpha 0 and reports to an ActionModeListener of
        // kind 2.
        if (host.G != null) {
            ViewPropertyAnimatorCompat b = host.J;
            if (b != null) {
                b.b();
            }
            final ViewPropertyAnimatorCompat a = ViewCompat.a(host.G);
            a.a(0.0f);
            (host.J = a).d(new ActionModeListener(this, 2));
        }
        host.F = null;
        final ViewGroup m = host.M;
        final WeakHashMap weakHashMap = ViewCompat.a;
        l0_2.c(m);
        host.I();
    }

    /**
     * Does work only when writes is zero or negative. The check for -1 is repeated inside the
     * transaction so OsObjectStore.e runs only if the value is still -1 once the transaction has
     * begun; if it changed meanwhile, the transaction commits with no change.
     */
    public void commitIfEmpty(int writes) {
        io.realm.d_2 realm = (io.realm.f_2) this.secondary;
        if (writes <= 0) {
            io.realm.f0_2 config = (io.realm.f0_2) this.primary;
            // getClass() is called only for its side effect of throwing NullPointerException when
            // config.c is null; its result is discarded.
            config.c.getClass();
            if (OsObjectStore.c(realm.p) == -1) {
                realm.p.beginTransaction();
                if (OsObjectStore.c(realm.p) == -1) {
                    OsObjectStore.e(realm.p);
                }
                realm.p.commitTransaction();
            }
        }
    }

    /**
     * Kind 16 seeds the generator cache with the one-coefficient polynomial {1} at index 0, so
     * that after extension list.get(k) exists for every k up to the requested count.
     */
    public TaggedHolder(ReedSolomonField field) {
        this.kind = 16;
        this.primary = field;
        final ArrayList list = new ArrayList();
        this.secondary = list;
        list.add(new ReedSolomonPoly(field, new int[] { 1 }));
    }

    /**
     * Fills the last errorCorrectionBytes slots of array from its leading data slots. Example: an
     * array of length 10 with 4 correction bytes gives n2 = 6 data values in 0..5 and correction
     * values written to 6..9. Zero correction bytes, or an array no longer than
     * errorCorrectionBytes, throws.
     */
    public void generateErrorCorrection_withPersiosource_main(int errorCorrectionBytes, final int[] array) {
        final ReedSolomonField reedSolomonField = (ReedSolomonField) this.primary;
        if (errorCorrectionBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        final int n2 = array.length - errorCorrectionBytes;
        if (n2 <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        final ArrayList list = (ArrayList)this.secondary;

        // extend the cached generator polynomials up to the requested degree
        if (errorCorrectionBytes >= list.size()) {
            ReedSolomonPoly genPoly = (ReedSolomonPoly)ObjectUtils.g(list, 1);
            // Starting at the current list size, one entry is appended per index up to
            // errorCorrectionBytes inclusive, each built with g from the previous entry and {1,
            // the field's table a at offset g + index - 1}. Example: a cache of size 1 asked for 3
            // appends entries 1, 2 and 3, after which list.get(3) exists.
            for (int errorCorrectionBytes2 = list.size(); errorCorrectionBytes2 <= errorCorrectionBytes; ++errorCorrectionBytes2) {

                int[] coefficients = new int[2];
                coefficients[0] = 1;
                coefficients[1] = reedSolomonField.a[reedSolomonField.g + (errorCorrectionBytes2 - 1)];
                ReedSolomonPoly nextGenPoly = new ReedSolomonPoly(reedSolomonField, coefficients);

                genPoly = genPoly.g(nextGenPoly);
                list.add(genPoly);
            }
        }

        final ReedSolomonPoly polynom = (ReedSolomonPoly) list.get(errorCorrectionBytes);
        int[] data = new int[n2];
        // Only the data part is copied, so the caller's correction slots are never read as input.
        System.arraycopy(array, 0, data, 0, n2);
        if (data.length == 0) {
            throw new IllegalArgumentException();
        }
        if (data.length <= 1 || data[0] != 0) {
            // do nothing!
        }
        else {
            // strip leading zero coefficients
            int firstNonZero = 1;
            // Example: data {0, 0, 5, 7} gives firstNonZero = 2 and becomes {5, 7}; data that is
            // all zero collapses to {0}. A single value or a nonzero first value is kept as is.
            while (firstNonZero < data.length && data[firstNonZero] == 0) {
                firstNonZero++;
            }

            if (firstNonZero == data.length) {
                data = new int[] {0};
            }
            else {
                int[] sensibleCoefficients = new int[data.length - firstNonZero];
                System.arraycopy(data, firstNonZero, sensibleCoefficients, 0,
                        sensibleCoefficients.length);
                data = sensibleCoefficients;
            }
        }
        // shift the data polynomial up by the number of error correction coefficients
        int n5 = data.length;
        if (errorCorrectionBytes < 0) {
            throw new IllegalArgumentException();
        }
        // The new array has errorCorrectionBytes extra trailing zeros after the data, each data
        // value first passed through the field's c with 1. Example: data {5, 7} and 4 correction
        // bytes give 6 coefficients, the last 4 zero.
        int[] coefficients = new int[n5 + errorCorrectionBytes];
        for (int i = 0; i < n5; ++i) {
            coefficients[i] = reedSolomonField.c(data[i], 1);
        }
        ReedSolomonPoly poly2 = new ReedSolomonPoly(reedSolomonField, coefficients);
        ReedSolomonPoly[] array2;
        // Both checks run before dividing: the generator must come from this same field and must
        // not satisfy e(), otherwise IllegalArgumentException is thrown.
        if (!reedSolomonField.equals(polynom.a)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (polynom.e()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        // polynomial long division by the generator
        ReedSolomonPoly quotient = reedSolomonField.c;
        // c is derived once from the generator's coefficient at d() and reused on every loop pass.
        int c = reedSolomonField.b(polynom.c(polynom.d()));

        // The loop ends once poly2.d() falls below the generator's d() or poly2.e() holds; poly2
        // then holds the values written back as the remainder.
        while (poly2.d() >= polynom.d() && !poly2.e()) {
            final int n8 = poly2.d() - polynom.d();
            final int c2 = reedSolomonField.c(poly2.c(poly2.d()), c);
            final ReedSolomonPoly polynom2 = polynom.h(n8, c2);
            quotient = quotient.a(reedSolomonField.a(n8, c2));
            poly2 = poly2.a(polynom2);
        }
        array2 = new ReedSolomonPoly[] { quotient, poly2 };

        // array2[1].b is the remainder
        int remainder[] = array2[1].b;
        // A remainder shorter than errorCorrectionBytes is right-aligned by zero-filling the gap
        // first. Example: 4 correction bytes, n2 = 6 and a 3-value remainder set array[6] = 0 and
        // copy the remainder into 7..9.
        int paddingNeeded = errorCorrectionBytes - remainder.length;
        for (int j = 0; j < paddingNeeded; j++) {
            array[n2 + j] = 0;
        }
        System.arraycopy(remainder, 0, array, n2 + paddingNeeded, remainder.length);

    }

    @Override
    public void accept(final Object o, final Object o2) {
        // primary holds the connection creator and secondary the string written as the request
        // parcel's first field.
        final ConnectionCreator castConnectionCreator = (ConnectionCreator)this.primary;
        final String s = (String)this.secondary;
        final ConnectionSource googleApiClient = (CastConnection)o;
        final ResultTask taskCompletionSource = (ResultTask)o2;
        final CastLogger logger = ConnectionCreator.F;
        // ConnectionChecks.i receives the "Not connected to device" message together with j()'s
        // result before any parcel is built.
        ConnectionChecks.i("Not connected to device", castConnectionCreator.j());
        final Context h = googleApiClient.h;
        final com.google.android.gms.common.api.h_2 options = new com.google.android.gms.common.api.h_2(-1, -1, 0, true);
        final RemoteBase remoteBase = (CastService)googleApiClient.s();
        final com.google.android.gms.common.api.g_2 wrapper = new com.google.android.gms.common.api.g_2(options);
        final Parcel p0 = remoteBase.p0();
        p0.writeString(s);
        d0_2.c(p0, wrapper);
        // Transaction code 5 carries the string followed by the wrapped h_2 options built from -1,
        // -1, 0 and true.
        remoteBase.s0(p0, 5);
        // Under the lock on r only one task is kept in o: if one is already pending, the new task
        // is given a Status with code 2001 wrapped in f_2 and is not stored.
        synchronized (castConnectionCreator.r) {
            if (castConnectionCreator.o != null) {
                final Status o3 = new Status(2001, null, null, null);
                taskCompletionSource.a(new com.google.android.gms.common.api.f_2(o3));
            }
            else {
                castConnectionCreator.o = taskCompletionSource;
            }
        }
    }

    @Override
    public int measureWidth() {
        // Width follows the parent only when the parent is a View whose layout width is not
        // WRAP_CONTENT (-2); otherwise HeartBeatStore.b() supplies it.
        HeartBeatStore googleDefaultHeaderProvider = (HeartBeatStore)this.primary;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton)this.secondary;
        if (!(extendedFloatingActionButton.getParent() instanceof View)) {
            return googleDefaultHeaderProvider.b();
        }
        View view = (View)extendedFloatingActionButton.getParent();
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null || layoutParams.width != -2) {
            int paddingStart = view.getPaddingLeft();
            int paddingEnd = view.getPaddingRight();
            int paddingHorizontal = paddingStart + paddingEnd;
            int marginHorizontal = 0;
            if ((extendedFloatingActionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)extendedFloatingActionButton.getLayoutParams();
                if (marginLayoutParams != null) {
                    int leftMargin = marginLayoutParams.leftMargin;
                    int rightMargin = marginLayoutParams.rightMargin;
                    marginHorizontal = leftMargin + rightMargin;
                }
            }
            // Example: a parent 400 wide with 16 of padding on each side and button margins of 8
            // on each side gives 400 - 16 - 32 = 352.
            return view.getWidth() - marginHorizontal - paddingHorizontal;
        }
        return googleDefaultHeaderProvider.b();
    }
    @Override
    public int measureHeight() {
        // S selects the height rule: -1 (MATCH_PARENT) fills the parent minus vertical margins and
        // padding, 0 or -2 use the measured height of the view in d, and any other value is
        // returned as a fixed height. Example: S = 120 returns 120.
        HeartBeatStore googleDefaultHeaderProvider = (HeartBeatStore)this.primary;
        View measuredView = (ExtendedFloatingActionButton)googleDefaultHeaderProvider.d;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton)this.secondary;
        int heightDefault = extendedFloatingActionButton.S;
        if (heightDefault == -1) {
            // Filling the parent falls back to the measured height when there is no View parent or
            // the parent itself wraps its content (-2).
            if (!(extendedFloatingActionButton.getParent() instanceof View)) {
                return measuredView.getMeasuredHeight();
            }
            View view = (View)extendedFloatingActionButton.getParent();
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null || layoutParams.height != -2) {
                int paddingTop = view.getPaddingTop();
                int paddingBottom = view.getPaddingBottom();
                int paddingVertical = paddingTop + paddingBottom;
                int marginVertical = 0;
                if ((extendedFloatingActionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)extendedFloatingActionButton.getLayoutParams();
                    if (marginLayoutParams != null) {
                        int topMargin = marginLayoutParams.topMargin;
                        int bottomMargin = marginLayoutParams.bottomMargin;
                        marginVertical = topMargin + bottomMargin;
                    }
                }
                return view.getHeight() - marginVertical - paddingVertical;
            }
            else {
                return measuredView.getMeasuredHeight();
            }
        }
        else if (heightDefault != 0 && heightDefault != -2) {
            return heightDefault;
        }
        else {
            return measuredView.getMeasuredHeight();
        }
    }
    @Override
    public int getMaxLines() {
        return ((ExtendedFloatingActionButton) this.secondary).L;
    }
    @Override
    public int getMinHeight() {
        return ((ExtendedFloatingActionButton) this.secondary).K;
    }
    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.secondary;
        int heightDefault = extendedFloatingActionButton.S;
        // Width is always MATCH_PARENT (-1); a height S of 0 becomes WRAP_CONTENT (-2), and any
        // other S, including -1, is used as given.
        return new ViewGroup.LayoutParams(-1, heightDefault == 0 ? -2 : heightDefault);
    }


// TaggedHolder.buildCastUrl (static; no caller) + import: Cast SDK CastMediaControlIntent.categoryForCast(applicationId, namespaces)
import app.dispatch.PatternHolder;

    /**
     * Builds a category string from primary (an application ID or null) and secondary (a namespace
     * collection or null), ending in "//ALLOW_IPV6". Traces: ID "abc1" without namespaces gives
     * CATEGORY_CAST + "/ABC1///ALLOW_IPV6"; neither set gives CATEGORY_CAST + "////ALLOW_IPV6";
     * namespaces a and b without an ID give CATEGORY_CAST + "//a,b//ALLOW_IPV6".
     */
    public static String buildCastUrl(final TaggedHolder audioCastUrlBuilder)
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("com.google.android.gms.cast.CATEGORY_CAST");

        boolean b = false;
        String audioCastApp = null;
        Collection audioNameSpace = null;

        String s0 = null;
        if (audioCastUrlBuilder.primary != null) {
            // The ID is upper-cased with Locale.ROOT so the check does not depend on the device
            // locale, and it must then be hex digits only; otherwise IllegalArgumentException
            // names the ID as given. Example: "abc1" passes as "ABC1", while "xyz" throws.
            String s = ((String)audioCastUrlBuilder.primary).toUpperCase(Locale.ROOT);
            if (!s.matches("[A-F0-9]+")) {
                throw new IllegalArgumentException("Invalid application ID: ".concat((String)audioCastUrlBuilder.primary));
            }
            sb.append("/").append(s);
            s0 = s;
            audioCastApp = (String)audioCastUrlBuilder.primary;
        }
        audioNameSpace = (Collection)audioCastUrlBuilder.secondary;
        if (audioNameSpace != null) {
            // A non-null but empty namespace collection throws, while a null one skips the
            // namespace segment.
            if (audioNameSpace.isEmpty()) {
                throw new IllegalArgumentException("Must specify at least one namespace");
            }
            b = audioCastApp != null;
            if (s0 == null) {
                sb.append("/");
            }
            sb.append("/");

            boolean b2 = true;
            for (String name : (Collection<String>)audioNameSpace) {
                PatternHolder.b(name);
                // Namespaces are joined with commas; b2 is true only before the first one.
                if (!b2) {
                    sb.append(",");
                }
                // Names that PatternHolder.a does not match are rebuilt character by character:
                // letters, digits, '_', '-', '.' and ':' stay, and every other character becomes
                // '%' plus its code as four lowercase hex digits. Example: a space becomes
                // "%0020".
                if (!PatternHolder.a.matcher(name).matches()) {
                    final StringBuilder sb2 = new StringBuilder(name.length());
                    for (int i = 0; i < name.length(); ++i) {
                        final char char1 = name.charAt(i);
                        if (('A' <= char1 && char1 <= 'Z')
                                || ('a' <= char1 && char1 <= 'z')
                                || ('0' <= char1 && char1 <= '9')
                                || char1 == '_'
                                || char1 == '-'
                                || char1 == '.'
                                || char1 == ':') {
                            sb2.append(char1);
                        }
                        else {
                            sb2.append(String.format("%%%04x", (int)char1));
                        }
                    }
                    name = sb2.toString();
                }
                sb.append(name);
                b2 = false;
            }
        }
        else if (audioCastApp != null) {
            b = true;
        }
        // This slash is added only when b is false and there are no namespaces, which happens only
        // when both the ID and the namespaces are null.
        if (1  !=  (b ? 1 : 0)) {
            if (audioNameSpace == null) {
                sb.append("/");
            }
        }

        if (audioNameSpace == null) {
            sb.append("/");
        }
        sb.append("//ALLOW_IPV6");
        return sb.toString();
    }


// first-commit lines 517-596
    @Override
    public void addNestedMap(NestedWriter dataMapWriter) {
        // The new child map writer is appended to this list writer's ArrayList after
        // dataMapWriter.c has filled it.
        Comparator comparator = (Comparator)this.primary;
        TaggedHolder dataMapWriter2 = new TaggedHolder(comparator, 12);
        dataMapWriter.c(dataMapWriter2);
        ((ArrayList)this.secondary).add(((TreeMap) dataMapWriter2.secondary));
    }
    @Override
    public void putBoolean(final String name, final Boolean value) {
        ((TreeMap)this.secondary).put(name, value);
    }
    @Override
    public void putInteger(Integer n, String string) {
        ((TreeMap)this.secondary).put(string, n);
    }
    @Override
    public void putNestedMap(String fieldName, NestedWriter dataMapWriter) {
        TreeMap treeMap = (TreeMap)this.secondary;
        // Passing null stores an explicit null value, so the field name still appears among the
        // keys.
        if (dataMapWriter == null) {
            treeMap.put(fieldName, null);
        } else {
            Comparator secondary = (Comparator) this.primary;
            TaggedHolder dataMapWriter2 = new TaggedHolder(secondary, 12);
            dataMapWriter.c(dataMapWriter2);
            ((TreeMap)this.secondary).put(fieldName, (TreeMap)dataMapWriter2.secondary);
        }
    }
    @Override
    public void putString(final String name, final String value) {
        ((TreeMap)this.secondary).put(name, value);
    }

    @Override
    public void putList(String string, ListWriter listWriter) {
        TreeMap treeMap = (TreeMap)this.secondary;
        // A null list writer likewise leaves a null entry under the key rather than skipping it.
        if (listWriter == null) {
            treeMap.put(string, null);
            return;
        }
        // The list child is built as kind 11 so its secondary is an ArrayList, and it shares the
        // comparator for any maps nested inside it.
        TaggedHolder listWriter2 = new TaggedHolder((Comparator) this.primary, 11);
        listWriter.y(listWriter2);
        ((TreeMap)this.secondary).put(string, (ArrayList)listWriter2.secondary);
    }

    @Override
    public Object execute(Object store) {
        // The collection comes from primary's f() and the header set from the call context's d.
        return ((RecordStore) store).a(
                (Collection) ((com.apollographql.apollo.api.internal.d_2) this.primary).f(),
                (HeaderSet) ((CallContext) this.secondary).d);
    }

    public TaggedHolder(Source source) {
        this.kind = 14;
        // Without a source, primary stays null.
        if (source == null) {
            this.primary = null;
        }
        else {
            this.primary = source.d;
        }
    }
    @Override
    public Object readValue(MultiCallbackAdapter reader) {
        MultiCallbackAdapter jsonAdapter2 = (MultiCallbackAdapter)this.secondary;
        MultiCallbackAdapter jsonAdapter = (MultiCallbackAdapter)this.primary;
        // Array tokens go to secondary's B, object tokens to the static C, and every other token
        // to reader.w.
        if (((JsonReader)jsonAdapter.d).p() == JsonToken.BEGIN_ARRAY) {
            return jsonAdapter2.B(reader);
        }
        if (((JsonReader)jsonAdapter.d).p() == JsonToken.BEGIN_OBJECT) {
            return MultiCallbackAdapter.C(reader);
        }
        return reader.w();
    }

// first-commit lines 604-1033
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // The holder receives the bitmap before imageHolder.l is set and b() is called, so b()
        // sees the bitmap.
        final Object primary = this.primary;
        ((TaggedHolder)primary).secondary = bitmap;
        final ImageHolder imageHolder = (ImageHolder)this.secondary;
        imageHolder.l = (TaggedHolder)primary;
        imageHolder.b();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 9: {
                Variable variable = (Variable) this.primary;
                String s = "[ ";
                if (variable != null) {
                    // The loop reads exactly nine entries of s, so whenever primary is set its s
                    // array must have at least nine elements.
                    for (int i = 0; i < 9; i++) {
                        s = ObjectUtils.m(s).append(((Variable) this.primary).s[i]).append(" ").toString();
                    }
                }
                return ObjectUtils.n(s, "] ").append((Variable) this.primary).toString();
            }
            default:
                return super.toString();
        }
    }

    public static String buildCastUrl(final TaggedHolder audioCastUrlBuilder)
    {
        // Output always starts with the CATEGORY_CAST prefix and ends with "//ALLOW_IPV6"; the
        // slashes between depend on which of ID and namespaces are set. Example: ID "0a" with the
        // single namespace x gives prefix + "/0A/x//ALLOW_IPV6".
        final StringBuilder sb = new StringBuilder();
        sb.append("com.google.android.gms.cast.CATEGORY_CAST");

        boolean b = false;
        String audioCastApp = null;
        Collection audioNameSpace = null;

        String s0 = null;
        if (audioCastUrlBuilder.primary != null) {
            String s = ((String)audioCastUrlBuilder.primary).toUpperCase(Locale.ROOT);
            // A null ID skips validation, but a non-null ID with any non-hex character, or an
            // empty one, fails the "+" pattern and throws.
            if (!s.matches("[A-F0-9]+")) {
                throw new IllegalArgumentException("Invalid application ID: ".concat((String)audioCastUrlBuilder.primary));
            }
            sb.append("/").append(s);
            s0 = s;
            audioCastApp = (String)audioCastUrlBuilder.primary;
        }
        audioNameSpace = (Collection)audioCastUrlBuilder.secondary;
        if (audioNameSpace != null) {
            if (audioNameSpace.isEmpty()) {
                throw new IllegalArgumentException("Must specify at least one namespace");
            }
            b = audioCastApp != null;
            // Without an ID, an extra slash is written so the namespace list still starts after
            // "//".
            if (s0 == null) {
                sb.append("/");
            }
            sb.append("/");

            boolean b2 = true;
            for (String name : (Collection<String>)audioNameSpace) {
                PatternHolder.b(name);
                if (!b2) {
                    sb.append(",");
                }
                if (!PatternHolder.a.matcher(name).matches()) {
                    final StringBuilder sb2 = new StringBuilder(name.length());
                    for (int i = 0; i < name.length(); ++i) {
                        final char char1 = name.charAt(i);
                        if (('A' <= char1 && char1 <= 'Z')
                                || ('a' <= char1 && char1 <= 'z')
                                || ('0' <= char1 && char1 <= '9')
                                || char1 == '_'
                                || char1 == '-'
                                || char1 == '.'
                                || char1 == ':') {
                            sb2.append(char1);
                        }
                        else {
                            // A Java char is 16 bits, so %04x writes exactly four hex digits.
                            // Example: '/' (0x2f) becomes "%002f".
                            sb2.append(String.format("%%%04x", (int)char1));
                        }
                    }
                    name = sb2.toString();
                }
                sb.append(name);
                b2 = false;
            }
        }
        else if (audioCastApp != null) {
            b = true;
        }
        if (1  !=  (b ? 1 : 0)) {
            if (audioNameSpace == null) {
                sb.append("/");
            }
        }

        if (audioNameSpace == null) {
            sb.append("/");
        }
        sb.append("//ALLOW_IPV6");
        return sb.toString();
    }

    public boolean prepareActionMode(ActionModeCompat mode, Menu menu) {
        final ViewGroup viewGroup = ((ActionModeHost)this.secondary).M;
        final WeakHashMap weakHashMap = ViewCompat.a;
        l0_2.c(viewGroup);
        final FontResult result = (FontResult)this.primary;
        final ActionMode.Callback callback = (ActionMode.Callback)result.d;
        final ActionModeWrapper m = result.m(mode);
        final r2_2 p = (r2_2)result.p;
        // The wrapper map lives in result.p, so wrappers persist across prepare calls for as long
        // as that FontResult does.
        Menu menu2 = (Menu)p.get((Object)menu);
        if (menu2 == null) {
            menu2 = new MenuWrapper((Context)result.e, (SupportMenu)menu);
            p.put((Object)menu, (Object)menu2);
        }
        return callback.onPrepareActionMode(m, menu2);
    }

    public void finishActionMode(ActionModeCompat mode) {
        final FontResult callbackWrapper = (FontResult)this.primary;
        ((ActionMode.Callback)callbackWrapper.d).onDestroyActionMode(callbackWrapper.m(mode));
        final ActionModeHost host = (ActionModeHost)this.secondary;
        if (host.H != null) {
            host.w.getDecorView().removeCallbacks(host.I);
        }
        if (host.G != null) {
            ViewPropertyAnimatorCompat b = host.J;
            if (b != null) {
                b.b();
            }
            final ViewPropertyAnimatorCompat a = ViewCompat.a(host.G);
            a.a(0.0f);
            (host.J = a).d(new ActionModeListener(this, 2));
        }
        host.F = null;
        final ViewGroup m = host.M;
        final WeakHashMap weakHashMap = ViewCompat.a;
        l0_2.c(m);
        // host.I() runs last, after F has been cleared and the fade, if any, has started.
        host.I();
    }

    public void commitIfEmpty(int writes) {
        io.realm.d_2 realm = (io.realm.f_2) this.secondary;
        // Any positive writes count returns at once without checking the store.
        if (writes <= 0) {
            io.realm.f0_2 config = (io.realm.f0_2) this.primary;
            config.c.getClass();
            if (OsObjectStore.c(realm.p) == -1) {
                realm.p.beginTransaction();
                // Rechecked after beginTransaction so the decision rests on the value seen inside
                // the transaction.
                if (OsObjectStore.c(realm.p) == -1) {
                    OsObjectStore.e(realm.p);
                }
                realm.p.commitTransaction();
            }
        }
    }

    public TaggedHolder(ReedSolomonField field) {
        this.kind = 16;
        this.primary = field;
        final ArrayList list = new ArrayList();
        this.secondary = list;
        // The cache always holds at least this entry, so list.size() starts at 1.
        list.add(new ReedSolomonPoly(field, new int[] { 1 }));
    }

    public void generateErrorCorrection_withPersiosource_main(int errorCorrectionBytes, final int[] array) {
        final ReedSolomonField reedSolomonField = (ReedSolomonField) this.primary;
        // Zero correction bytes, and an array no longer than the correction count, are rejected
        // before the cache is touched.
        if (errorCorrectionBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        final int n2 = array.length - errorCorrectionBytes;
        if (n2 <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        final ArrayList list = (ArrayList)this.secondary;

        // extend the cached generator polynomials up to the requested degree
        if (errorCorrectionBytes >= list.size()) {
            ReedSolomonPoly genPoly = (ReedSolomonPoly)ObjectUtils.g(list, 1);
            // The loop appends only missing indices, so repeated calls with the same or a smaller
            // count reuse cached entries. Example: after a call with 4, a call with 3 skips the
            // loop and reads list.get(3).
            for (int errorCorrectionBytes2 = list.size(); errorCorrectionBytes2 <= errorCorrectionBytes; ++errorCorrectionBytes2) {

                int[] coefficients = new int[2];
                coefficients[0] = 1;
                coefficients[1] = reedSolomonField.a[reedSolomonField.g + (errorCorrectionBytes2 - 1)];
                ReedSolomonPoly nextGenPoly = new ReedSolomonPoly(reedSolomonField, coefficients);

                genPoly = genPoly.g(nextGenPoly);
                list.add(genPoly);
            }
        }

        final ReedSolomonPoly polynom = (ReedSolomonPoly) list.get(errorCorrectionBytes);
        int[] data = new int[n2];
        System.arraycopy(array, 0, data, 0, n2);
        if (data.length == 0) {
            throw new IllegalArgumentException();
        }
        if (data.length <= 1 || data[0] != 0) {
            // do nothing!
        }
        else {
            // strip leading zero coefficients
            int firstNonZero = 1;
            // The scan starts at index 1 because index 0 is already known to be zero in this
            // branch.
            while (firstNonZero < data.length && data[firstNonZero] == 0) {
                firstNonZero++;
            }

            if (firstNonZero == data.length) {
                data = new int[] {0};
            }
            else {
                int[] sensibleCoefficients = new int[data.length - firstNonZero];
                System.arraycopy(data, firstNonZero, sensibleCoefficients, 0,
                        sensibleCoefficients.length);
                data = sensibleCoefficients;
            }
        }
        // shift the data polynomial up by the number of error correction coefficients
        int n5 = data.length;
        if (errorCorrectionBytes < 0) {
            throw new IllegalArgumentException();
        }
        // Example: data {5, 7} with 2 correction bytes gives {c(5, 1), c(7, 1), 0, 0}.
        int[] coefficients = new int[n5 + errorCorrectionBytes];
        for (int i = 0; i < n5; ++i) {
            coefficients[i] = reedSolomonField.c(data[i], 1);
        }
        ReedSolomonPoly poly2 = new ReedSolomonPoly(reedSolomonField, coefficients);
        ReedSolomonPoly[] array2;
        if (!reedSolomonField.equals(polynom.a)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (polynom.e()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        // polynomial long division by the generator
        ReedSolomonPoly quotient = reedSolomonField.c;
        // c depends only on the generator, so it is computed once before the loop.
        int c = reedSolomonField.b(polynom.c(polynom.d()));

        while (poly2.d() >= polynom.d() && !poly2.e()) {
            final int n8 = poly2.d() - polynom.d();
            final int c2 = reedSolomonField.c(poly2.c(poly2.d()), c);
            final ReedSolomonPoly polynom2 = polynom.h(n8, c2);
            quotient = quotient.a(reedSolomonField.a(n8, c2));
            poly2 = poly2.a(polynom2);
        }
        array2 = new ReedSolomonPoly[] { quotient, poly2 };

        // array2[1].b is the remainder
        int remainder[] = array2[1].b;
        // paddingNeeded is zero when the remainder already has errorCorrectionBytes values, so the
        // copy then starts at n2.
        int paddingNeeded = errorCorrectionBytes - remainder.length;
        for (int j = 0; j < paddingNeeded; j++) {
            array[n2 + j] = 0;
        }
        System.arraycopy(remainder, 0, array, n2 + paddingNeeded, remainder.length);

    }

    @Override
    public void accept(final Object o, final Object o2) {
        final ConnectionCreator castConnectionCreator = (ConnectionCreator)this.primary;
        // The string in secondary is written first into the request parcel.
        final String s = (String)this.secondary;
        final ConnectionSource googleApiClient = (CastConnection)o;
        final ResultTask taskCompletionSource = (ResultTask)o2;
        final CastLogger logger = ConnectionCreator.F;
        ConnectionChecks.i("Not connected to device", castConnectionCreator.j());
        final Context h = googleApiClient.h;
        final com.google.android.gms.common.api.h_2 options = new com.google.android.gms.common.api.h_2(-1, -1, 0, true);
        final RemoteBase remoteBase = (CastService)googleApiClient.s();
        final com.google.android.gms.common.api.g_2 wrapper = new com.google.android.gms.common.api.g_2(options);
        final Parcel p0 = remoteBase.p0();
        p0.writeString(s);
        d0_2.c(p0, wrapper);
        remoteBase.s0(p0, 5);
        // Checking and storing o share the lock on r, so two concurrent calls cannot both store a
        // task.
        synchronized (castConnectionCreator.r) {
            if (castConnectionCreator.o != null) {
                final Status o3 = new Status(2001, null, null, null);
                taskCompletionSource.a(new com.google.android.gms.common.api.f_2(o3));
            }
            else {
                castConnectionCreator.o = taskCompletionSource;
            }
        }
    }

    @Override
    public int measureWidth() {
        HeartBeatStore googleDefaultHeaderProvider = (HeartBeatStore)this.primary;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton)this.secondary;
        if (!(extendedFloatingActionButton.getParent() instanceof View)) {
            return googleDefaultHeaderProvider.b();
        }
        View view = (View)extendedFloatingActionButton.getParent();
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Parent layout params that are null count as not wrapping, so the width is still derived
        // from the parent.
        if (layoutParams == null || layoutParams.width != -2) {
            int paddingStart = view.getPaddingLeft();
            int paddingEnd = view.getPaddingRight();
            int paddingHorizontal = paddingStart + paddingEnd;
            int marginHorizontal = 0;
            if ((extendedFloatingActionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)extendedFloatingActionButton.getLayoutParams();
                if (marginLayoutParams != null) {
                    int leftMargin = marginLayoutParams.leftMargin;
                    int rightMargin = marginLayoutParams.rightMargin;
                    marginHorizontal = leftMargin + rightMargin;
                }
            }
            // Margins count only when the button's layout params are MarginLayoutParams; otherwise
            // only the parent's padding is subtracted.
            return view.getWidth() - marginHorizontal - paddingHorizontal;
        }
        return googleDefaultHeaderProvider.b();
    }
    @Override
    public int measureHeight() {
        HeartBeatStore googleDefaultHeaderProvider = (HeartBeatStore)this.primary;
        View measuredView = (ExtendedFloatingActionButton)googleDefaultHeaderProvider.d;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton)this.secondary;
        int heightDefault = extendedFloatingActionButton.S;
        // Example for -1: a parent 200 high with padding 10 + 10 and margins 4 + 4 gives 200 - 8 -
        // 20 = 172.
        if (heightDefault == -1) {
            if (!(extendedFloatingActionButton.getParent() instanceof View)) {
                return measuredView.getMeasuredHeight();
            }
            View view = (View)extendedFloatingActionButton.getParent();
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null || layoutParams.height != -2) {
                int paddingTop = view.getPaddingTop();
                int paddingBottom = view.getPaddingBottom();
                int paddingVertical = paddingTop + paddingBottom;
                int marginVertical = 0;
                if ((extendedFloatingActionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)extendedFloatingActionButton.getLayoutParams();
                    if (marginLayoutParams != null) {
                        int topMargin = marginLayoutParams.topMargin;
                        int bottomMargin = marginLayoutParams.bottomMargin;
                        marginVertical = topMargin + bottomMargin;
                    }
                }
                return view.getHeight() - marginVertical - paddingVertical;
            }
            else {
                return measuredView.getMeasuredHeight();
            }
        }
        else if (heightDefault != 0 && heightDefault != -2) {
            // Any S other than -1, 0 and -2, such as 120, is returned directly; 0 and -2 fall
            // through to the measured height.
            return heightDefault;
        }
        else {
            return measuredView.getMeasuredHeight();
        }
    }
    @Override
    public int getMaxLines() {
        return ((ExtendedFloatingActionButton) this.secondary).L;
    }
    @Override
    public int getMinHeight() {
        return ((ExtendedFloatingActionButton) this.secondary).K;
    }
    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.secondary;
        int heightDefault = extendedFloatingActionButton.S;
        // An S of 0 and an S of -2 both produce a WRAP_CONTENT height here.
        return new ViewGroup.LayoutParams(-1, heightDefault == 0 ? -2 : heightDefault);
    }
