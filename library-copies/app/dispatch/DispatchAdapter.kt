// Branches and members of src/main/java/app/dispatch/DispatchAdapter.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 106-122
    constructor(cache: c_2, fetcher: qc.e)  {
        this.target = cache
        // The cache is used by loadCompositionFromStream, which casts target to c_2.
        this.kind = 0
    }

    constructor(kind: Int)  {
        this.kind = kind
        this.target = when(kind) {
            10 -> HashSet<Any>()
            19 -> HashMap<Any, Any>()
            else -> {
                // Every kind other than 10 and 19 gets a.d_2.c built on the main looper.
                a.d_2.c(Looper.getMainLooper())
            }
        }
    }

// first-commit lines 203-227
    override fun e(p0: com.fasterxml.jackson.databind.introspect.j_2?): Any? {
        return (target as v0_2).g.D(p0)
    }


    constructor(context: Context, session: r_2)  {
        this.kind = 1
        ConcurrentHashMap<Any, Any>()

        val sessionImpl = session.d as android.support.v4.media.session.m_2
        // From API 29 on g_2 is used, and f_2 below that. Both are given the same token from the
        // session.
        this.target = if (Build.VERSION.SDK_INT >= 29) {
            android.support.v4.media.session.g_2(
                context,
                sessionImpl.b // token
            )
        } else {
            android.support.v4.media.session.f_2(
                context,
                sessionImpl.b // token
            )
        }



// first-commit lines 231-240
    override fun f(permissions: Any?) {
        val permissionMap = permissions as Map<String, Boolean>
        val activity = (target as w0_2)
        val permissionNames = permissionMap.keys.toTypedArray()
        val grants = ArrayList(permissionMap.values)
        val results = IntArray(grants.size)
        for (i in grants.indices) {
            // granted permissions map to 0, denied ones to -1
            results[i] = if (grants[i]) 0 else -1
        }

// first-commit lines 242-247
        // One pending request is taken per result. With an empty queue the method returns without
        // forwarding anything.
        val request = activity.F.pollFirst() as s0_2? ?: return
        val who = request.a
        activity.c.l(who)
    }

// first-commit lines 249-252
    override fun g(locationResult: Any?) {
        val result = locationResult as jb.c_2?
        (target as com.google.android.gms.internal.location.o_2).d.c()
    }

// first-commit lines 255-261
    /**
     * The index is ignored, so every index returns the same target.
     */
    override fun get(index: Int): q0_2 {
        val v : q0_2  = target as q0_2
        return v
    }

// first-commit lines 278-375
    @Throws(IOException::class)
    fun loadCompositionFromStream(
        context: Context,
         url:String,
         stream: InputStream,
         contentType: String?,
         cacheKey: String?
    )
            : c6.b0_2 {
        val t = (target as c_2)
        // a missing content type is treated as JSON
        val mimeType = contentType ?: "application/json"
        // Each branch sets this, so that the name rebuilt after parsing matches the file t.w wrote
        // for the same url.
        val fileExtension: b_2
        // Zip, then gzip, then plain JSON. The MIME test uses contains, so a type such as
        // "application/zip; charset=binary" still matches. The URL test drops the query string
        // first, so "anim.lottie?v=2" counts as ".lottie". A ".lottie" URL is read as zip even
        // when the content type says gzip, because this branch is checked first.
        val result = when {
            mimeType.contains("application/zip") || mimeType.contains(
                "application/x-zip"
            ) || mimeType.contains("application/x-zip-compressed") || url.split(
                "?"
            )[0].endsWith(".lottie"
                    ) -> {
                // Cache File and create composition
                p6.c_2.a()
                fileExtension = b_2.ZIP
                // Without a cache key the stream is parsed directly, and null is passed in place
                // of the url.
                if (cacheKey != null) {
                    val zis = ZipInputStream(
                        FileInputStream(
                            t.w(
                                url,
                                stream,
                                fileExtension
                            )
                        )
                    )

                    m_2.g(context, zis, url)
                } else {
                    m_2.g(context, ZipInputStream(stream), null)
                }
            }
            mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip") || url.split(
                "?"
            )[0].endsWith(".tgs")
            -> {
                p6.c_2.a()
                fileExtension = b_2.GZIP
                if (cacheKey != null) {
                    val gzis = GZIPInputStream(FileInputStream(t.w(url, stream, fileExtension)))
                    m_2.d(gzis, url)
                } else {
                    m_2.d(
                        GZIPInputStream(stream),
                        null
                    )
                }
            }
            else -> {
                p6.c_2.a()
                fileExtension = b_2.JSON
                if (cacheKey != null) {
                    val dFile = t.w(url, stream, fileExtension)
                    val stream2 = FileInputStream(dFile.getAbsolutePath())
                    m_2.d(
                        stream2,
                        url
                    )
                } else {
                    m_2.d(stream, null )
                }
            }
        }

         // The cache file is renamed only when caching was asked for and parsing produced a
         // composition. A failed parse leaves the temporary file under its temporary name.
         if (cacheKey != null && result.a != null) {
             // the temporary cache file becomes the final one
             val fileName: String = c_2.k(url, fileExtension, true)
             val file = File(t.r(), fileName)

            // Every ".temp" in the absolute path is removed to form the final name. A failed
            // rename does not throw, and the composition is still returned.
            val cacheFile = File(file.absolutePath.replace(".temp", ""))
            val renamed = file.renameTo(cacheFile)
            p6.c_2.a()
            if (!renamed) {
                p6.c_2.b("Unable to rename cache file " + file.absolutePath + " to " + cacheFile.absolutePath + ".")
            }
        }

        return result
    }

// first-commit lines 393-404
    fun requestViewFocus() {
        val view = this.target as View? ?: return
        val viewToFocus: View? =
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) view.getRootView().findFocus() else view.also { it.requestFocus() }
        // When nothing has focus, the root's content view is the fallback.
        val ownerView: View? = viewToFocus ?: view.getRootView().findViewById<View>(android.R.id.content)
        // The runnable is posted only while the owner's window has focus. Without it nothing is
        // posted.
        if (ownerView != null && ownerView.hasWindowFocus()) {
            ownerView.post(androidx.core.view.z_2(0, ownerView))
        }
    }

// first-commit lines 406-471
    /**
     * The order of the checks matters. With shift and the callback's test both true, key g gives
     * REDO, and every other key returns null before reaching the plain shortcut table. Without
     * shift, the same key g gives UNDO.
     */
    override fun map_ZmokQxo(event: KeyEvent): f2_2? {
        val callback = this.target as kn.c_2
        if ((callback.invoke(k1.c_2(event)) as Boolean) && f_2.isShiftPressed_ZmokQxo(event)) {
            return when {
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.g) -> f2_2.REDO
                else -> null
            }
        }
        if ((callback.invoke(k1.c_2(event)) as Boolean)) {
            return when {
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.b) -> f2_2.COPY
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.d) -> f2_2.PASTE
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.f) -> f2_2.CUT
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.a) -> f2_2.SELECT_ALL
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.r) -> f2_2.COPY
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.e) -> f2_2.REDO
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.g) -> f2_2.UNDO
                else -> null
            }
        }
        // Ctrl held without a shortcut match returns null, so ctrl with an arrow key never falls
        // through to plain cursor movement.
        if (f_2.isCtrlPressed_ZmokQxo(event)) {
            return null
        }
        // Under shift, key r maps to PASTE, while in the shortcut table above it maps to COPY.
        if (f_2.isShiftPressed_ZmokQxo(event)) {
            return when {
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.i) -> f2_2.SELECT_LEFT_CHAR
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.j) -> f2_2.SELECT_RIGHT_CHAR
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.k) -> f2_2.SELECT_UP
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.l) -> f2_2.SELECT_DOWN
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.n) -> f2_2.SELECT_PAGE_UP
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.o) -> f2_2.SELECT_PAGE_DOWN
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.p) -> f2_2.SELECT_LINE_START
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.q) -> f2_2.SELECT_LINE_END
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.r) -> f2_2.PASTE
                else -> null
            }
        }
        return when {
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.i) -> f2_2.LEFT_CHAR
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.j) -> f2_2.RIGHT_CHAR
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.k) -> f2_2.UP
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.l) -> f2_2.DOWN
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.m) -> f2_2.CENTER
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.n) -> f2_2.PAGE_UP
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.o) -> f2_2.PAGE_DOWN
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.p) -> f2_2.LINE_START
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.q) -> f2_2.LINE_END
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.s) -> f2_2.NEW_LINE
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.t) -> f2_2.NEW_LINE
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.u) -> f2_2.DELETE_PREV_CHAR
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.v) -> f2_2.DELETE_NEXT_CHAR
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.w) -> f2_2.PASTE
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.x) -> f2_2.CUT
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.y) -> f2_2.COPY
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.z) -> f2_2.TAB
            else -> null
        }
    }

// first-commit lines 492-524
    override fun p(result : qb.m_2?) {
        when (kind) {
            21 ->  {
                val taskCompletionSource = target as com.google.android.gms.internal.location.c_2
                // A null result throws here. Success sets Status.p. A set d flag sets Status.s
                // before any error is read. An error of type f_2 passes on its own status, and any
                // other error gives Status.q.
                if (result!!.j()) {
                    taskCompletionSource.q(Status.p)
                } else if (result.d) {
                    taskCompletionSource.w(Status.s)
                } else {
                    val e = result.g()
                    if (e is com.google.android.gms.common.api.f_2) {
                        taskCompletionSource.w(e.a())
                    } else {
                        taskCompletionSource.w(Status.q)
                    }
                }
            }

            else -> {
                // A success calls nothing. A failure whose error is null throws from
                // requireNonNull before the callbacks see it.
                if (!result!!.j()) {
                    val callbacks = target as qb.h_2
                    val eTemp = result.g()
                    Objects.requireNonNull(eTemp)
                    callbacks.c(eTemp)
                }
            }
        }
    }

// first-commit lines 601-621
    override fun a(inputContentCompat: f3.d_2?, flags: Int, opts: Bundle?): Boolean {
        var verifyOpts = opts
        val inputConnection = target as i2_2
        // flag 1 asks for read access to the content URI
        if ((flags and 1) != 0) {
            try {
                (inputContentCompat!!.a.d as InputContentInfo).requestPermission()
            } catch (e: Exception) {
                // If the permission request throws, false is returned and nothing is committed.
                return false
            }
            val inputContentInfoCompat = inputContentCompat!!.a.d as InputContentInfo
            // The bundle is copied, so the caller's opts are not changed by the added extra.
            val b = if (opts == null) Bundle() else Bundle(opts)
            b.putParcelable("EXTRA_INPUT_CONTENT_INFO", inputContentInfoCompat)
            verifyOpts = b
        }

        val connection = i2_2.a(inputConnection)
        return (connection as n_2).onCommitContent(j2_2.toTransferableContent(inputContentCompat,verifyOpts))
    }
