// Branches and members of src/main/java/app/dispatch/DispatchHolder.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 116-171
    public void release(String safeKey) {
        LockEntry entry;
        synchronized(this) {
            entry = (LockEntry)((HashMap)this.primary).get(safeKey);
            // The entry must already be in the map; a key with no matching acquire fails this null
            // check before any count changes.
            Preconditions.checkNotNull(entry, "Argument must not be null");
            int interestedThreads = entry.holdCount;
            // Releasing more times than the lock was taken throws IllegalStateException, with the
            // key and current count in the message, and leaves the map untouched.
            if(interestedThreads < 1) {
                StringBuilder sb = new StringBuilder();
                sb.append("Cannot release a lock that is not held, safeKey: ");
                sb.append(safeKey);
                sb.append(", interestedThreads: ");
                sb.append(entry.holdCount);
                throw new IllegalStateException(sb.toString());
            }
            interestedThreads = entry.holdCount - 1;
            entry.holdCount = interestedThreads;
            // Only when the count reaches zero does the entry leave the map, so a later acquire
            // for the same key gets a different entry object.
            if(interestedThreads == 0) {
                LockEntry removed = (LockEntry)((HashMap)this.primary).remove(safeKey);
                // The entry removed under the key must be the same one just decremented; any
                // mismatch throws instead of recycling the wrong entry.
                if(!removed.equals(entry)) {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append("Removed the wrong lock, expected to remove: ");
                    sb1.append(entry);
                    sb1.append(", but actually removed: ");
                    sb1.append(removed);
                    sb1.append(", safeKey: ");
                    sb1.append(safeKey);
                    throw new IllegalStateException(sb1.toString());
                }

                // Freed entries go back to a shared deque capped at 10. A full deque drops the
                // entry. The deque is locked separately because other code can take from it
                // outside this holder's monitor.
                QueueHolder lockPool = (QueueHolder)this.secondary;
                synchronized(((ArrayDeque)lockPool.content)) {
                    if(((ArrayDeque)lockPool.content).size() < 10) {
                        ((ArrayDeque)lockPool.content).offer(removed);
                    }
                }
            }
        }

        // The unlock runs after the synchronized block and uses the local reference, so it reaches
        // the same lock even after the entry was removed and pooled.
        entry.lock.unlock();
    }

    /**
     * The backend map in secondary starts null and is filled on the first findBackendFactory call.
     */
    public DispatchHolder(Context context) {
        this.kind = 4;
        this.secondary = null;
        this.primary = context;
    }

// first-commit lines 182-256
    public DispatchHolder(int defaultColor, int endColor) {
        // Two colors are paired with positions 0.0 and 1.0, index by index.
        this.kind = 7;
        this.primary = new int[] {defaultColor, endColor};
        this.secondary = new float[] {0.0F, 1.0F};
    }
    /**
     * Only secondary is set; setCardBounds reads the card view from it.
     */
    public DispatchHolder(CardView cardView) {
        this.kind = 10;
        this.secondary = cardView;
    }
    public DispatchHolder(Context context, p2_2 billingContext) {
        this.kind = 0;
        r0_2 logger = new r0_2();

        // Any Throwable from transport setup is caught, so this constructor never fails on it; the
        // logger's a flag records the failure instead.
        try {
            Transport.initialize(context);
            logger.d = Transport.getInstance().withPriority(Priority.DEFAULT).register("PLAY_BILLING_LIBRARY", new Encoding("proto"), new HeaderItem(24));
        } catch (Throwable throwable) {
            logger.a = true;
        }

        this.secondary = logger;
        this.primary = billingContext;
    }
    /**
     * Both arrays get colors.size() slots, so positions needs at least that many entries. Elements
     * must be Integer and Float, or the casts in the loop throw.
     */
    public DispatchHolder(ArrayList colors, ArrayList positions) {
        this.kind = 7;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];

        for (int i = 0; i < size; ++i) {
            ((int[]) this.primary)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) positions.get(i)).floatValue();
        }
    }
    /**
     * Three colors at positions 0.0, 0.5 and 1.0.
     */
    public DispatchHolder(int startColor, int midColor, int endColor) {
        this.kind = 7;
        this.primary = new int[] {startColor, midColor, endColor};
        this.secondary = new float[] {0.0F, 0.5F, 1.0F};
    }
    public DispatchHolder(int kind) {
        this.kind = kind;

        // Kind 3 sets up the 1000-entry cache and the 10-object pool used by computeHash. Kind 6
        // holds two empty Rects. Kind 15 leaves both fields null. Any other kind gets the map and
        // deque holder that release uses.
        switch(kind) {
            case 3:
                this.primary = new LruCache(1000L);
                this.secondary = Pools.create(10, new SignatureUtils(23));
                return;
            case 6:
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            case 15:
                return;
            default:
                this.primary = new HashMap<>();
                this.secondary = new QueueHolder(17);
                return;
        }

    }

// first-commit lines 266-306
    public DispatchHolder(ModulusField field, int[] coefficients) {
        // Coefficients are stored highest degree first. An empty array is rejected because a
        // polynomial needs at least one term.
        this.kind = 11;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.primary = field;
            int coefficientsLength = coefficients.length;
            // Leading zeros are dropped so that degree() can be length minus one, e.g. {0,0,3,5}
            // becomes {3,5} with degree 1. An all-zero array becomes {0}, which isZero reports as
            // zero.
            if (coefficientsLength > 1 && coefficients[0] == 0) {
                int firstNonZero;
                for(firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; ++firstNonZero) {
                    ;
                }

                if (firstNonZero == coefficientsLength) {
                    this.secondary = new int[] {0};
                } else {
                    int[] trimmed = new int[coefficientsLength - firstNonZero];
                    this.secondary = trimmed;
                    System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
                }
            } else {
                // Without leading zeros the caller's array itself is stored, not a copy.
                this.secondary = coefficients;
            }

        }
    }
    public DispatchHolder(IndexRange range) {
        this.kind = 8;
        this.primary = new IndexRange(range);
        // One slot per index from min to max inclusive: min 3 and max 7 give 5 slots.
        this.secondary = new Slot[range.max - range.min + 1];
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so at run time the cast does nothing and the original throwable is thrown
        // as it is. The RuntimeException return type lets callers write throw in front of the
        // call.
        throw (T) thrown;
    }


// first-commit lines 462-503
    @Override
    public void onBitmapLoaded(Bitmap resource, BitmapPool pool) {
        // When the load recorded an exception, the bitmap is handed back to the pool before the
        // error is thrown, so the caller never receives it.
        try {
            Outcome loadState = (Outcome)this.secondary;
            IOException error = loadState.exception;
            if (error != null) {
                if (resource != null) {
                    pool.put(resource);
                }
                throw error;
            }
        } catch (Throwable thrown) {
            // The IOException is not declared by this method, so it goes through the unchecked
            // rethrow.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public Decision transform(Options size) {
        // The result is TRANSFORMED for every options value.
        return Decision.TRANSFORMED;
    }

    @Override
    public void markComplete() {
        Buffer buffer = (Buffer)this.primary;
        synchronized(buffer) {
            // The limit is set to the full data length under the buffer's monitor, so code that
            // synchronizes on the same buffer sees the new limit.
            buffer.limit = buffer.data.length;
        }
    }

    @Override
    public boolean writeBitmap(Object data, File destFile, Options options) {
        // data must be a resource whose drawable is a BitmapDrawable. Its bitmap is wrapped with
        // the pool from primary, and the encoder in secondary reports whether the write worked.
        DrawableResource bitmapDrawable = (DrawableResource)data;
        return ((BitmapEncoder)this.secondary).writeBitmap(new DrawableBitmap(((BitmapDrawable)bitmapDrawable.get()).getBitmap(), (BitmapPool)this.primary), destFile, options);
    }


// first-commit lines 516-972
    @Override
    public Object get() {
        // Each call builds a new object. Kind 5 combines the supplied context with the provided
        // config, and every other kind builds a listenable source from the lifecycle provider, the
        // transformer provider and fixed default parts.
        switch (this.kind) {
            case 5:
                Context context = (Context)((ContextSupplier)this.primary).context;
                Config config = (Config)((ConfigProvider)this.secondary).get();
                return new ConfigResolver(context, config);
            default:
                DeviceIdentity identity = new DeviceIdentity(4);
                HeaderItem header = new HeaderItem(4);
                Lifecycle lifecycle = (Lifecycle)((Provider)this.primary).get();
                Provider transformerProvider = (Provider)this.secondary;
                ListenerDefaults defaults = ListenerDefaults.DEFAULT;
                return new ListenableSource(identity, header, defaults, lifecycle, transformerProvider);
        }
    }

    public String computeHash(CacheKey key) {
        String safeKey;
        // The cache is shared between threads, so the lookup and the later put both lock on it.
        synchronized ((LruCache)this.primary) {
            safeKey = (String) ((LruCache)this.primary).get(key);
        }

        if (safeKey == null) {
            // A digest holder is borrowed from the pool and returned in the finally block, even
            // when hashing throws.
            DigestHolder digest = (DigestHolder)((Pool)this.secondary).acquire();

            try {
                key.updateDigest(digest.messageDigest);
                byte[] digestBytes = digest.messageDigest.digest();
                char[] resultChars = Hex.buffer;
                // The hex char buffer is shared between calls, so it stays locked until the String
                // copy is made. Each digest byte fills two chars: byte -89 masked with 255 is 167,
                // whose high nibble is 10 and low nibble is 7, and those index the digit table.
                synchronized(resultChars) {
                    for(int i = 0; i < digestBytes.length; i++) {
                        byte digestByte = digestBytes[i];
                        int charIndex = i * 2;

                        char[] hexDigits = Hex.HEX_DIGITS;
                        resultChars[charIndex] = hexDigits[(digestByte & 255) >>> 4];
                        resultChars[charIndex + 1] = hexDigits[digestByte & 15];
                    }

                    safeKey = new String(resultChars);
                }
            } finally {
                ((Pool)this.secondary).release(digest);
            }
        }

        // This runs on both paths; on a cache hit it writes the same value back.
        synchronized((LruCache)this.primary) {
            ((LruCache)this.primary).put(key, safeKey);
            return safeKey;
        }
    }

    public CctBackendFactory findBackendFactory(String backendName) {
        // A null map means discovery has not run yet. Once it runs, the map is stored even when
        // empty, so the metadata is read only once per holder.
        if((Map)this.secondary == null) {
            Context context = (Context)this.primary;
            BaseBundle metaData;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 asks the package manager to include the service's meta-data bundle.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metaData = serviceInfo.metaData;
                    } else {
                        metaData = null;
                    }
                } else {
                    metaData = null;
                }
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                // A missing service is treated the same as having no metadata and leads to an
                // empty map.
                metaData = null;
            }

            Map backends;
            if (metaData == null) {
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap<String, String> discovered = new HashMap<>();
                for (String metaKey : metaData.keySet()) {
                    Object value = metaData.get(metaKey);
                    // Only String values under keys that start with "backend:" count. substring(8)
                    // removes that 8-character prefix. For example, a key "backend:x.F" with value
                    // "cct, a" maps both cct and a to x.F. Blank names are skipped, and a name
                    // listed under two keys keeps whichever key is iterated last.
                    if (value instanceof String && metaKey.startsWith("backend:")) {
                        String[] names = ((String) value).split(",", -1);
                        for (String name : names) {
                            String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                discovered.put(trimmed, metaKey.substring(8));
                            }
                        }
                    }
                }
                backends = discovered;
            }
            this.secondary = backends;
        }

        String className = (String)((Map)this.secondary).get(backendName);
        if(className == null) {
            return null;
        } else {
            try {
                // The class must subclass CctBackendFactory and have a public no-argument
                // constructor; a new instance is made on every call.
                return (CctBackendFactory)Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
            } catch (java.lang.InstantiationException instantiationException) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Could not instantiate ");
                sb2.append(className);
                sb2.append(".");
            } catch (NoSuchMethodException noSuchMethodException) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Could not instantiate ");
                sb3.append(className);
            } catch (InvocationTargetException invocationTargetException) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("Could not instantiate ");
                sb4.append(className);
            } catch (IllegalAccessException illegalAccessException) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append("Could not instantiate ");
                sb5.append(className);
                sb5.append(".");
            } catch (ClassNotFoundException classNotFoundException) {
                StringBuilder sb6 = new StringBuilder();
                sb6.append("Class ");
                sb6.append(className);
                sb6.append(" is not found.");
            }

            // Every caught reflection failure ends here, so callers see null for both an unknown
            // name and a failed instantiation.
            return null;
        }
    }

    public Slot getNearestEntry(int index) {
        Slot[] arr = (Slot[])this.secondary;
        // An exact hit is returned first. Otherwise the search moves outward up to 4 slots on each
        // side, checking the left slot first at each distance: bucket 5 checks 4, 6, 3, 7, 2, 8,
        // 1, 9.
        Slot entry = arr[this.toBucketIndex(index)];
        if(entry != null) {
            return entry;
        } else {
            for(int i = 1; i < 5; ++i) {
                int leftIndex = this.toBucketIndex(index) - i;
                // Positions outside the table are skipped, not wrapped, so entries near an edge
                // search only one side.
                if(leftIndex >= 0) {
                    entry = arr[leftIndex];
                    if(entry != null) {
                        return entry;
                    }
                }

                int rightIndex = this.toBucketIndex(index) + i;
                if(rightIndex < arr.length) {
                    entry = arr[rightIndex];
                    if(entry != null) {
                        return entry;
                    }
                }
            }

            return null;
        }
    }

    public int toBucketIndex(int semaphoreIndex) {
        // This shifts an absolute index to an array position by subtracting the range minimum,
        // e.g. index 5 with min 3 gives 2. The index is not range-checked here.
        return semaphoreIndex - ((IndexRange)this.primary).min;
    }

    public boolean isZero() {
        // Checking only the first coefficient works because the constructor trims leading zeros,
        // which leaves {0} as the only zero form.
        return ((int[])this.secondary)[0] == 0;
    }

    public int degree() {
        return ((int[])this.secondary).length - 1;
    }

    public int coefficient(int degree) {
        int[] coeffs = (int[])this.secondary;
        // Storage is highest degree first, so degree 0 is the last element: for {3,5},
        // coefficient(1) is 3 and coefficient(0) is 5.
        return coeffs[coeffs.length - 1 - degree];
    }

    public int evaluate(int x) {
        ModulusField field = (ModulusField)this.primary;
        int[] coeffs = (int[])this.secondary;
        // Two shortcuts avoid multiplication: x = 0 returns the constant term, and x = 1 returns
        // the field sum of all coefficients.
        if(x == 0) {
            return this.coefficient(0);
        }
        if(x == 1) {
            int sum = 0;
            for(int i = 0; i < coeffs.length; ++i) {
                sum = field.add(sum, coeffs[i]);
            }
            return sum;
        }

        // Horner's scheme
        int result = coeffs[0];
        // For {3,5} at x = 2, result starts at 3 and becomes 2·3 + 5 = 11, with both operations
        // done in the field.
        for(int i = 1; i < coeffs.length; ++i) {
            result = field.add(field.multiply(x, result), coeffs[i]);
        }
        return result;
    }

    public DispatchHolder add(DispatchHolder other) {
        ModulusField field = (ModulusField)this.primary;
        if(!field.equals((ModulusField)other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if(this.isZero()) {
            return other;
        } else if(other.isZero()) {
            return this;
        } else {
            int[] largerCoefficients = (int[])this.secondary;
            int[] smallerCoefficients = (int[])other.secondary;
            // The arrays are swapped so that largerCoefficients is never shorter; equal lengths
            // swap harmlessly.
            if(largerCoefficients.length <= smallerCoefficients.length) {
                int[] swap = largerCoefficients;
                largerCoefficients = smallerCoefficients;
                smallerCoefficients = swap;
            }

            int[] sumDiff = new int[largerCoefficients.length];
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            // The extra high-degree terms of the longer polynomial are copied unchanged. For
            // {1,2,3} + {4,5}, lengthDiff is 1, giving {1, 2+4, 3+5}. The constructor then trims
            // any leading zeros left by cancellation.
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

            for(int i = lengthDiff; i < largerCoefficients.length; ++i) {
                sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
            }

            return new DispatchHolder(field, sumDiff);
        }
    }

    public DispatchHolder subtract(DispatchHolder other) {
        if(!((ModulusField)this.primary).equals((ModulusField)other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if(other.isZero()) {
            return this;
        } else {
            ModulusField field = (ModulusField)other.primary;
            int[] coefficients = (int[])other.secondary;
            int length = coefficients.length;
            int[] negatedCoefficients = new int[length];

            for(int i = 0; i < length; ++i) {
                // (929 - c) % 929 maps 0 to 0 and every other c to its additive inverse, e.g. 5
                // becomes 924.
                int coefficient = coefficients[i];
                // negation modulo 929
                negatedCoefficients[i] = (929 - coefficient) % 929;
            }

            return this.add(new DispatchHolder(field, negatedCoefficients));
        }
    }

    public DispatchHolder multiply(DispatchHolder other) {
        ModulusField field = (ModulusField)this.primary;
        if(!field.equals((ModulusField)other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if(!this.isZero() && !other.isZero()) {
            int[] aCoefficients = (int[])this.secondary;
            int aLength = aCoefficients.length;
            int[] bCoefficients = (int[])other.secondary;
            int bLength = bCoefficients.length;
            // Term i of a and term j of b add into index i + j. Two-term and three-term inputs
            // give four product slots.
            int[] products = new int[aLength + bLength - 1];

            for(int i = 0; i < aLength; ++i) {
                int aCoeff = aCoefficients[i];

                for(int j = 0; j < bLength; ++j) {
                    int index = i + j;
                    products[index] = field.add(products[index], field.multiply(aCoeff, bCoefficients[j]));
                }
            }

            return new DispatchHolder(field, products);
        } else {
            // If either side is zero, the field's shared zero polynomial is returned.
            return field.zero;
        }
    }

    public DispatchHolder multiply(int scalar) {
        int[] coefficients = (int[])this.secondary;
        ModulusField field = (ModulusField)this.primary;
        // A scalar of 1 returns this same object, not a copy.
        if(scalar == 0) {
            return field.zero;
        } else if(scalar == 1) {
            return this;
        } else {
            int length = coefficients.length;
            int[] product = new int[length];

            for(int i = 0; i < length; ++i) {
                product[i] = field.multiply(coefficients[i], scalar);
            }

            return new DispatchHolder(field, product);
        }
    }

    public void logBillingEvent(f2_2 event) {
        if (event != null) {
            // Any Throwable from building or sending the record is caught, so logging never raises
            // an error to the caller; a null event is ignored.
            try {
                g0_2 builder = t2_2.p();
                p2_2 billingContext = (p2_2) this.primary;
                builder.c();
                t2_2.m((t2_2) builder.d, billingContext);
                builder.c();
                t2_2.n((t2_2) builder.d, event);
                ((r0_2) this.secondary).j((t2_2) builder.a());
            } catch (Throwable throwable) {
                int level = q_2.a;
                Log.isLoggable("BillingLogger", 5);
            }

        }
    }

    public void logBillingResult(i2_2 result) {
        if (result != null) {
            // Same flow as logBillingEvent, but the result is stored in the record instead of an
            // event.
            try {
                g0_2 builder = t2_2.p();
                p2_2 billingContext = (p2_2) this.primary;
                builder.c();
                t2_2.m((t2_2) builder.d, billingContext);
                builder.c();
                t2_2.o((t2_2) builder.d, result);
                ((r0_2) this.secondary).j((t2_2) builder.a());
            } catch (Throwable throwable) {
                int level = q_2.a;
                Log.isLoggable("BillingLogger", 5);
            }

        }
    }

    public void setCardBounds(int left, int top, int right, int bottom) {
        CardView cardView = (CardView)this.secondary;

        // The raw bounds are stored on the card, and each edge is then shifted by the matching
        // content padding edge before being passed on: left 4 with padding left 2 gives 6.
        cardView.g.set(left, top, right, bottom);
        Rect contentPadding = cardView.e;
        CardView.a(cardView, left + contentPadding.left, top + contentPadding.top, right + contentPadding.right, bottom + contentPadding.bottom);
    }

    @Override
    public String toString() {
        // Kind 8 prints the slot table, kind 11 prints the polynomial, and every other kind uses
        // Object's toString.
        switch(this.kind) {
            default:
                break;
            case 8:
                // The text is taken before the try-with-resources block closes the formatter. An
                // empty slot prints only its row number and the bar.
                try (Formatter formatter = new Formatter()) {
                    Slot[] slots = (Slot[])this.secondary;
                    int length = slots.length;
                    int row = 0;

                    for(int i = 0; i < length; ++i) {
                        Slot slot = slots[i];
                        if(slot == null) {
                            formatter.format("%3d:    |   %n", Integer.valueOf(row));
                            ++row;
                        } else {
                            formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(slot.key), Integer.valueOf(slot.value));
                            ++row;
                        }
                    }

                    return formatter.toString();
                }
            case 11:
                // Terms are written highest degree first. Zero coefficients are skipped, and a
                // coefficient of 1 is printed only on the constant. {3,0,1} gives "3x^2 + 1", and
                // the zero polynomial gives an empty string.
                StringBuilder builder = new StringBuilder(this.degree() * 8);

                for(int degree = this.degree(); degree >= 0; --degree) {
                    int coefficient = this.coefficient(degree);
                    if(coefficient != 0) {
                        if(coefficient < 0) {
                            builder.append(" - ");
                            coefficient = -coefficient;
                        } else if(builder.length() > 0) {
                            builder.append(" + ");
                        }

                        if(degree == 0 || coefficient != 1) {
                            builder.append(coefficient);
                        }

                        if(degree != 0) {
                            if(degree == 1) {
                                builder.append('x');
                            } else {
                                builder.append("x^");
                                builder.append(degree);
                            }
                        }
                    }
                }

                return builder.toString();
        }

        return super.toString();
    }

