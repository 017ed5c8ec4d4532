package com.albelix.v2.fitness.see_all.repository

/** The see-all list's source; fetchSeeAllList (FetchSeeAllListCoroutine) sends its request. */
class SeeAllRepository
