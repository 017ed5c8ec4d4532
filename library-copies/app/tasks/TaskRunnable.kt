// Branches and members of src/main/java/app/tasks/TaskRunnable.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 44-47
    constructor(label: String, violation: ViolationHolder) : this(violation, 6)

// first-commit lines 52-171
            1 -> ScannerUtils.start((target as HeartBeatStore).target as BarcodeView)
            /**
             * active is cleared before update() is called on the same state object, so update
             * already sees the inactive value.
             */
            2 -> (target as ReviewHolder).state.apply { active = false; update() }
            3 -> {
                val w = target as FontRequestWorker
                // synchronized is inline, so this return leaves the enclosing function. With no
                // callback registered, the font fetch never starts.
                synchronized(w.lock) { if (w.callback == null) return }
                try {
                    val ri = w.fetchFontInfo()
                    // Only result code 0 builds a font. Any other code, for example 1, throws
                    // "fetchFonts result is not OK. (1)", and the outer catch turns that into an
                    // error callback.
                    when (ri.resultCode) {
                        0 -> {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            // The trace sections nest, and each must be ended exactly once on
                            // every path. createFromFontInfo closes in its finally,
                            // MetadataRepo.create closes in its catch or right after it, and
                            // buildTypeface closes in the outer catch or after the block. So a
                            // throw at the "Unable to open file." check ends only the one section
                            // still open.
                            val fr = try {
                                Trace.beginSection(c_2.E("TypefaceCompat.createFromFontInfo"))
                                val tf = try {
                                    TypefaceLoader.impl.g(w.context, arrayOf(ri), 0)
                                } finally {
                                    Trace.endSection()
                                }
                                val br = e0_2.r(w.context, ri.uri)
                                if (br == null || tf == null) throw RuntimeException("Unable to open file.")
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                val md = try {
                                    FontResult(tf, t0_2.r(br))
                                } catch (e: Throwable) {
                                    Trace.endSection()
                                    throw e
                                }
                                Trace.endSection()
                                md
                            } catch (e: Throwable) {
                                Trace.endSection()
                                throw e
                            }
                            Trace.endSection()
                            // The callback is read again under the lock, and ?. skips delivery if
                            // it is null by now. cleanup runs outside the lock.
                            synchronized(w.lock) { w.callback?.z(fr) }
                            w.cleanup()
                        }
                        else -> {
                            if (ri.resultCode == 2) synchronized(w.lock) { }
                            throw RuntimeException("fetchFonts result is not OK. (${ri.resultCode})")
                        }
                    }
                } catch (t: Throwable) {
                    // Any throwable from fetching, building or the non-zero result path is passed
                    // to the callback's y under the lock. cleanup then runs, so it follows both
                    // the success and the failure outcome.
                    synchronized(w.lock) { w.callback?.y(t) }; w.cleanup()
                }
            }
            4 -> (target as SideSheetTask).apply {
                scheduled = false
                val b = behavior as SideSheetBehavior<*>
                // Settling continues toward targetState only while b.t reports isSettling, and a
                // null t counts as not settling. Otherwise b.x gets targetState only when b.s is
                // 2; any other s does nothing.
                if (b.t?.isSettling == true) settleTo(targetState) else if (b.s == 2) b.x(targetState)
            }
            5 -> with(target as Activity) {
                // A finishing activity is left alone. A plain recreate is used on API 28 and up,
                // on API 26–27 when the reflected method is null, and when both reflected fields
                // are null. Only the remaining cases try the reflective path.
                if (isFinishing) return
                val h = ActivityRecreateHelper.handler
                val rm = ActivityRecreateHelper.recreateMethod
                when {
                    SDK_INT >= Build.VERSION_CODES.P -> recreate()
                    (SDK_INT == Build.VERSION_CODES.O || SDK_INT == Build.VERSION_CODES.O_MR1) && rm == null -> recreate()
                    ActivityRecreateHelper.mainField == null && ActivityRecreateHelper.fallbackField == null -> recreate()
                    else -> {
                        val done = runCatching {
                            val tok = ActivityRecreateHelper.tokenField.get(this) ?: return@runCatching false
                            val cli = ActivityRecreateHelper.clientField.get(this) ?: return@runCatching false
                            val a = application
                            val l = ActivityLifecycleWatcher(this).also { a.registerActivityLifecycleCallbacks(it) }
                            h.post(BiTaskRunnable(19, l, tok))
                            try {
                                if (SDK_INT == Build.VERSION_CODES.O || SDK_INT == Build.VERSION_CODES.O_MR1) {
                                    rm!!.invoke(cli, tok, null, null, 0, false, null, null, false, false)
                                } else recreate()
                            } finally {
                                h.post(BiTaskRunnable(20, a, l))
                            }
                            true
                        }.getOrDefault(false)
                        // Any failure of the reflective path falls back to a plain recreate
                        if (!done) recreate()
                    }
                }
            }
            6 -> throw (target as ViolationHolder)
            7 -> (target as SearchPopupController).showPopup(true)
            8 -> (target as AutoCompleteController).run {
                val showing = popup.isPopupShowing
                updatePopup(showing)
                wasShowing = showing
            }
            9 -> (target as TextInputLayout).g.requestLayout()
            10 -> (target as c7_2).run {
                synchronized(g as ArrayDeque<*>) {
                    val editor = (d as SharedPreferences).edit()
                    val key = a as String
                    @Suppress("UNCHECKED_CAST")
                    val joined = buildString { for (item in g as ArrayDeque<String>) { append(item); append(e as String) } }
                    editor.putString(key, joined).commit()
                }
            }
            11 -> (target as ActionHolder).run { event.action; callback.onResult(null) }
            12 -> {
                val result = target as FontResult
                val source = result.holder as ListenableSource
                (source as ComposeCallbackHolder).addListener(b_2(result, 25))
            }

// TaskRunnable kind 0 (first-commit line 51): a library completion callback R8 merged under the app name
// parcel.creators.DeleteAccountTask (a future/completer set to true; the app's DeleteAccountTask has no confirm step)
            0 -> (target as DeleteAccountTask).confirm(true)

// first-commit lines 51-171
            0 -> (target as DeleteAccountTask).confirm(true)
            /**
             * The HeartBeatStore's own target must be a BarcodeView, or the cast throws before
             * start is called.
             */
            1 -> ScannerUtils.start((target as HeartBeatStore).target as BarcodeView)
            2 -> (target as ReviewHolder).state.apply { active = false; update() }
            3 -> {
                val w = target as FontRequestWorker
                synchronized(w.lock) { if (w.callback == null) return }
                try {
                    // fetchFontInfo runs outside the lock, so the lock is held only for the
                    // callback check and for delivery.
                    val ri = w.fetchFontInfo()
                    when (ri.resultCode) {
                        0 -> {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            val fr = try {
                                Trace.beginSection(c_2.E("TypefaceCompat.createFromFontInfo"))
                                val tf = try {
                                    TypefaceLoader.impl.g(w.context, arrayOf(ri), 0)
                                } finally {
                                    Trace.endSection()
                                }
                                val br = e0_2.r(w.context, ri.uri)
                                if (br == null || tf == null) throw RuntimeException("Unable to open file.")
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                val md = try {
                                    FontResult(tf, t0_2.r(br))
                                } catch (e: Throwable) {
                                    Trace.endSection()
                                    throw e
                                }
                                Trace.endSection()
                                md
                            } catch (e: Throwable) {
                                Trace.endSection()
                                throw e
                            }
                            Trace.endSection()
                            synchronized(w.lock) { w.callback?.z(fr) }
                            w.cleanup()
                        }
                        else -> {
                            if (ri.resultCode == 2) synchronized(w.lock) { }
                            throw RuntimeException("fetchFonts result is not OK. (${ri.resultCode})")
                        }
                    }
                } catch (t: Throwable) {
                    synchronized(w.lock) { w.callback?.y(t) }; w.cleanup()
                }
            }
            4 -> (target as SideSheetTask).apply {
                scheduled = false
                val b = behavior as SideSheetBehavior<*>
                if (b.t?.isSettling == true) settleTo(targetState) else if (b.s == 2) b.x(targetState)
            }
            5 -> with(target as Activity) {
                if (isFinishing) return
                val h = ActivityRecreateHelper.handler
                val rm = ActivityRecreateHelper.recreateMethod
                when {
                    SDK_INT >= Build.VERSION_CODES.P -> recreate()
                    (SDK_INT == Build.VERSION_CODES.O || SDK_INT == Build.VERSION_CODES.O_MR1) && rm == null -> recreate()
                    ActivityRecreateHelper.mainField == null && ActivityRecreateHelper.fallbackField == null -> recreate()
                    else -> {
                        val done = runCatching {
                            // A null token or client returns false before any lifecycle watcher is
                            // registered.
                            val tok = ActivityRecreateHelper.tokenField.get(this) ?: return@runCatching false
                            val cli = ActivityRecreateHelper.clientField.get(this) ?: return@runCatching false
                            val a = application
                            val l = ActivityLifecycleWatcher(this).also { a.registerActivityLifecycleCallbacks(it) }
                            // Kind 19 is posted with the watcher and token before recreation
                            // starts. Kind 20, with the application and watcher, is posted in
                            // finally, so it is queued even when invoke throws.
                            h.post(BiTaskRunnable(19, l, tok))
                            try {
                                if (SDK_INT == Build.VERSION_CODES.O || SDK_INT == Build.VERSION_CODES.O_MR1) {
                                    // rm!! cannot fail here, because on API 26–27 a null rm was
                                    // already sent to the plain-recreate branch. Below API 26 the
                                    // watcher is still registered and posted around a plain
                                    // recreate(), and done becomes true if nothing throws.
                                    rm!!.invoke(cli, tok, null, null, 0, false, null, null, false, false)
                                } else recreate()
                            } finally {
                                h.post(BiTaskRunnable(20, a, l))
                            }
                            true
                        }.getOrDefault(false)
                        // Any failure of the reflective path falls back to a plain recreate
                        if (!done) recreate()
                    }
                }
            }
            /**
             * The constructor that takes a label and a ViolationHolder selects this kind. The
             * holder is thrown out of this method on whatever thread executes it.
             */
            6 -> throw (target as ViolationHolder)
            7 -> (target as SearchPopupController).showPopup(true)
            8 -> (target as AutoCompleteController).run {
                val showing = popup.isPopupShowing
                // isPopupShowing is read once, so updatePopup and wasShowing get the same value.
                updatePopup(showing)
                wasShowing = showing
            }
            9 -> (target as TextInputLayout).g.requestLayout()
            10 -> (target as c7_2).run {
                // The deque's monitor is held while joining, so writers that also lock it cannot
                // change it mid-iteration. Every item is followed by e: items x and y with
                // separator ";" are stored as "x;y;" under key a. commit() writes synchronously
                // rather than in the background.
                synchronized(g as ArrayDeque<*>) {
                    val editor = (d as SharedPreferences).edit()
                    val key = a as String
                    @Suppress("UNCHECKED_CAST")
                    val joined = buildString { for (item in g as ArrayDeque<String>) { append(item); append(e as String) } }
                    editor.putString(key, joined).commit()
                }
            }
            /**
             * The callback receives null here, never a value taken from the event.
             */
            11 -> (target as ActionHolder).run { event.action; callback.onResult(null) }
            12 -> {
                val result = target as FontResult
                // holder must implement both ListenableSource and ComposeCallbackHolder. If either
                // cast fails, a ClassCastException is thrown before the listener that wraps this
                // result is added.
                val source = result.holder as ListenableSource
                (source as ComposeCallbackHolder).addListener(b_2(result, 25))
            }
