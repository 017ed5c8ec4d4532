package com.albelix.v2.fitness.see_all.vm

/** The see-all list's state (SeeAllViewModel): Idle, Loading, SuccessState or ErrorState. */
sealed interface SeeAllState

object Idle : SeeAllState

object Loading : SeeAllState
