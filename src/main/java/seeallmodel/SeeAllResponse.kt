package seeallmodel

/** Answer of the "see all" list request; SeeAllCallback kind 0 resumes the waiting coroutine with it. */
class SeeAllResponse
