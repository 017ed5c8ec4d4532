// Branches and members of src/main/java/com/albelix/info/DispatchCallback.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 181-195
    fun validateMedia(): MediaPlaybackInfo {
        // Fails if target is not a MediaPlaybackInfo. The checks run in order and the first
        // failure throws IllegalArgumentException. On success the same object is returned.
        val media = target as MediaPlaybackInfo
        if (media.media == null) throw IllegalArgumentException("media cannot be null.")
        // A NaN startTime skips the check and is accepted. Only a real negative value, such as
        // -1.0, is rejected.
        if (!media.startTime.isNaN()) {
            if (media.startTime < 0.0) throw IllegalArgumentException("startTime cannot be negative or NaN.")
        }
        // playbackDuration is rejected only when it is NaN, so a negative duration passes.
        if (media.playbackDuration.isNaN()) throw IllegalArgumentException("playbackDuration cannot be NaN.")
        // preloadTime must be a number of zero or more. For example, 0.0 passes, while -0.5 and
        // NaN both throw.
        if (media.preloadTime.isNaN() || media.preloadTime < 0.0) throw IllegalArgumentException("preloadTime cannot be negative or Nan.")
        return media
    }


// first-commit lines 218-227
    fun normalize() {
        val bounds = target as BoundsHolder
        // Scales all three components by the reciprocal of magnitude(). If magnitude() returns
        // 5.0, norm is 0.2 and (3, 0, 4) becomes (0.6, 0, 0.8). If it returns 0.0, norm is
        // Infinity, and the components become Infinity, or NaN where they were 0.
        val norm = 1.0 / bounds.magnitude()
        bounds.first *= norm
        bounds.second *= norm
        bounds.third *= norm
    }


// first-commit lines 287-315
    override fun resolveKey(
        scalarProperty: c_2?,
        properties: z0_2?,
    ): String {
        // The key is the field name from d. When the field has arguments, the key also carries
        // their resolved values written as JSON inside parentheses. Both null checks run before
        // anything is read.
        NullChecks.checkNotNull(scalarProperty, "field == null")
        val baseKey = scalarProperty!!.d as String
        NullChecks.checkNotNull(properties, "variables == null")
        val args = scalarProperty.e as Map<*, *>
        // A field with no arguments gets its bare name as the key, with no parentheses.
        if (args.isEmpty()) return baseKey
        val resolved = resolveVariables(args, properties)
        try {
            val buffer = TextBuffer()
            val writer = BufferJsonWriter(buffer)
            writer.serializeNulls = true
            g_2.l(resolved, writer)
            writer.close()
            return baseKey + "(" + buffer.readUtf8() + ")"
        } catch (e: IOException) {
            // Any IOException from writing is rethrown inside a RuntimeException, with the
            // original as the cause.
            throw RuntimeException(e)
        }
    }


// first-commit lines 462-516
    // Builds a sorted copy of the map with variable references replaced by their values.
    fun resolveVariables(
        map: Map<*, *>,
        properties: z0_2?,
    ): TreeMap<Any?, Any?> {
        val comparator = target as androidx.compose.ui.c_2
        // The result is a TreeMap ordered by the target comparator, so entry order comes from that
        // comparator and not from the input map.
        val resolved = TreeMap<Any?, Any?>(comparator)
        // A map accepted by c_2.m is a variable reference. Its variableName is looked up in
        // properties.r(): a null result stays null, a map is resolved recursively, an InputValue
        // is marshalled and resolved, and anything else is stored as is. Other maps recurse, and
        // non-map values are copied across unchanged.
        for ((key, value) in map) {
            if (value is Map<*, *> &&
                c_2.m(value)
            ) {
                val variableName = value["variableName"]
                // properties!! throws only when a variable reference is met. A lookup that yields
                // null stores null under the key.
                val variableValue = properties!!.r()[variableName]
                resolved[key] =
                    when (variableValue) {
                        null -> null

                        is Map<*, *> ->
                            resolveVariables(variableValue, properties)

                        is InputValue -> {
                            try {
                                // The InputValue writes into a new KeyedWriter that uses the same
                                // comparator. Its contents are then resolved again, so variable
                                // references nested inside the input are replaced too.
                                val nestedMap = KeyedWriter(comparator, 12)
                                variableValue.marshaller().marshal(nestedMap)
                                resolveVariables(
                                    Collections.unmodifiableMap(
                                        nestedMap.contents as TreeMap<*, *>,
                                    ),
                                    properties,
                                )
                            } catch (e: IOException) {
                                throw RuntimeException(e)
                            }
                        }

                        else -> variableValue
                    }
            } else if (value is Map<*, *>) {
                resolved[key] = resolveVariables(value, properties)
            } else {
                resolved[key] = value
            }
        }
        return resolved
    }


// first-commit lines 562-570
    fun adjustBounds(
        west: Double,
        south: Double,
        east: Double,
        north: Double,
    ) {
        (target as BoundsHolder).set(west, south, east)
    }

