// HeartBeatStore imports of the library-copy roles below (Cast, Material, webkit, Firebase heartbeat, ViewPager2, kotlin sequences)
import app.activity.FabMeasurer;
import app.activity.ImageTarget;
import app.binder.BaseProxy;
import app.connection.ServiceClient;
import app.connection.ThreadGuard;
import app.dispatch.ApiCallback;
import app.dispatch.ApiClient;
import app.dispatch.CastApi;
import app.dispatch.CastServiceClient;
import app.dispatch.PatternHolder;
import app.dispatch.PendingRequestHandler;
import app.dispatch.PlaybackTimer;
import app.fonts.FontLoader;
import app.launch.ApplicationLauncher;
import app.media.PendingResult;
import app.media.PlayerSession;
import app.media.ResultWrapper;
import app.nav.NavigationListener;
import app.pager.FontResult;
import app.requests.RequestObserver;
import app.result.ResultCallback;
import app.result.ResultTask;
import app.result.StatusResult;
import app.sink.HeartBeatSink;
import app.tools.SourceProvider;
import app.usage.UsageEntry;
import app.webview.WebViewFeatures;
import parcel.creators.MediaMetadataParcel;
import parcel.creators.MediaPlaybackInfo;
import parcel.creators.MediaRequestOptions;
import parcel.creators.MediaStatusDetails;
import kotlin.collections.b1_2;
import kotlin.text.q0_2;
// HeartBeatStore ctor (CastApi, String[]), kind 25: Cast SDK's internal client call that registers message namespaces (com.google.android.gms.cast.internal)
    /**
     * target holds the namespaces that accept writes into the parcel.
     */
    public HeartBeatStore(CastApi api, String[] target) {
        super();
        this.kind = 25;
        this.target = target;
    }

// HeartBeatStore seek-bar position helpers (currentPosition .. getSectionStartTime), target = RemoteMediaClient: copies com.google.android.gms.cast.framework.media.uicontroller UIMediaController's seek-bar model (zza)
    /**
     * Playback position in ms relative to getStreamPosition. It is clamped to the seekable window
     * on live streams, then to [0, duration]. For example, an approximate position of 125000 with
     * a stream position of 100000 gives 25000. It is 0 with no session, and while an ad plays on
     * non-live media.
     */
    public int currentPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && (((PlayerSession)this.target).isLiveStream() || !((PlayerSession)this.target).isPlayingAd())) {
            int position = (int)(((PlayerSession)this.target).getApproximatePosition() - this.getStreamPosition());
            if(((PlayerSession)this.target).hasSeekableRange()) {
                int minPosition = this.getMinPosition();
                int maxPosition = this.getMaxPosition();
                Pattern pattern = PatternHolder.pattern;
                position = Math.min(Math.max(position, minPosition), maxPosition);
            }
            int duration = this.getStreamDuration();
            Pattern pattern = PatternHolder.pattern;
            return Math.min(Math.max(position, 0), duration);
        }
        return 0;
    }

    /**
     * Duration in ms, measured from getStreamPosition and never below 1. Live streams end at
     * section start plus section duration, else at the seekable end, else at the approximate
     * position. For example, a section starting at 60000 with duration 30000 ends at 90000, giving
     * 30000.
     */
    public int getStreamDuration() {
        PlayerSession session = (PlayerSession)this.target;
        long duration = 1L;
        if(session != null && session.hasMediaSession()) {
            PlayerSession current = (PlayerSession)this.target;
            if(!current.isLiveStream()) {
                if(current.isPlayingAd()) {
                    MediaPlaybackInfo item = current.getCurrentItem();
                    if(item != null) {
                        MediaInfo media = item.media;
                        if(media != null) {
                            duration = Math.max(media.p, 1L);
                        }
                    }
                }
                else {
                    duration = Math.max(current.getDuration(), 1L);
                }
            }
            else {
                PlayerSession liveSession = (PlayerSession)this.target;
                Long sectionEnd = null;
                if(liveSession != null && liveSession.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
                    PlayerSession metadataSession = (PlayerSession)this.target;
                    MediaInfo mediaInfo;
                    MediaMetadataParcel metadata;
                    if(metadataSession != null && metadataSession.hasMediaSession() && (mediaInfo = ((PlayerSession)this.target).getMediaInfo()) != null) {
                        metadata = mediaInfo.g;
                    }
                    else {
                        metadata = null;
                    }
                    if(metadata != null) {
                        BaseBundle bundle = metadata.bundle;
                        if(bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION")) {
                            Long sectionStart = this.getSectionStartTime();
                            if(sectionStart != null) {
                                long start = sectionStart;
                                MediaMetadataParcel.logKey(5, "com.google.android.gms.cast.metadata.SECTION_DURATION");
                                sectionEnd = bundle.getLong("com.google.android.gms.cast.metadata.SECTION_DURATION") + start;
                            }
                        }
                    }
                }
                if(sectionEnd != null) {
                    duration = sectionEnd;
                }
                else {
                    Long seekableEnd = this.getSeekableEnd();
                    duration = seekableEnd != null ? seekableEnd.longValue() : Math.max(current.getApproximatePosition(), 1L);
                }
            }
        }
        // For non-live media getStreamPosition is 0, so the full duration is returned.
        return Math.max((int)(duration - this.getStreamPosition()), 1);
    }

    /**
     * Non-live media may seek to the full duration, while live media without a seekable range
     * allows 0. Otherwise the seekable end is offset from the stream position and clamped to [0,
     * duration].
     */
    public int getMaxPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
            if(!((PlayerSession)this.target).hasSeekableRange()) {
                return 0;
            }
            Long seekableEnd = this.getSeekableEnd();
            // getSeekableEnd is null when the media status or its options are missing even though
            // a seekable range is reported. checkNotNull is relied on for that case.
            ThreadGuard.checkNotNull(seekableEnd);
            long offset = seekableEnd - this.getStreamPosition();
            int duration = this.getStreamDuration();
            Pattern pattern = PatternHolder.pattern;
            return Math.min(Math.max(((int)offset), 0), duration);
        }
        return this.getStreamDuration();
    }

    /**
     * Lower seek bound in ms. It is nonzero only for live streams with a seekable range, using the
     * seekable start with the same offset and clamping as getMaxPosition.
     */
    public int getMinPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream() && ((PlayerSession)this.target).hasSeekableRange()) {
            Long seekableStart = this.getSeekableStart();
            ThreadGuard.checkNotNull(seekableStart);
            long offset = seekableStart - this.getStreamPosition();
            int duration = this.getStreamDuration();
            Pattern pattern = PatternHolder.pattern;
            return Math.min(Math.max(((int)offset), 0), duration);
        }
        return 0;
    }

    /**
     * Origin for all positions above. For live streams it is the section start, else the seekable
     * start, else the current approximate position. Non-live media uses 0.
     */
    public long getStreamPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
            PlayerSession current = (PlayerSession)this.target;
            Long sectionStart = this.getSectionStartTime();
            if(sectionStart != null) {
                return sectionStart;
            }
            Long seekableStart = this.getSeekableStart();
            if(seekableStart != null) {
                return seekableStart;
            }
            return current.getApproximatePosition();
        }
        return 0L;
    }

    public Long getSeekableEnd() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream() && ((PlayerSession)this.target).hasSeekableRange()) {
            PlayerSession current = (PlayerSession)this.target;
            MediaStatusDetails mediaStatus = current.getMediaStatus();
            if(mediaStatus != null && mediaStatus.options != null) {
                long end;
                // The timer status is read under the session lock on the main thread. It can still
                // lack options even when the outer status had them, and then 0 is returned.
                synchronized(current.lock) {
                    ThreadGuard.checkMainThread("Must be called from the main thread.");
                    PlaybackTimer playbackTimer = current.playbackTimer;
                    MediaStatusDetails timerStatus = playbackTimer.status;
                    end = 0L;
                    if(timerStatus != null) {
                        MediaRequestOptions range = timerStatus.options;
                        if(range != null) {
                            long rangeEnd = range.duration;
                            // An unclamped end is projected forward from range.duration by
                            // estimatePosition. A clamped end is used as it is.
                            end = !range.clamped ? playbackTimer.estimatePosition(1.0, rangeEnd, -1L) : rangeEnd;
                        }
                    }
                }
                return end;
            }
        }
        return null;
    }

    public Long getSeekableStart() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream() && ((PlayerSession)this.target).hasSeekableRange()) {
            PlayerSession current = (PlayerSession)this.target;
            MediaStatusDetails mediaStatus = current.getMediaStatus();
            if(mediaStatus != null && mediaStatus.options != null) {
                long start;
                synchronized(current.lock) {
                    ThreadGuard.checkMainThread("Must be called from the main thread.");
                    PlaybackTimer playbackTimer = current.playbackTimer;
                    MediaStatusDetails timerStatus = playbackTimer.status;
                    start = 0L;
                    if(timerStatus != null) {
                        MediaRequestOptions range = timerStatus.options;
                        if(range != null) {
                            start = range.position;
                            // A scaled start is projected forward. A clamped start is capped at
                            // range.duration so it never passes the end.
                            if(range.scaled) {
                                start = playbackTimer.estimatePosition(1.0, start, -1L);
                            }
                            if(range.clamped) {
                                start = Math.min(start, range.duration);
                            }
                        }
                    }
                }
                return start;
            }
        }
        return null;
    }

    public Long getSectionStartTime() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
            PlayerSession current = (PlayerSession)this.target;
            MediaInfo mediaInfo = current.getMediaInfo();
            PlayerSession metadataSession = (PlayerSession)this.target;
            MediaInfo metadataInfo;
            MediaMetadataParcel metadata;
            if(metadataSession != null && metadataSession.hasMediaSession() && (metadataInfo = ((PlayerSession)this.target).getMediaInfo()) != null) {
                metadata = metadataInfo.g;
            }
            else {
                metadata = null;
            }
            if(mediaInfo != null && metadata != null) {
                BaseBundle bundle = metadata.bundle;
                // A section start counts only with a section duration or a seekable range.
                // Otherwise the caller falls back to the seekable start.
                if(bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
                        && (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION") || current.hasSeekableRange())) {
                    MediaMetadataParcel.logKey(5, "com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
                    return bundle.getLong("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
                }
            }
        }
        return null;
    }

// HeartBeatStore getHeight/accept/getWidth: Material ExtendedFloatingActionButton Size (collapsed-size measurer) and a Cast binder call (transaction 5, namespaces)
    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton)this.target).getMeasuredHeight();
    }

    @Override
    public void accept(Object clientObject, Object taskObject) {
        ServiceClient client = (CastServiceClient)clientObject;
        ResultTask task = (ResultTask)taskObject;
        ApiCallback callback = new ApiCallback(0, task);
        Context context = client.context;
        com.google.android.gms.common.api.h_2 options = new com.google.android.gms.common.api.h_2(-1, -1, 0, true);
        BaseProxy proxy = (ApiClient)client.getService();
        com.google.android.gms.common.api.g_2 request = new com.google.android.gms.common.api.g_2(options);
        String[] namespaces = (String[])this.target;
        // The callback, the namespaces and the request are written in this order, which the
        // receiver of transaction 5 reads back in the same order.
        Parcel parcel = proxy.obtainData();
        com.google.android.gms.internal.cast.d0_2.d(parcel, callback);
        parcel.writeStringArray(namespaces);
        com.google.android.gms.internal.cast.d0_2.c(parcel, request);
        proxy.transact(parcel, 5);
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton)this.target;
        // K and L are the values getPaddingStart and getPaddingEnd report. For example, 200 − 2·16
        // + 12 + 20 = 200.
        return button.getMeasuredWidth() - 2 * button.getCollapsedPadding() + button.K + button.L;
    }

// HeartBeatStore getPaddingStart/getPaddingEnd/getLayoutParams: Material ExtendedFloatingActionButton Size
    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton)this.target).K;
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton)this.target).L;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both directions.
        return new ViewGroup.LayoutParams(-2, -2);
    }

// HeartBeatStore collectHeartBeats, kind 27: Firebase com.google.firebase.heartbeatinfo.HeartBeatInfoStorage.getAllHeartBeats (UsageEntry = HeartBeatResult)
    public ArrayList collectHeartBeats() {
        synchronized(this) {
            ArrayList heartBeats = new ArrayList();
            Map<String, ?> entries = ((SharedPreferences)this.target).getAll();
            for(Map.Entry<String, ?> entry : entries.entrySet()) {
                // Only string-set entries are user agents. "fire-global", "fire-count" and
                // "last-used-date" are scalars and are skipped.
                if(!(entry.getValue() instanceof Set)) {
                    continue;
                }
                // The stored set is copied before today's date is removed. Today's date is
                // excluded from the report, and agents left with no other dates are skipped.
                HashSet dates = new HashSet(((Set)entry.getValue()));
                dates.remove(this.formatDate(System.currentTimeMillis()));
                if(!dates.isEmpty()) {
                    String userAgent = entry.getKey();
                    ArrayList dateList = new ArrayList(dates);
                    heartBeats.add(new UsageEntry(userAgent, dateList));
                }
            }
            long now = System.currentTimeMillis();
            // Collecting also stamps "fire-global" with the current time. commit() writes it
            // synchronously before the list is returned.
            synchronized(this) {
                ((SharedPreferences)this.target).edit().putLong("fire-global", now).commit();
            }
            return heartBeats;
        }
    }

// HeartBeatStore getStatics/onBitmapLoaded/getWebViewFeatures: androidx.webkit WebViewProviderFactoryAdapter (boundary-interface casts) and an image-loaded callback of a library image target
    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface)io.reactivex.exceptions.b_2.e(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface)this.target).getStatics());
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ((ImageTarget)this.target).setImage(3, bitmap);
    }

    @Override
    public String[] getWebViewFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface)this.target).getSupportedFeatures();
    }

// HeartBeatStore getWebkitToCompatConverter/onTypefaceRetrieved: androidx.webkit WebViewProviderFactoryAdapter; Material CollapsingTextHelper font callback (ApplyFont)
    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface)io.reactivex.exceptions.b_2.e(WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface)this.target).getWebkitToCompatConverter());
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        FontLoader loader = (FontLoader)this.target;
        // The layout is recalculated only when setTypeface reports a change.
        if(loader.setTypeface(typeface)) {
            loader.recalculate(false);
        }
    }

// HeartBeatStore sourceIterator/onComplete: kotlin.sequences (Iterable/CharSequence asSequence) and Cast CastRemoteDisplay/launchApplication result dispatch
    @Override
    public Iterator sourceIterator() {
        switch(this.kind) {
            case 23: {
                // Any other kind must hold a CharSequence, which is iterated by character.
                return ((Iterable)this.target).iterator();
            }
            default: {
                return q0_2.iterator(((CharSequence)this.target));
            }
        }
    }

    @Override
    public void onComplete(StatusResult result) {
        CancelOrderSuccessRunnable.dispatchResult((CancelOrderSuccessRunnable)((RequestHolder)this.target).request, "launchApplication", result);
    }

// HeartBeatStore perform(View): androidx.viewpager2 PageAwareAccessibilityProvider scroll-backward command
    @Override
    public boolean perform(View view) {
        ViewPager2 pager = (ViewPager2)view;
        FontResult helper = (FontResult)this.target;
        int previousPage = pager.getCurrentItem() - 1;
        ViewPager2 hostPager = (ViewPager2)helper.pager;
        // The pager moves back one page, animated, only when hostPager.C is set. The click counts
        // as handled either way.
        if(hostPager.C) {
            hostPager.c(previousPage, true);
        }
        return true;
    }

// HeartBeatStore onRequestCompleted/onRequestReplaced: Cast RemoteMediaClient request tracker (PendingResult + listeners)
    @Override
    public void onRequestCompleted(String requestType, long requestId, int statusCode, Object customData, long startTime, long endTime) {
        PendingResult pendingResult = (PendingResult)this.target;
        try {
            // A result that was already set is logged, and the listeners are still notified.
            pendingResult.setResult(new ResultWrapper(new Status(statusCode, null, null, null), 2));
        }
        catch(IllegalStateException ignored) {
            PlayerSession.logger.log("Result already set when calling onRequestCompleted");
        }
        // The copy-on-write list lets listeners change registrations during the callbacks.
        for(RequestListener listener : (CopyOnWriteArrayList<RequestListener>)pendingResult.session.listeners) {
            listener.onRequestEnded(requestType, requestId, statusCode, startTime, endTime);
        }
    }

    @Override
    public void onRequestReplaced(long requestId, long startTime, long endTime, String requestType) {
        PendingResult pendingResult = (PendingResult)this.target;
        try {
            // A replaced request completes with status 2103, and the listeners receive the same
            // code.
            Status status = new Status(2103, null, null, null);
            pendingResult.setResult(new ResultWrapper(status, 1));
        }
        catch(IllegalStateException ignored) {
            PlayerSession.logger.log("Result already set when calling onRequestReplaced");
        }
        for(RequestListener listener : (CopyOnWriteArrayList<RequestListener>)pendingResult.session.listeners) {
            listener.onRequestEnded(requestType, requestId, 2103, startTime, endTime);
        }
    }


// first-commit lines 162-431
    /**
     * Playback position in ms relative to getStreamPosition. It is clamped to the seekable window
     * on live streams, then to [0, duration]. For example, an approximate position of 125000 with
     * a stream position of 100000 gives 25000. It is 0 with no session, and while an ad plays on
     * non-live media.
     */
    public int currentPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && (((PlayerSession)this.target).isLiveStream() || !((PlayerSession)this.target).isPlayingAd())) {
            int position = (int)(((PlayerSession)this.target).getApproximatePosition() - this.getStreamPosition());
            if(((PlayerSession)this.target).hasSeekableRange()) {
                int minPosition = this.getMinPosition();
                int maxPosition = this.getMaxPosition();
                Pattern pattern = PatternHolder.pattern;
                position = Math.min(Math.max(position, minPosition), maxPosition);
            }
            int duration = this.getStreamDuration();
            Pattern pattern = PatternHolder.pattern;
            return Math.min(Math.max(position, 0), duration);
        }
        return 0;
    }

    /**
     * Duration in ms, measured from getStreamPosition and never below 1. Live streams end at
     * section start plus section duration, else at the seekable end, else at the approximate
     * position. For example, a section starting at 60000 with duration 30000 ends at 90000, giving
     * 30000.
     */
    public int getStreamDuration() {
        PlayerSession session = (PlayerSession)this.target;
        long duration = 1L;
        if(session != null && session.hasMediaSession()) {
            PlayerSession current = (PlayerSession)this.target;
            if(!current.isLiveStream()) {
                if(current.isPlayingAd()) {
                    MediaPlaybackInfo item = current.getCurrentItem();
                    if(item != null) {
                        MediaInfo media = item.media;
                        if(media != null) {
                            duration = Math.max(media.p, 1L);
                        }
                    }
                }
                else {
                    duration = Math.max(current.getDuration(), 1L);
                }
            }
            else {
                PlayerSession liveSession = (PlayerSession)this.target;
                Long sectionEnd = null;
                if(liveSession != null && liveSession.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
                    PlayerSession metadataSession = (PlayerSession)this.target;
                    MediaInfo mediaInfo;
                    MediaMetadataParcel metadata;
                    if(metadataSession != null && metadataSession.hasMediaSession() && (mediaInfo = ((PlayerSession)this.target).getMediaInfo()) != null) {
                        metadata = mediaInfo.g;
                    }
                    else {
                        metadata = null;
                    }
                    if(metadata != null) {
                        BaseBundle bundle = metadata.bundle;
                        if(bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION")) {
                            Long sectionStart = this.getSectionStartTime();
                            if(sectionStart != null) {
                                long start = sectionStart;
                                MediaMetadataParcel.logKey(5, "com.google.android.gms.cast.metadata.SECTION_DURATION");
                                sectionEnd = bundle.getLong("com.google.android.gms.cast.metadata.SECTION_DURATION") + start;
                            }
                        }
                    }
                }
                if(sectionEnd != null) {
                    duration = sectionEnd;
                }
                else {
                    Long seekableEnd = this.getSeekableEnd();
                    duration = seekableEnd != null ? seekableEnd.longValue() : Math.max(current.getApproximatePosition(), 1L);
                }
            }
        }
        // For non-live media getStreamPosition is 0, so the full duration is returned.
        return Math.max((int)(duration - this.getStreamPosition()), 1);
    }

    /**
     * Non-live media may seek to the full duration, while live media without a seekable range
     * allows 0. Otherwise the seekable end is offset from the stream position and clamped to [0,
     * duration].
     */
    public int getMaxPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
            if(!((PlayerSession)this.target).hasSeekableRange()) {
                return 0;
            }
            Long seekableEnd = this.getSeekableEnd();
            // getSeekableEnd is null when the media status or its options are missing even though
            // a seekable range is reported. checkNotNull is relied on for that case.
            ThreadGuard.checkNotNull(seekableEnd);
            long offset = seekableEnd - this.getStreamPosition();
            int duration = this.getStreamDuration();
            Pattern pattern = PatternHolder.pattern;
            return Math.min(Math.max(((int)offset), 0), duration);
        }
        return this.getStreamDuration();
    }

    /**
     * Lower seek bound in ms. It is nonzero only for live streams with a seekable range, using the
     * seekable start with the same offset and clamping as getMaxPosition.
     */
    public int getMinPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream() && ((PlayerSession)this.target).hasSeekableRange()) {
            Long seekableStart = this.getSeekableStart();
            ThreadGuard.checkNotNull(seekableStart);
            long offset = seekableStart - this.getStreamPosition();
            int duration = this.getStreamDuration();
            Pattern pattern = PatternHolder.pattern;
            return Math.min(Math.max(((int)offset), 0), duration);
        }
        return 0;
    }

    /**
     * Origin for all positions above. For live streams it is the section start, else the seekable
     * start, else the current approximate position. Non-live media uses 0.
     */
    public long getStreamPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
            PlayerSession current = (PlayerSession)this.target;
            Long sectionStart = this.getSectionStartTime();
            if(sectionStart != null) {
                return sectionStart;
            }
            Long seekableStart = this.getSeekableStart();
            if(seekableStart != null) {
                return seekableStart;
            }
            return current.getApproximatePosition();
        }
        return 0L;
    }

    public Long getSeekableEnd() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream() && ((PlayerSession)this.target).hasSeekableRange()) {
            PlayerSession current = (PlayerSession)this.target;
            MediaStatusDetails mediaStatus = current.getMediaStatus();
            if(mediaStatus != null && mediaStatus.options != null) {
                long end;
                // The timer status is read under the session lock on the main thread. It can still
                // lack options even when the outer status had them, and then 0 is returned.
                synchronized(current.lock) {
                    ThreadGuard.checkMainThread("Must be called from the main thread.");
                    PlaybackTimer playbackTimer = current.playbackTimer;
                    MediaStatusDetails timerStatus = playbackTimer.status;
                    end = 0L;
                    if(timerStatus != null) {
                        MediaRequestOptions range = timerStatus.options;
                        if(range != null) {
                            long rangeEnd = range.duration;
                            // An unclamped end is projected forward from range.duration by
                            // estimatePosition. A clamped end is used as it is.
                            end = !range.clamped ? playbackTimer.estimatePosition(1.0, rangeEnd, -1L) : rangeEnd;
                        }
                    }
                }
                return end;
            }
        }
        return null;
    }

    public Long getSeekableStart() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream() && ((PlayerSession)this.target).hasSeekableRange()) {
            PlayerSession current = (PlayerSession)this.target;
            MediaStatusDetails mediaStatus = current.getMediaStatus();
            if(mediaStatus != null && mediaStatus.options != null) {
                long start;
                synchronized(current.lock) {
                    ThreadGuard.checkMainThread("Must be called from the main thread.");
                    PlaybackTimer playbackTimer = current.playbackTimer;
                    MediaStatusDetails timerStatus = playbackTimer.status;
                    start = 0L;
                    if(timerStatus != null) {
                        MediaRequestOptions range = timerStatus.options;
                        if(range != null) {
                            start = range.position;
                            // A scaled start is projected forward. A clamped start is capped at
                            // range.duration so it never passes the end.
                            if(range.scaled) {
                                start = playbackTimer.estimatePosition(1.0, start, -1L);
                            }
                            if(range.clamped) {
                                start = Math.min(start, range.duration);
                            }
                        }
                    }
                }
                return start;
            }
        }
        return null;
    }

    public Long getSectionStartTime() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
            PlayerSession current = (PlayerSession)this.target;
            MediaInfo mediaInfo = current.getMediaInfo();
            PlayerSession metadataSession = (PlayerSession)this.target;
            MediaInfo metadataInfo;
            MediaMetadataParcel metadata;
            if(metadataSession != null && metadataSession.hasMediaSession() && (metadataInfo = ((PlayerSession)this.target).getMediaInfo()) != null) {
                metadata = metadataInfo.g;
            }
            else {
                metadata = null;
            }
            if(mediaInfo != null && metadata != null) {
                BaseBundle bundle = metadata.bundle;
                // A section start counts only with a section duration or a seekable range.
                // Otherwise the caller falls back to the seekable start.
                if(bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
                        && (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION") || current.hasSeekableRange())) {
                    MediaMetadataParcel.logKey(5, "com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
                    return bundle.getLong("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
                }
            }
        }
        return null;
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton)this.target).getMeasuredHeight();
    }

    @Override
    public void accept(Object clientObject, Object taskObject) {
        ServiceClient client = (CastServiceClient)clientObject;
        ResultTask task = (ResultTask)taskObject;
        ApiCallback callback = new ApiCallback(0, task);
        Context context = client.context;
        com.google.android.gms.common.api.h_2 options = new com.google.android.gms.common.api.h_2(-1, -1, 0, true);
        BaseProxy proxy = (ApiClient)client.getService();
        com.google.android.gms.common.api.g_2 request = new com.google.android.gms.common.api.g_2(options);
        String[] namespaces = (String[])this.target;
        // The callback, the namespaces and the request are written in this order, which the
        // receiver of transaction 5 reads back in the same order.
        Parcel parcel = proxy.obtainData();
        com.google.android.gms.internal.cast.d0_2.d(parcel, callback);
        parcel.writeStringArray(namespaces);
        com.google.android.gms.internal.cast.d0_2.c(parcel, request);
        proxy.transact(parcel, 5);
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton)this.target;
        // K and L are the values getPaddingStart and getPaddingEnd report. For example, 200 − 2·16
        // + 12 + 20 = 200.
        return button.getMeasuredWidth() - 2 * button.getCollapsedPadding() + button.K + button.L;
    }


// first-commit lines 469-514
    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton)this.target).K;
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton)this.target).L;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both directions.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    public ArrayList collectHeartBeats() {
        synchronized(this) {
            ArrayList heartBeats = new ArrayList();
            Map<String, ?> entries = ((SharedPreferences)this.target).getAll();
            for(Map.Entry<String, ?> entry : entries.entrySet()) {
                // Only string-set entries are user agents. "fire-global", "fire-count" and
                // "last-used-date" are scalars and are skipped.
                if(!(entry.getValue() instanceof Set)) {
                    continue;
                }
                // The stored set is copied before today's date is removed. Today's date is
                // excluded from the report, and agents left with no other dates are skipped.
                HashSet dates = new HashSet(((Set)entry.getValue()));
                dates.remove(this.formatDate(System.currentTimeMillis()));
                if(!dates.isEmpty()) {
                    String userAgent = entry.getKey();
                    ArrayList dateList = new ArrayList(dates);
                    heartBeats.add(new UsageEntry(userAgent, dateList));
                }
            }
            long now = System.currentTimeMillis();
            // Collecting also stamps "fire-global" with the current time. commit() writes it
            // synchronously before the list is returned.
            synchronized(this) {
                ((SharedPreferences)this.target).edit().putLong("fire-global", now).commit();
            }
            return heartBeats;
        }
    }


// first-commit lines 582-598
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface)io.reactivex.exceptions.b_2.e(WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface)this.target).getWebkitToCompatConverter());
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        FontLoader loader = (FontLoader)this.target;
        // The layout is recalculated only when setTypeface reports a change.
        if(loader.setTypeface(typeface)) {
            loader.recalculate(false);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        NavigationHolder listener = ((NavigationView)this.target).u;

// first-commit lines 771-789
    public Iterator sourceIterator() {
        switch(this.kind) {
            case 23: {
                // Any other kind must hold a CharSequence, which is iterated by character.
                return ((Iterable)this.target).iterator();
            }
            default: {
                return q0_2.iterator(((CharSequence)this.target));
            }
        }
    }

    @Override
    public void onComplete(StatusResult result) {
        CancelOrderSuccessRunnable.dispatchResult((CancelOrderSuccessRunnable)((RequestHolder)this.target).request, "launchApplication", result);
    }

    @Override
    public void onResponse(Boolean success, ApiError error) {

// first-commit lines 863-896
    public void onMenuClosed(MenuModel menu) {
    }

    @Override
    public void onRequestCompleted(String requestType, long requestId, int statusCode, Object customData, long startTime, long endTime) {
        PendingResult pendingResult = (PendingResult)this.target;
        try {
            // A result that was already set is logged, and the listeners are still notified.
            pendingResult.setResult(new ResultWrapper(new Status(statusCode, null, null, null), 2));
        }
        catch(IllegalStateException ignored) {
            PlayerSession.logger.log("Result already set when calling onRequestCompleted");
        }
        // The copy-on-write list lets listeners change registrations during the callbacks.
        for(RequestListener listener : (CopyOnWriteArrayList<RequestListener>)pendingResult.session.listeners) {
            listener.onRequestEnded(requestType, requestId, statusCode, startTime, endTime);
        }
    }

    @Override
    public void onRequestReplaced(long requestId, long startTime, long endTime, String requestType) {
        PendingResult pendingResult = (PendingResult)this.target;
        try {
            // A replaced request completes with status 2103, and the listeners receive the same
            // code.
            Status status = new Status(2103, null, null, null);
            pendingResult.setResult(new ResultWrapper(status, 1));
        }
        catch(IllegalStateException ignored) {
            PlayerSession.logger.log("Result already set when calling onRequestReplaced");
        }
        for(RequestListener listener : (CopyOnWriteArrayList<RequestListener>)pendingResult.session.listeners) {
            listener.onRequestEnded(requestType, requestId, 2103, startTime, endTime);
        }
