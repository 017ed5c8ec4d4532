// Branches and members of src/main/java/app/account/ObjectUtils.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 29-38
    /**
     * The second entry is keyed by secondValue and holds the colour for secondKey. If firstKey
     * equals secondValue, the second put overwrites the first.
     */
    fun putTwoColors(value: Int, target: HashMap<String, Any?>, firstKey: String, secondKey: Int, secondValue: String) {
        target[firstKey] = ColorResources.colorOf(value)
        target[secondValue] = ColorResources.colorOf(secondKey)
    }

    fun primaryColor(colorScheme: ColorScheme): Long = g1_2.a(colorScheme.primary.mainColor())

// first-commit lines 53-65
    fun attributeTypeOrdinal(attributes: Attributes, index: Int): Int =
        AttributeType.fromString(attributes.getLocalName(index)).ordinal

    fun primaryAltColor(colorScheme: ColorScheme): Long = g1_2.a(colorScheme.primary.altColor())

    fun addRegion(regionId: String, source: String, results: ArrayList<Region>): Region {
        val region = Region(regionId, source)
        results.add(region)
        return region
    }

    fun mapCharAt(array: CharSequence, index: Int, block: ActionCallback2): Any? =
        block.invoke(array[index])

// first-commit lines 149-166
    fun newEmptyState(): EmptyState {
        q_2.noImpl()
        return EmptyState()
    }

    fun notFoundState(message: String): EmptyState = run {
        NotFoundHandler.keyOrValueNotFoundError(message)
        EmptyState()
    }

    fun checkInts(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        z0_2.a(first)
        z0_2.a(second)
        z0_2.a(third)
        z0_2.a(fourth)
        z0_2.a(fifth)
    }

