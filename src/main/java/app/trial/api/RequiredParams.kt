package app.trial.api

import api.ApiRequest

/** Adds a query param the trial-offer endpoints require (value first, then key); an empty value is still sent. */
internal fun ApiRequest.addRequiredParam(value: String, key: String) {
    addParam(value as Any, key as Any)
}
