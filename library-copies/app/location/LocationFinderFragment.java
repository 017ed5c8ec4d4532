// LocationFinderFragment.onConnected (o0): inlined body of play-services-location FusedLocationProviderApi.getLocationAvailability(GoogleApiClient) (client key, binder call, latch wait)
        y_2.a("GoogleApiClient parameter is required.", googleApiClient != null);
        com.google.android.gms.common.api.d_2 clientKey = com.google.android.gms.internal.location.e.j;
        /**
         * The client returned by e() is cast to q_2. The non-null check just above must come
         * first, or this call throws on a null client.
         */
        q_2 locationClient = (q_2) googleApiClient.e();
        /**
         * A one-count latch and an AtomicReference carry the result from the task callback back to
         * this thread.
         */
        AtomicReference atomicReference = new AtomicReference();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        qb.h_2 taskSource = new qb.h_2();
// LocationFinderFragment.onConnected (o0), continued: the binder call and latch of getLocationAvailability
        try {
            locationClient.C(new jb.g_2(false, null), taskSource);
            // The d_2 listener receives the same reference and latch, so the waiting code can read
            // what the callback stores.
            taskSource.a.b(new com.google.android.gms.internal.location.d_2(atomicReference, countDownLatch, 0));
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // The reference is read only when M on the latch returns true; otherwise availability
            // keeps its earlier value. A RemoteException from the call is swallowed the same way.
            if (gp.a_2.M(countDownLatch)) {
                availability = (LocationAvailability) atomicReference.get();
            }
        } catch (RemoteException unused) {
        }
// LocationFinderFragment.buildApiClient: inlined body of GoogleApiClient.Builder.addApi(LocationServices.API) (api map, scopes)
        y_2.h(locationApi, "Api must not be null");
        /**
         * The API is registered with null options. The two addAll calls that follow add an empty
         * list, so collections a and b do not grow.
         */
        builder.g.put(locationApi, null);
        y_2.h(locationApi.a, "Base client builder must not be null");
        List list = Collections.EMPTY_LIST;
        builder.b.addAll(list);
        builder.a.addAll(list);
// LocationFinderFragment.buildApiClient: inlined tail of LocationRequest.setPriority(100) (mPriority = 100)
        this.locationRequest.a = 100;

// first-commit lines 243-261
        z_2 googleApiClient = this.googleApiClient;
        y_2.a("GoogleApiClient parameter is required.", googleApiClient != null);
        com.google.android.gms.common.api.d_2 clientKey = com.google.android.gms.internal.location.e.j;
        q_2 locationClient = (q_2) googleApiClient.e();
        AtomicReference atomicReference = new AtomicReference();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        qb.h_2 taskSource = new qb.h_2();
        /**
         * availability starts as null, so a failed wait or a RemoteException leaves it null for
         * the code that follows.
         */
        LocationAvailability availability = null;
        try {
            locationClient.C(new jb.g_2(false, null), taskSource);
            taskSource.a.b(new com.google.android.gms.internal.location.d_2(atomicReference, countDownLatch, 0));
            TimeUnit timeUnit = TimeUnit.SECONDS;
            if (gp.a_2.M(countDownLatch)) {
                availability = (LocationAvailability) atomicReference.get();
            }
        } catch (RemoteException unused) {
        }
