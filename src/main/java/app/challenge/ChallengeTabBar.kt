/*
 * Draws three tabs, Upcoming, In progress and Completed, in a row nested inside a full-width box,
 * and marks as selected the tab that matches selectedTab. Each click runs a StatusSelectAction
 * built from an index and onTabSelected. These actions are remembered in the composition and
 * rebuilt only when onTabSelected is reported as changed. The box and the row are each emitted as
 * a layout node by hand, in this order: gather the measure policy, composite key hash, composition
 * locals and materialized modifier; create the node with createNode in the it.n branch; then write
 * the policy, hash and modifier into the node. A RecomposeLambda is registered so the scope can
 * restart with the same arguments.
 */
package app.challenge

import androidx.compose.foundation.k3_2
import androidx.compose.foundation.z_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.i7_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.v_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.graphics.g1_2
import androidx.compose.ui.t_2

import FileNameFactory

import layouts.Arrangements
import layouts.BoxPolicies
import layouts.RowPolicies

import restart.RecomposeLambda

public fun ChallengeTabBar(selectedTab: ChallengeStatus, onTabSelected: (ChallengeStatus) -> Unit, composer: v_2, changed: Int) {
  var dirty = changed
  val it = composer.startRestartGroup(709845365) as x_2
  // selectedTab is compared by its ordinal, so this slot depends only on which enum constant is
  // passed. onTabSelected uses an instance comparison for the 48 slot.
  if ((changed and 6) == 0) {
    if (it.f(selectedTab.ordinal)) {
      dirty = dirty or 4
    } else {
      dirty = dirty or 2
    }
  }
  if ((changed and 48) == 0) {
    if (it.changedInstance(onTabSelected)) {
      dirty = dirty or 32
    } else {
      dirty = dirty or 16
    }
  }
  // The second argument is false only when bit 0 is clear and both slots hold just their lower
  // bits, that is when dirty and 19 equals 18 (2+16).
  if (it.S(dirty and 1, (dirty and 19) != 18)) {
    a0_2.a
    val modifier = androidx.compose.ui.e0_2.Companion
    val boxModifier = androidx.compose.foundation.layout.f_2.c(z_2.a(androidx.compose.foundation.layout.g_2.fillMaxWidth(modifier, 1f), g1_2.c(4294572795L)), 0f, 2f, 1)
    val alignment = androidx.compose.ui.h_2.Companion
    val boxMeasurePolicy = BoxPolicies.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
    // The hash is captured before the node exists and written into it only under the condition
    // checked after applyMeasurePolicy.
    val boxKeyHash = o_2.getCurrentCompositeKeyHashCode(it, 0).hashCode()
    val boxLocalMap = it.getCurrentCompositionLocalMap()
    val boxMaterialized = t_2.materializeModifier(it, boxModifier)
    val nodeFactory = androidx.compose.ui.node.v_2.Companion
    val boxConstructor = nodeFactory.getConstructor()
    if (it.getApplier() == null) {
      o_2.a()
    }
    it.c0()
    if (it.n) {
      it.createNode(boxConstructor)
    } else {
      it.h0()
    }
    val boxUpdater = i7_2.constructor_impl(it)
    val setBoxKeyHash = FileNameFactory.applyMeasurePolicy(nodeFactory, boxUpdater, boxMeasurePolicy, boxUpdater, boxLocalMap)
    // The hash is rewritten when it.n is set or when the remembered value differs from the hash
    // captured above.
    if ((boxUpdater as x_2).n || boxUpdater.rememberedValue() != boxKeyHash) {
      FileNameFactory.updateCompositeKeyHash(boxKeyHash, boxUpdater, boxKeyHash, setBoxKeyHash)
    }
    i7_2.set_impl_2(boxUpdater, boxMaterialized, nodeFactory.getSetModifier())
    // The row places its children with 4f spacing and top alignment. Its scroll state is
    // remembered, so the scroll position persists across recompositions.
    val rowModifier = androidx.compose.foundation.layout.f_2.c(k3_2.a(modifier, k3_2.rememberScrollState(0, it, 0, 1)), 16f, 0f, 2)
    val rowMeasurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.INSTANCE.spacedBy_0680j_4(4f), alignment.getTop(), it, 6)
    val rowKeyHash = o_2.getCurrentCompositeKeyHashCode(it, 0).hashCode()
    val rowLocalMap = it.getCurrentCompositionLocalMap()
    val rowMaterialized = t_2.materializeModifier(it, rowModifier)
    val rowConstructor = nodeFactory.getConstructor()
    if (it.getApplier() == null) {
      o_2.a()
    }
    it.c0()
    if (it.n) {
      it.createNode(rowConstructor)
    } else {
      it.h0()
    }
    val rowUpdater = i7_2.constructor_impl(it)
    val setRowKeyHash = FileNameFactory.applyMeasurePolicy(nodeFactory, rowUpdater, rowMeasurePolicy, rowUpdater, rowLocalMap)
    if ((rowUpdater as x_2).n || rowUpdater.rememberedValue() != rowKeyHash) {
      FileNameFactory.updateCompositeKeyHash(rowKeyHash, rowUpdater, rowKeyHash, setRowKeyHash)
    }
    i7_2.set_impl_2(rowUpdater, rowMaterialized, nodeFactory.getSetModifier())
    // The remembered tab callbacks are rebuilt when onTabSelected is reported as changed.
    val onTabSelectedChanged = (dirty and 112) == 32
    // The rememberedValue calls read successive slots in order, so the three actions must keep
    // this sequence. Reordering them, or adding another remembered value between them, would give
    // one tab another tab's action.
    var upcomingAction = it.rememberedValue()
    if (onTabSelectedChanged || upcomingAction == v_2.Companion.getEmpty()) {
      // The first argument is 0 here and 1 and 2 for the next two tabs, in the same order as the
      // UPCOMING, IN_PROGRESS and COMPLETED checks.
      upcomingAction = StatusSelectAction(0, onTabSelected)
      it.updateRememberedValue(upcomingAction)
    }
    @Suppress("UNCHECKED_CAST")
    ChallengeTabItem("Upcoming", selectedTab == ChallengeStatus.UPCOMING, upcomingAction as () -> Unit, it, 6)
    var inProgressAction = it.rememberedValue()
    if (onTabSelectedChanged || inProgressAction == v_2.Companion.getEmpty()) {
      inProgressAction = StatusSelectAction(1, onTabSelected)
      it.updateRememberedValue(inProgressAction)
    }
    @Suppress("UNCHECKED_CAST")
    ChallengeTabItem("In progress", selectedTab == ChallengeStatus.IN_PROGRESS, inProgressAction as () -> Unit, it, 6)
    var completedAction = it.rememberedValue()
    if (onTabSelectedChanged || completedAction == v_2.Companion.getEmpty()) {
      completedAction = StatusSelectAction(2, onTabSelected)
      it.updateRememberedValue(completedAction)
    }
    @Suppress("UNCHECKED_CAST")
    ChallengeTabItem("Completed", selectedTab == ChallengeStatus.COMPLETED, completedAction as () -> Unit, it, 6)
    it.t(true)
    it.t(true)
  } else {
    it.U()
  }
  val updateScope = it.endRestartGroup()
  // RecomposeLambda gets the original changed mask, not dirty, along with the constant 1.
  updateScope?.updateScope(RecomposeLambda(selectedTab, onTabSelected, changed, 1))
}
