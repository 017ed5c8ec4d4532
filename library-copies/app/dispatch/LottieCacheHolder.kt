// Branches and members of src/main/java/app/dispatch/LottieCacheHolder.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 107-112
    constructor(mediaMetadata: MediaMetadataCompat) {
        // Bundle(Bundle) copies the mappings of mediaMetadata.a into a new bundle, so later
        // putString calls change that copy and not the source metadata.
        val bundle = Bundle(mediaMetadata.a)
        this.target = bundle
        // kind records what target holds, and members cast target to match it; for example, g()
        // acts only when kind is 24.
        this.kind = 1
        android.support.v4.media.session.r_2.d(bundle)
    }

// first-commit lines 114-124
    constructor(
        from: Float,
        to: Float
    ) {
        this.target = androidx.compose.animation.core.s0_2(
            from,
            to,
            0.01f,
        )
        this.kind = 2
    }

// first-commit lines 171-188
    @Synchronized
    override fun current(): Resource {
        return target as Resource
    }

    @Synchronized
    override fun replace(resource: Resource) {
        val previous = target as Resource
        // The identity check means passing the resource that is already held does nothing, so it
        // is not released while still stored. A different resource releases the previous one
        // before replacing it.
        if (previous !== resource) {
            previous.release()
            target = resource
        }
    }

// first-commit lines 244-258
    override fun onResult(result: Any?) {
        val data = result as ResultData
        val manager = target as w0_2
        // pollFirst() removes the oldest pending entry, or returns null when there is none, and
        // then the result is dropped. The entry is also used up when no fragment is found for
        // info.a.
        val info = manager.F.pollFirst() as androidx.fragment.app.s0_2?
        if (info != null) {
            val who = info.a
            val requestCode = info.d
            val fragment: androidx.fragment.app.b0_2? = manager.c.l(who)
            if (fragment != null) {
                fragment.w(requestCode, data.resultCode, data.data)
            }
        }
    }

// first-commit lines 260-267
    override fun g(listener: Any?) {
        when (kind) {
            24 -> (listener as LocationResultListener).onLocationResult(target as LocationResult)
            else -> {
            }
        }
    }

// first-commit lines 317-336
    override fun onConnectionClosed(connection: androidx.compose.foundation.text.input.internal.d2_2) {
        val service = target as v1_2
        val size = v1_2.d(service).size
        for (i in 0 until size) {
            // Cleared references return null and never match. Only the first match is removed, and
            // returning right away stops the index loop from going past the shortened list.
            if ((v1_2.d(service)[i] as WeakReference<*>).get() == connection) {
                v1_2.d(service).removeAt(i)
                return
            }
        }
    }

    override fun onEditCommands(commands: List<Any?>) {
        v1_2.e(target as v1_2).invoke(commands)
    }

    override fun onKeyEvent(event: KeyEvent) {
        v1_2.b(target as v1_2).sendKeyEvent(event)
    }

// first-commit lines 380-393
    fun putString(keyString : String, data : String?) {
        val keyTypes = MediaMetadataCompat.e
        // A key listed in MediaMetadataCompat.e must map to 1 to accept a String. Keys that are
        // not listed are accepted without any check.
        if (keyTypes.containsKey(keyString) && (keyTypes[keyString] as Int) != 1) {
            throw IllegalArgumentException("The $keyString key cannot be used to put a String")
        }
        (target as Bundle).putCharSequence(keyString, data)
    }

    override fun scheduleLinePrefetch(lineIndex: Int): List<Any?> {
        // This overload passes no callback, so the overload below allocates no results list.
        return scheduleLinePrefetch(lineIndex, null)
    }

// first-commit lines 470-508
    override fun scheduleLinePrefetch(lineIndex: Int, onPrefetchFinished: ((Any?) -> Unit)?): List<Any?> {
        val handles = ArrayList<Any?>()
        var previousObserver: ((Any) -> Unit)? = null
        // results exists only when a callback is given. The same list, the remaining counter
        // (starting at 1), the lines and the callback go into every b1_2 built below.
        val results = if (onPrefetchFinished == null) null else ArrayList<Any?>()
        val snapshots = androidx.compose.runtime.snapshots.k.Companion
        val state = target as androidx.compose.foundation.lazy.grid.f1_2
        val currentThreadSnapshot = snapshots.currentThreadSnapshot
        if (currentThreadSnapshot != null) {
            previousObserver = currentThreadSnapshot.readObserver
        }
        // Reads below run with the snapshot's read observer turned off, so loading layout info
        // records no state reads. The finally block restores the snapshot and previous observer
        // even if scheduling throws.
        val nonObservable = snapshots.makeCurrentNonObservable(currentThreadSnapshot)
        try {
            // Layout info comes from the approach pass when state.a is true, and from h(state)
            // otherwise. A null result schedules nothing and returns an empty list.
            val layoutInfo = if (state.a) state.`getApproachLayoutInfo$foundation_release`()
            else androidx.compose.foundation.lazy.grid.f1_2.h(state)
                .getValue_3() as androidx.compose.foundation.lazy.grid.g0_2?
            if (layoutInfo != null) {
                val remaining = Ref.IntRef()
                remaining.element = 1
                val lines = layoutInfo.prefetchInfoRetriever.invoke(lineIndex) as List<*>
                val size = lines.size
                // Each pair gives an item index and packed constraints and produces one handle.
                // For example, a line with three pairs returns three handles in retriever order.
                for (i in 0 until size) {
                    val line = lines[i] as Pair<*, *>
                    val prefetchState = state.`getPrefetchState$foundation_release`()
                    val index = (line.first as Number).toInt()
                    val constraints = (line.second as PackedConstraints).value
                    handles.add(prefetchState.`schedulePrecompositionAndPremeasure__EkL__Y$foundation_release`(index, constraints, false,
                        androidx.compose.foundation.lazy.grid.b1_2(results, remaining, lines, onPrefetchFinished, lineIndex, layoutInfo)))
                }
            }
        } finally {
            snapshots.restoreNonObservable(currentThreadSnapshot, nonObservable, previousObserver)
        }
        return handles
    }
