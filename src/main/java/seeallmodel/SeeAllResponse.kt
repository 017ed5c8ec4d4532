package seeallmodel

import challenges.Challenge

/** Answer of the "see all" list request; SeeAllCallback kind 0 resumes the waiting coroutine with it. */
class SeeAllResponse(val title: String? = null, val items: List<Challenge>? = null)
