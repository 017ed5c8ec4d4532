// Branches and members of src/main/java/androidx/activity/compose/b_2.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 109-114
    x5_2,
    coil3.k,
    ObjectConstructor<Any?>,
    ScheduledAction,
    InstanceFactory,
    BackendFunction,

// first-commit lines 116-120
    InputConnectionCompat.OnCommitContentListener,
    SourceFactory,
    MarkupVisitor,
    CompletionListener,
    GuardedSection,

// first-commit lines 123-177
    /**
     * Always sets a_4 to 14, so every method that switches on a_4 takes its else branch for this
     * instance.
     */
    constructor(instance: ProvidedInstance, marker: ProviderMarker) : this(instance, 14)

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        var bundle = bundle
        val view = d as ContentReceiverView
        // The URI must be readable before the view gets it. If the permission request throws, the
        // content is refused with false.
        if ((i and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (inputContentInfo.a.frameworkInfo as InputContentInfo).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val inputContentInfoObj = inputContentInfo.a.frameworkInfo as InputContentInfo
            // Copying keeps the caller's Bundle unchanged when the extra is added; a null bundle
            // becomes an empty one.
            bundle = if (bundle == null) {
                Bundle()
            } else {
                Bundle(bundle)
            }
            // Puts the framework info into the extras under this key, so whoever handles the
            // content can reach it.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoObj)
        }
        val clip: ClipData =
            ClipData(
                (inputContentInfo.a.frameworkInfo as InputContentInfo).description,
                ClipData.Item((inputContentInfo.a.frameworkInfo as InputContentInfo).contentUri),
            )
        val builder: androidx.core.view.e
        // Both builders receive the same clip and the same value 2. From API 31 the d_2
        // constructor takes them; below that they are set on f_2's fields.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = androidx.core.view.d_2(clip, 2)
        } else {
            builder = androidx.core.view.f_2()
            builder.b = clip
            builder.c = 2
        }
        builder.a((inputContentInfo.a.frameworkInfo as InputContentInfo).linkUri)
        builder.setExtras(bundle)
        return w0_2.j(view, builder.build()) == null
    }

    override fun accept(p0: Any?) {
        when (a_4) {
            8 -> {
                val callback = d as coil3.u_2
                (callback).invoke(p0)
            }

// first-commit lines 179-184
            else -> {
                val handler = d as SessionItemClickHandler
                (handler).invoke(p0)
            }
        }
    }

// first-commit lines 204-474
    override fun c(p0: c7_2): Any? {
        return d
    }

    override fun construct(): Any? {
        return when (a_4) {
            3 -> ConstructorConstructor.s(d as Constructor<*>)
            else -> ConstructorConstructor.e(d as Class<*>)
        }
    }

    override fun create(request: coil3.request.k): coil3.l_2 {
        return d as coil3.l_2
    }

    @Throws(
        IOException::class,
    )
    /**
     * POSTs request.requestBody as gzipped JSON. On success the third t_2 value is the server's
     * nextRequestWaitMillis; every failure and redirect passes 0.
     */
    fun d(request: UploadTask): t_2 {
        val backend = d as CctBackend
        val url = request.url as URL?
        if (Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.INFO,
            )
        ) {
            String.format("Making request to: %s", url)
        }
        // A null url makes this cast throw, so no t_2 is returned.
        val connection: HttpURLConnection = url?.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed here. A 301, 302 or 307 goes back to the caller with its
        // Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty(
            "User-Agent",
            String.format("datatransport/%s android/", "3.1.9"),
        )
        // This header has to match the GZIPOutputStream wrapping the body below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // ConnectException and UnknownHostException are subclasses of IOException, so they must be
        // caught before it. They map to 500; any other IOException raised while writing maps to
        // 400.
        try {
            val output: OutputStream? = connection.outputStream
            output.use {
                GZIPOutputStream(output).use { gzipOutputStream ->
                    val input: BatchedRequest? = request.requestBody as BatchedRequest?
                    val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val config = backend.dataEncoder.encoderConfig as JsonEncoderConfig
                    val gen = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues,
                    )

                    gen.encode(input)

                    gen.finish()
                    // Flushing inside the gzip block pushes buffered JSON in before the gzip
                    // stream closes and writes its trailer. The BufferedWriter is never closed, so
                    // unflushed text would be lost.
                    gen.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.ERROR,
            )
            return t_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0)
        } catch (e: UnknownHostException) {
            Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.ERROR,
            )
            return t_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0)
        } catch (e: EncodingError) {
            Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.ERROR,
            )
            return t_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0)
        } catch (e: IOException) {
            Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.ERROR,
            )
            return t_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0)
        }

        // Reading the code only after the output block has closed means the whole body has been
        // sent.
        val responseCode = connection.responseCode
        if (Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.INFO,
            )
        ) {
            String.format("Status Code: %d", responseCode)
        }
        DebugLog.debug(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type"),
        )
        DebugLog.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"),
        )

        // HttpURLConnection has no named constant for 307. If the Location header is missing,
        // URL(null) throws MalformedURLException.
        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == 307) {

            val location = connection.getHeaderField("Location")
            return t_2(responseCode, URL(location), 0)
        }
        // Every code except 200 ends here, including other 2xx codes, and the body is not read.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return t_2(responseCode, null, 0)
        }
        connection.inputStream.use { inputStream ->
            val inputStream1: InputStream? =
                // Get gzipinputstream if response is compressed
                if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }

            // Closing this stream also closes the raw stream under a GZIPInputStream.
            inputStream1.use { inputStream1 ->
                val inputStreamReader = InputStreamReader(inputStream1)
                val response = ServerResponse.parse(BufferedReader(inputStreamReader))
                return t_2(responseCode, null, response.nextRequestWaitMillis)
            }
        }
    }

    /**
     * Each branch does its work inside one database transaction. An exception skips
     * setTransactionSuccessful, so endTransaction rolls the work back.
     */
    override fun execute(): Any? {
        when (a_4) {
            22 -> {
                val store = d as SqlEventStore

                val query = StateHolder(27, false)
                query.primary = null
                query.secondary = ArrayList<Any>()
                query.extra = null
                query.label = ""
                val hashMap: MutableMap<Any, Any> = HashMap()
                val db: SQLiteDatabase = store.getDatabase()
                db.beginTransaction()

                return try {
                    val cursor = db.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf(),
                    )

                    val result = SqlEventStore.tryWithCursor(cursor, f0_2(store, hashMap, query, 8)) as MetricsSnapshot

                    // The transaction is marked successful only after the cursor has been mapped
                    // into a MetricsSnapshot.
                    db.setTransactionSuccessful()

                    result
                } finally {
                    db.endTransaction()
                }
            }

            23 -> {
                val store = d as SqlEventStore
                // Example: now = 1,000,000 and eventTtlMillis = 600,000 give a threshold of
                // 400,000, so rows with timestamp_ms below 400,000 expire.
                val timeThreshold =
                    store.clock.now() - store.config.eventTtlMillis
                val db: SQLiteDatabase = store.getDatabase()
                db.beginTransaction()

                return try {
                    val cursor: Cursor = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        arrayOf<String>(timeThreshold.toString()),
                    )
                    try {
                        // Column 0 is COUNT(*) and column 1 is transport_name, in the order of the
                        // SELECT.
                        while (cursor.moveToNext()) {
                            store.recordDropped(
                                cursor.getInt(0),
                                DropReason.MESSAGE_TOO_OLD,
                                cursor.getString(1),
                            )
                        }
                    } finally {
                        cursor.close()
                    }

                    // The same threshold and the same transaction make the deleted rows the ones
                    // just recorded as MESSAGE_TOO_OLD. The result is the number of rows deleted.
                    val deleted = db.delete(
                        "events",
                        "timestamp_ms < ?",
                        arrayOf<String>(timeThreshold.toString()),
                    )

                    db.setTransactionSuccessful()
                    deleted
                } finally {
                    db.endTransaction()
                }
            }

            24 -> {
                val store =
                    (d as n_2).t as SqlEventStore
                val db: SQLiteDatabase = store.getDatabase()
                db.beginTransaction()
                // Clearing the dropped-event counts and stamping the upload time happen together
                // or not at all.
                try {
                    db.compileStatement(
                        "DELETE FROM log_event_dropped",
                    ).execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now(),
                    ).execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }

            else -> {
                val holder = d as StateHolder
                // Each TransportTarget returned by the store transaction is handed to the
                // UploadTask.
                for (context in (holder.primary as SqlEventStore).runInTransaction(
                    StoreCallback(19),
                ) as Iterable<TransportTarget>) {
                    (holder.secondary as UploadTask).schedule(context, 1, false)
                }
                return null
            }
        }
    }

// first-commit lines 533-573
    override fun g(
        node: MarkupNode,
        i: Int,
    ) {
        val builder = d as StringBuilder
        // Text, data and comment leaves append their content. Any other node type adds nothing.
        when (node) {
            is TextLeaf -> {
                builder.append(
                    node.content(),
                )
            }

            is DataLeaf -> {
                builder.append(node.content())
            }

            is CommentLeaf -> {
                builder.append(node.content())
            }
        }
    }

    override fun get(
        p0: View,
        p1: View,
    ): View? {
        val nextFocusForwardId = p1.nextFocusForwardId

        // 0 and View.NO_ID both mean no forward target is set, so the view gives no explicit next
        // view.
        if ((nextFocusForwardId == 0) || (nextFocusForwardId == View.NO_ID)) {
            return null
        }

        return FocusFinderHelper.findNext(
            p1,
            p0,
            2,
        ) // android.view.FOCUS_FORWARD = 2
    }

// first-commit lines 606-617
    override fun p(task: CompletedTask) {
        when (a_4) {
            19 -> IntentCompleter.complete(
                d as Intent,
            )

            20 -> (d as PendingTask).source.setResult(
                null,
            )

            else -> (d as ScheduledFuture<*>).cancel(false)
        }

// first-commit lines 629-636

    /**
     * Every key gets the same Source instance.
     */
    override fun create(p0: SourceKey): Source {
        val source = d as Source
        return source
    }

// first-commit lines 172-186
    override fun accept(p0: Any?) {
        when (a_4) {
            8 -> {
                val callback = d as coil3.u_2
                (callback).invoke(p0)
            }

            else -> {
                val handler = d as SessionItemClickHandler
                (handler).invoke(p0)
            }
        }
    }

    override fun b(p0: Int) {

// first-commit lines 198-283
                    mainActivity.navigationBar.selectItem(p0)
                }
            }
        }
    }

    override fun c(p0: c7_2): Any? {
        return d
    }

    override fun construct(): Any? {
        return when (a_4) {
            3 -> ConstructorConstructor.s(d as Constructor<*>)
            else -> ConstructorConstructor.e(d as Class<*>)
        }
    }

    override fun create(request: coil3.request.k): coil3.l_2 {
        return d as coil3.l_2
    }

    @Throws(
        IOException::class,
    )
    /**
     * POSTs request.requestBody as gzipped JSON. On success the third t_2 value is the server's
     * nextRequestWaitMillis; every failure and redirect passes 0.
     */
    fun d(request: UploadTask): t_2 {
        val backend = d as CctBackend
        val url = request.url as URL?
        if (Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.INFO,
            )
        ) {
            String.format("Making request to: %s", url)
        }
        // A null url makes this cast throw, so no t_2 is returned.
        val connection: HttpURLConnection = url?.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed here. A 301, 302 or 307 goes back to the caller with its
        // Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty(
            "User-Agent",
            String.format("datatransport/%s android/", "3.1.9"),
        )
        // This header has to match the GZIPOutputStream wrapping the body below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // ConnectException and UnknownHostException are subclasses of IOException, so they must be
        // caught before it. They map to 500; any other IOException raised while writing maps to
        // 400.
        try {
            val output: OutputStream? = connection.outputStream
            output.use {
                GZIPOutputStream(output).use { gzipOutputStream ->
                    val input: BatchedRequest? = request.requestBody as BatchedRequest?
                    val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val config = backend.dataEncoder.encoderConfig as JsonEncoderConfig
                    val gen = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues,
                    )

                    gen.encode(input)

                    gen.finish()
                    // Flushing inside the gzip block pushes buffered JSON in before the gzip
                    // stream closes and writes its trailer. The BufferedWriter is never closed, so
                    // unflushed text would be lost.
                    gen.jsonWriter.flush()
