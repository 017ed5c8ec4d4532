/*
 * Holds the SeeAllResponse of a completed load; toString prints it as Success(data=...).
 */
package com.albelix.v2.fitness.see_all.vm

import seeallmodel.SeeAllResponse

data class SuccessState(val data: SeeAllResponse) : SeeAllState {
    override fun toString(): String = "Success(data=$data)"
}
