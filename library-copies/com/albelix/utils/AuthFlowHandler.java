// Branches and members of src/main/java/com/albelix/utils/AuthFlowHandler.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 63-97
            case 1: {
                Vec3[] corners = new Vec3[8];
                new Matrix();
                new AtomicInteger(-256);
                this.userId = new Vec3();
                this.token = new Vec3();
                this.disposables = new Vec3();
                this.context = new Vec3();
                this.extraParams = new Vec3[8];
                this.callback = new Vec3[8];
                // Min starts at +MAX and max at -MAX, so the first non-null corner sets every axis
                // of both.
                this.action = new Vec3(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
                this.licenceType = new Vec3(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);

                // For each of the 8 slots, a non-null corner widens min and max on each axis.
                // extraParams gets the corner's clone, or a new Vec3 when the corner is null, and
                // callback always gets a new Vec3.
                for (int i = 0; i < 8; i++) {
                    Vec3 v = corners[i];
                    if (v != null) {
                        Vec3 mn = (Vec3) this.action;
                        if (v.x < mn.x) mn.x = v.x;
                        if (v.y < mn.y) mn.y = v.y;
                        if (v.z < mn.z) mn.z = v.z;

                        Vec3 mx = (Vec3) this.licenceType;
                        if (v.x > mx.x) mx.x = v.x;
                        if (v.y > mx.y) mx.y = v.y;
                        if (v.z > mx.z) mx.z = v.z;
                    }
                    ((Vec3[]) this.extraParams)[i] = v != null ? v.clone() : new Vec3();
                    ((Vec3[]) this.callback)[i] = new Vec3();
                }
                return;
            }

// first-commit lines 136-154
    public void updateBoundingBoxes() {
        // Rebuilds the 8 box corners from min (action) and max (licenceType). extraParams must
        // hold 8 non-null vectors, as case 1 sets up.
        Vec3[] pts = (Vec3[]) this.extraParams;
        Vec3 mn = (Vec3) this.action;
        Vec3 mx = (Vec3) this.licenceType;
        // Indices 0-3 lie at min y and 4-7 at max y, each ring in the same x/z order. For example,
        // min (0,0,0) and max (1,2,3) give pts[2] = (1,0,3) and pts[6] = (1,2,3).
        pts[0].set(mn.x, mn.y, mn.z);
        pts[1].set(mn.x, mn.y, mx.z);
        pts[2].set(mx.x, mn.y, mx.z);
        pts[3].set(mx.x, mn.y, mn.z);
        pts[4].set(mn.x, mx.y, mn.z);
        pts[5].set(mn.x, mx.y, mx.z);
        pts[6].set(mx.x, mx.y, mx.z);
        pts[7].set(mx.x, mx.y, mn.z);
    }


// first-commit lines 288-304
        io.reactivex.internal.observers.a_2 observer =
                new io.reactivex.internal.observers.a_2(consumer, ErrorHandlers.DEFAULT);
        /**
         * The observer joins disposables only if subscribe returns normally.
         */
        try {
            stream.subscribe(new ObserverWrapper(observer, pathEntryParams));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Any other throwable first goes through throwIfFatal, then is passed to t0_2.o, and
            // is then wrapped as the cause of a NullPointerException. So unless throwIfFatal
            // throws, a NullPointerException is what leaves here.
            ThrowableChecks.throwIfFatal(e);
            com.fasterxml.jackson.annotation.t0_2.o(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        ((DisposableBag) disposables).add(observer);
