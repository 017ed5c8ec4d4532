package com.albelix.v2.utility

/** Load state of a v2 screen: nothing yet, loading, loaded with data, or failed with an error. */
sealed interface UiState<out T>

/** Nothing loaded yet; screens show the loading spinner for it. */
object EmptyState : UiState<Nothing>

/** A load is running. */
object LoadingState : UiState<Nothing>

/** Loaded: [data] is the payload the screen shows. */
data class SuccessState<out T>(val data: T) : UiState<T>

/** The load failed with [error]; screens show its message with a retry. */
data class ErrorState(val error: Throwable) : UiState<Nothing>
