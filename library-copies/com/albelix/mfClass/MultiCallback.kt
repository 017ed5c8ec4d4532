// Branches and members of src/main/java/com/albelix/mfClass/MultiCallback.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 84-105
    Action<u6.a_2>,
    qb.e<Bundle>,
    RequestListener,
    SerializersModuleCollector,
    e3.p_2,
    Callback {

    /**
     * The cast runs before the empty branches, so a target that is not a c7.b_2 still throws
     * ClassCastException even though no branch acts.
     */
    override fun apply(callback: u6.a_2) {
        // No status event is forwarded for either fetch source
        when (target as c7.b_2) {
            c7.b_2.CACHE -> {
            }
            c7.b_2.NETWORK -> {
            }
            else -> {
            }
        }
    }

// first-commit lines 117-124
    /**
     * The trailing true lets this registration replace an earlier one for the same class instead
     * of failing. The polymorphic registrations below pass it too.
     */
    override fun <T : Any> contextual(kClass: KClass<T>, serializer: KSerializer<T>) {
        (target as SerializersModuleBuilder).registerSerializer(kClass, ContextualProvider.Argless(serializer), true)
    }


// first-commit lines 182-195
    override fun e(view: View): Boolean {
        val pager = view as ViewPager2
        val provider = target as vd.r_2
        // The next index comes from the view passed in, but the page change is applied to
        // provider.p. For example, a current item of 2 moves provider.p to 3, animated.
        val item = pager.currentItem + 1
        val viewPager = provider.p as ViewPager2
        // When C is false, nothing moves, yet the method still returns true.
        if (viewPager.C) {
            viewPager.c(item, true)
        }
        return true
    }


// first-commit lines 240-296
    /**
     * Owner fields are compared by identity (===), not equals. A value that arrives for the
     * pending state builds a new g4.x_2 and starts a transition only when it differs from owner.d.
     * A value for owner.e is applied to owner.d in place.
     */
    fun onStateChanged(state: g4.o_2?, value: g4.l_2?, collection: Collection<*>?) {
        val owner = target as g4.e
        val pendingState = owner.y
        var current: g4.x_2? = null
        if (state === pendingState && value != null) {
            val base = owner.x.a
            val key = value.d()
            val label = owner.b(base, key)
            val next: g4.a0_2 = g4.x_2(base, key, label)
            next.f(value)
            if (owner.d !== next) {
                val previousState = owner.y
                val previous = owner.x
                val running = owner.f
                // Any running transition is stopped before the new one replaces it. The i/j check
                // and setting j first mean this stop block runs at most once for a given instance.
                if (running != null) {
                    val player = running.a
                    if (!running.i && !running.j) {
                        running.j = true
                        if (player != null) {
                            player.h(0)
                            player.d()
                        }
                    }
                    owner.f = null
                }
                val transition = g4.y_2(owner, next, previousState, 3, true, previous, collection)
                owner.f = transition
                transition.a()
                // x and y are cleared only after the new transition has started, because its
                // constructor takes the old x and y. When next equals owner.d, they are left
                // untouched.
                owner.x = null
                owner.y = null
                return
            }
        } else if (state === owner.e) {
            if (value != null) {
                owner.n(owner.d, value)
            }
            val currentValue = owner.d
            if (currentValue is g4.x_2) {
                current = currentValue
            }
            // i is called even when value was null, as long as owner.d is a g4.x_2.
            if (current != null) {
                current.i(collection)
            }
        }
    }


// first-commit lines 301-306
    override fun i(result: Bundle) {
        target as ga.a_2
        com.google.android.gms.internal.cast.j_2.h(result,
            "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES")
    }


// first-commit lines 400-444
    override fun onFailure(call: Call, e: IOException) {
        // While the owner's g is set, neither failure nor response reaches the callback.
        if (((target as CallbackHolder).owner as h7.d_2).g) {
            return
        }
        val holder = target as CallbackHolder
        val logger = (holder.owner as h7.d_2).d
        ((holder.request as c7.d_2).c as v6.j_2).name().name()
        logger.handle()
        ((target as CallbackHolder).callback as c7.a_2).a(a7.d_2("Failed to execute http call", e))
    }

    /**
     * c receives the wrapped response before d is called, and that order is kept.
     */
    override fun onResponse(call: Call, response: Response) {
        if (((target as CallbackHolder).owner as h7.d_2).g) {
            return
        }
        ((target as CallbackHolder).callback as c7.a_2).c(android.support.v4.media.session.r_2(response, null, null))
        ((target as CallbackHolder).callback as c7.a_2).d()
    }

    override fun <Base : Any, Sub : Base> polymorphic(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: KSerializer<Sub>
    ) {
        (target as SerializersModuleBuilder).registerPolymorphicSerializer(baseClass, actualClass, actualSerializer, true)
    }

    override fun <Base : Any> polymorphicDefaultDeserializer(
        baseClass: KClass<Base>,
        defaultDeserializerProvider: (className: String?) -> DeserializationStrategy<Base>?
    ) {
        (target as SerializersModuleBuilder).registerDefaultPolymorphicDeserializer(baseClass, defaultDeserializerProvider, true)
    }

    override fun <Base : Any> polymorphicDefaultSerializer(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (value: Base) -> SerializationStrategy<Base>?
    ) {
        (target as SerializersModuleBuilder).registerDefaultPolymorphicSerializer(baseClass, defaultSerializerProvider, true)
    }


// first-commit lines 579-585

    override fun <T : Any> contextual(
        kClass: KClass<T>,
        provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
    ) {
        (target as SerializersModuleBuilder).registerSerializer(kClass, ContextualProvider.WithTypeArguments(provider), true)
    }
