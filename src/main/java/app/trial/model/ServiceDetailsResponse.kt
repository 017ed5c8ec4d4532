package app.trial.model

/** Answer of the trial-offer service detail request; RepositoryCallback kind 3 resumes with it. */
class ServiceDetailsResponse
