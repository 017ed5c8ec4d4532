// Branches and members of src/main/java/app/client/MultiHandler.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 182-223
    public MultiHandler(Context context, int source) {
        this.kind = source;
        switch (source) {
            case 23:
                // Kind 23 uses these preferences as its target instead of a ContextStore.
                SharedPreferences sharedPrefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.target = sharedPrefs;
                File noBackupFilesDir = context.getNoBackupFilesDir();
                File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                // The no-backup directory is left out of Android backup. If the marker file is
                // missing, any stored preferences were restored from elsewhere, so they are wiped
                // once when the marker is first created.
                if (!file.exists()) {
                    try {
                        if (file.createNewFile()) {
                            boolean empty;
                            synchronized (this) {
                                empty = sharedPrefs.getAll().isEmpty();
                            }
                            if (!empty) {
                                synchronized (this) {
                                    sharedPrefs.edit().clear().commit();
                                }
                            }
                        }
                    } catch (IOException e) {
                        // If the marker cannot be created, the preferences are left as they are,
                        // and the check runs again on the next construction.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            e.getMessage();
                        }
                    }
                }
                return;
            default:
                break;
        }
        // Every kind except 23 wraps the context in a ContextStore.
        ContextStore store = new ContextStore(context, 1);
        this.target = store;
    }


// first-commit lines 231-268
    public void onClientConnected(Bundle bundle) {
        CompositeClient client = (CompositeClient) target;
            ((Lock)client.lock).lock();
            try {
                // The first bundle becomes the connection hint, and later bundles are merged into
                // it. A null bundle leaves the hint unchanged.
                Bundle hint = (Bundle) client.connectionHint;
                if (hint == null) {
                    client.connectionHint = bundle;
                } else if (bundle != null) {
                    hint.putAll(bundle);
                }
                // The success is recorded and checked under the same lock, so checkResults sees
                // the merged hint.
                client.remoteResult = ConnectionState.SUCCESS;
                CompositeClient.checkResults(client);
            } finally {
                ((Lock)client.lock).unlock();
            }
    }

    @Override
    public void onClientSuspended(int flags) {
        CompositeClient client = (CompositeClient) target;
        ((Lock)client.lock).lock();
        try {
            // The suspension is forwarded to the remote client only once, and only after the local
            // side has succeeded. Otherwise the flag is reset and listeners are notified directly.
            if (!client.suspending && client.localResult != null && ((ConnectionState) client.localResult).isSuccess()) {
                client.suspending = true;
                ((ApiClientImpl) client.remoteClient).handleSuspension(flags);
            } else {
                client.suspending = false;
                CompositeClient.notifySuspended(client, flags);
            }
        } finally {
            ((Lock)client.lock).unlock();
        }

// first-commit lines 317-385
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu closes its whole root menu before the outer callback is told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((ActionPresenter) target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuModel subMenu) {
        // Returns false when asked to open the presenter's own menu. Otherwise it records the item
        // id before delegating.
        if (subMenu == ((ActionPresenter) target).menu) {
            return false;
        }
        SubMenuModel subMenuModel = (SubMenuModel) subMenu;
        ActionPresenter presenter = ((ActionPresenter) target);
        presenter.openSubMenuId = subMenuModel.item.id;
        MenuCallback callback = presenter.callback;
        return callback != null ? callback.onOpenSubMenu(subMenu) : false;
    }

    @Override
    public View getChildAt(int index) {
        return ((ListLayoutManager) target).childAt(index);
    }

    @Override
    public boolean disconnect() {
        return true;
    }

    @Override
    public void onClientFailed(ConnectionState state) {
        CompositeClient client = (CompositeClient) target;
        ((Lock)client.lock).lock();
        try {
            client.remoteResult = state;
            CompositeClient.checkResults(client);
        } finally {
            ((Lock)client.lock).unlock();
        }
    }

    @Override
    public int getChildEnd(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Right edge plus the right decoration inset plus the right margin. For example, 300 + 8 +
        // 12 = 320.
        return (((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + view.getRight()) + layoutParams.rightMargin;
    }

    public void removeViewAt(int index) {
        RecyclerView recyclerView = (RecyclerView) target;
        // The child is looked up so its animation can be cleared before removal. A missing child
        // goes straight to removal.
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            recyclerView.p(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    @Override
    public void onResponse(Boolean success, ApiError error) {

// first-commit lines 397-416
    public void connect() {
        ApiClientImpl apiClient = (ApiClientImpl) target;
        apiClient.lock.lock();
        try {
            // The state is replaced and started under the client lock. signalAll wakes threads
            // waiting on stateChanged only after the new state exists.
            apiClient.state = new ContextHolder(apiClient, apiClient.settings, apiClient.apiOptions, apiClient.availability, apiClient.clientBuilder, apiClient.lock, apiClient.context);
            apiClient.state.begin();
            apiClient.stateChanged.signalAll();
        } finally {
            apiClient.lock.unlock();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onSuccess(NetworkRequest request, Object resultPayload) {

// first-commit lines 472-559
    @Override
    public int getParentEnd() {
        // Usable right bound. For example, a width of 1080 with right padding of 32 gives 1048.
        return ((ListLayoutManager) target).width - ((ListLayoutManager) target).paddingRight();
    }

    @Override
    public int getChildStart(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Left edge minus the left decoration inset minus the left margin. For example, 20 − 4 − 6
        // = 10.
        return(view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left) - layoutParams.leftMargin;

    }

    @Override
    public boolean perform(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        boolean canSwipe = behavior.w(view);
        if (canSwipe) {
            WeakHashMap weakHashMap = w0_2.a;
            // Layout direction 1 is right-to-left. Direction 0 in right-to-left layout, or
            // direction 1 in left-to-right layout, slides the view left.
            boolean isRtl = view.getLayoutDirection() == 1;
            int swipeDirection = behavior.p;
            boolean moveLeft = swipeDirection == 0 && isRtl || (swipeDirection == 1 && !isRtl);
            int width = view.getWidth();
            if (moveLeft) {
                // The view is moved a full width off screen. For example, a width of 400 becomes
                // −400 when moving left.
                width = -width;
            }
            view.offsetLeftAndRight(width);
            // The view is made invisible before the dismiss listener runs. Returns false, changing
            // nothing, when the view cannot be swiped.
            view.setAlpha(0.0f);
            DispatchCallback listener = behavior.d;
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public com.google.android.gms.internal.location.c_2 execute(com.google.android.gms.internal.location.c_2 call) {
        // Calls are always refused while this handler is the active state.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public void onResult(Object output) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) target;
        ResultData activityResult = (ResultData) output;
        Intent data = activityResult.data;
        // The response code is read from the result intent, which may be null. That code and the
        // extras are forwarded to the receiver if one is set.
        int responseCode = q_2.b("ProxyBillingActivityV2", data).b;
        ResultReceiver receiver = activity.G;
        if (receiver != null) {
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        // A result code of -1 is RESULT_OK. The activity finishes whatever the outcome.
        if (activityResult.resultCode != -1 || responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5);
        }
        activity.finish();
    }

    @Override
    public void begin() {
        ApiClientImpl apiClient = (ApiClientImpl) target;
        Iterator iterator = apiClient.clients.values().iterator();
        while (iterator.hasNext()) {
            com.google.android.gms.common.api.c_2 client = (com.google.android.gms.common.api.c_2) iterator.next();
            client.f();
        }
        // After every registered client has been called, the requested scopes are reset to the
        // empty set.
        Set emptyScopes = Collections.EMPTY_SET;
        apiClient.registry.scopes = emptyScopes;
    }

    @Override
    public void onConnectionFailed(ConnectionState result, com.google.android.gms.common.api.e api, boolean isOptional) {
    }


// first-commit lines 610-615
    public void onResults(List list) {
    }

    @Override
    public int getParentStart() {
        return ((ListLayoutManager) target).paddingLeft();

// first-commit lines 632-707
    @Override
    public com.bumptech.glide.load.data.e buildAssetFetcher(AssetManager manager, String path) {
        return new com.bumptech.glide.load.data.k(manager, path, 0);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public Object create() {
        ServiceProvider provider = (ServiceProvider) target;
        return new AccountService((ServiceSettings) provider.settings, (DeleteAccountTask) provider.deleteTask);
    }

    @Override
    public com.bumptech.glide.load.data.e buildUriFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 0);
    }

    @Override
    public Loader build(AccountActions factory) {
        // Kind 20 needs an AssetManager target and kind 21 needs none. Every other kind needs a
        // DispatchHolder target.
        switch (kind) {
            case 20:
                return new AssetLoader(0, (AssetManager) target, this);
            case 21:
                return new LocalUriLoader(this);
            default:
                return new HolderLoader((DispatchHolder) target);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable rethrow) throws T {
        // T is inferred as RuntimeException at the call site. The unchecked cast lets the original
        // throwable escape as it is.
        throw (T) rethrow;
    }

    @Override
    public void accept(Object clientObject, Object taskObject) {
        try {
            RemoteClient client = (RemoteClientImpl) clientObject;
            TaskSource taskSource = (TaskSource) taskObject;
            BinderProxy result = (ServiceProxy) client.getService();
            Parcelable r = (RemoteRequest) target;
            Parcel request = Parcel.obtain();
            // Parcel layout: interface token, then a presence int (0 for no request, 1 followed by
            // the request itself).
            request.writeInterfaceToken(result.descriptor);

            // Write parcelable flag
            int marker = ParcelUtils.marker;
            if(r == null) {
                request.writeInt(0);
            } else {
                request.writeInt(1);
                r.writeToParcel(request, 0);
            }
            // Send request
            try {
                // Transaction code 1 with flag 1, which is FLAG_ONEWAY, so no reply parcel is
                // used. The request parcel is recycled even if the transaction throws.
                result.remote.transact(1, request, (Parcel)null, 1);
            } finally {
                request.recycle();
            }
            // The task completes with null only after the call has been sent. Any failure is
            // rethrown unchecked.
            taskSource.setResult(null);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
