package app.trial.model

/** The "meta" block of a trial-offer list response; the app reads none of its fields. */
class ResponseMeta
