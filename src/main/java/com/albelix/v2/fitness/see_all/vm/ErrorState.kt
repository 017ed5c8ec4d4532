/*
 * Holds the failure message of a see-all load; toString prints it as Error(message=...).
 */
package com.albelix.v2.fitness.see_all.vm

data class ErrorState(val message: String): SeeAllState {
    override fun toString(): String = "Error(message=$message)"
}
