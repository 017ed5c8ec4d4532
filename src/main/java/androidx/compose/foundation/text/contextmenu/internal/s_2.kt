package androidx.compose.foundation.text.contextmenu.internal

import androidx.compose.foundation.text.g0_2
import androidx.compose.material3.fb_2
import androidx.compose.material3.l6_2
import androidx.compose.material3.l8_2
import androidx.compose.material3.r2_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v6_2
import androidx.compose.material3.ve_2
import androidx.compose.runtime.i7_2
import androidx.compose.runtime.l2_2
import androidx.compose.ui.e0_2
import androidx.compose.ui.layout.v2_2
import boxlayout.BoxMeasurePolicies
import composables.ComposableContent
import nodeupdates.NodeUpdater

/** Composable content whose layout is chosen by [a]. */
class s_2 : (Any?, Any?) -> Any? {
    @JvmField val a: Int
    @JvmField val e: Any?
    @JvmField val g: Any?
    @JvmField val p: Any?
    @JvmField val q: Any?
    @JvmField val d: (Any?, Any?) -> Any?

    constructor(colorScheme: r2_2?, motionScheme: l8_2?, shapes: fb_2?, typography: ve_2?, content: (Any?, Any?) -> Any?) {
        // Each constructor fixes a, and invoke() casts e, g, p and q to the types that constructor
        // stored.
        a = 2
        e = colorScheme
        this.g = motionScheme
        this.p = shapes
        this.q = typography
        this.d = content
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (a) {
            0 -> {
                val changed = (o1 as Number).toInt()
                // Renders unless the low two bits equal 2. For example, changed = 2 may skip,
                // while 0, 1 or 3 always render. Bit 0 goes to S as well.
                val shouldRender = (changed and 3) != 2
                val skipFlag = changed and 1
                val composer = o as androidx.compose.runtime.x_2
                if (composer.S(skipFlag, shouldRender)) {
                    val modifier = e as e0_2
                    val layoutState = g as l2_2
                    // The position callback is created once per slot and reused on recomposition,
                    // so the modifier does not change every frame.
                    var onPositioned = composer.rememberedValue()
                    if (onPositioned === androidx.compose.runtime.v_2.Companion.empty) {
                        onPositioned = g0_2(layoutState, 3)
                        composer.updateRememberedValue(onPositioned)
                    }
                    val positionedModifier = v2_2.onGloballyPositioned(modifier, onPositioned as (Any?) -> Any?)
                    val items = p as androidx.compose.foundation.text.contextmenu.provider.b_2
                    val onDismissRequest = q as () -> Any?
                    val measurePolicy = BoxMeasurePolicies.maybeCachedBoxMeasurePolicy(
                        androidx.compose.ui.h_2.Companion.topStart,
                        true
                    )
                    val hashCode = androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = androidx.compose.ui.t_2.materializeModifier(composer, positionedModifier)
                    val nodeFactory = androidx.compose.ui.node.v_2.Companion
                    val nodeConstructor = nodeFactory.constructor
                    if (composer.applier == null) {
                        androidx.compose.runtime.o_2.a()
                        throw NullPointerException()
                    }
                    composer.c0()
                    // A new node is created while inserting. Otherwise the existing node is
                    // reused.
                    if (composer.n) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.h0()
                    }
                    val updater = i7_2.constructor_impl(composer)
                    val setHash = NodeUpdater.setMeasurePolicyAndLocals(nodeFactory, updater, measurePolicy, updater, localMap)
                    // The key hash is written only when inserting or when it differs from the
                    // stored value, which avoids extra node updates.
                    if ((updater as androidx.compose.runtime.x_2).n || updater.rememberedValue() != hashCode) {
                        NodeUpdater.setCompositeKeyHash(hashCode, updater, hashCode, setHash)
                    }
                    val changedFlags = NodeUpdater.setModifier(nodeFactory, updater, materializedModifier, 0)
                    // Content is emitted before the menu, so the menu sits above it in the
                    // top-start Box.
                    d(composer, changedFlags)
                    items.ContextMenu(onDismissRequest, composer, 6)
                    // Closes the node opened above. Every path that starts a node must end it, or
                    // the composer's groups stay unbalanced.
                    composer.t(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            1 -> {
                val changed = (o1 as Number).toInt()
                val shouldRender = (changed and 3) != 2
                val skipFlag = changed and 1
                val composer = o as androidx.compose.runtime.x_2
                if (composer.S(skipFlag, shouldRender)) {
                    val secondSlot = e as (Any?, Any?) -> Any?
                    val thirdSlot = g as (Any?, Any?) -> Any?
                    val fourthSlot = p as (Any?, Any?) -> Any?
                    val fifthSlot = q as (Any?, Any?) -> Any?
                    l6_2.a(d, secondSlot, thirdSlot, fourthSlot, fifthSlot, composer, 384)
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                val changed = (o1 as Number).toInt()
                val shouldRender = (changed and 3) != 2
                val skipFlag = changed and 1
                val composer = o as androidx.compose.runtime.x_2
                if (composer.S(skipFlag, shouldRender)) {
                    val colorScheme = e as r2_2?
                    val resolvedColorScheme = colorScheme ?: t2_2.expressiveLightColorScheme()
                    val motionScheme = g as l8_2?
                    val resolvedMotionScheme = motionScheme ?: l8_2.Companion.`expressive$material3`()
                    val shapes = p as fb_2?
                    val resolvedShapes = shapes ?: fb_2()
                    val typography = q as ve_2?
                    v6_2.MaterialTheme(
                        resolvedColorScheme,
                        resolvedMotionScheme,
                        resolvedShapes,
                        typography ?: ve_2(),
                        d,
                        composer,
                        0,
                        0
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }

    constructor(
        modifier: e0_2,
        layoutState: l2_2,
        content: (Any?, Any?) -> Any?,
        items: androidx.compose.foundation.text.contextmenu.provider.b_2,
        onDismissRequest: () -> Any?,
    ) {
        a = 0
        e = modifier
        this.g = layoutState
        this.d = content
        this.p = items
        this.q = onDismissRequest
    }

    constructor(
        firstSlot: ComposableContent,
        secondSlot: ComposableContent,
        thirdSlot: ComposableContent,
        fourthSlot: ComposableContent,
        fifthSlot: ComposableContent,
    ) {
        a = 1
        this.d = firstSlot
        e = secondSlot
        this.g = thirdSlot
        this.p = fourthSlot
        this.q = fifthSlot
    }
}
