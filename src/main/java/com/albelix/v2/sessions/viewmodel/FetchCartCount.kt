package com.albelix.v2.sessions.viewmodel

/**
 * Fetch the cart count for a program and update the cart item count.
 */
internal class FetchCartCount(
    private val viewModel: SessionsViewModel,
    private val programId: String
) {
    suspend operator fun invoke() {
        // On failure the previous cart count stays; the error is dropped.
        viewModel.cartCountRepository.fetchCartCount(programId)
            .onSuccess { viewModel.mutableCartItemCount.value = it }
    }
}
