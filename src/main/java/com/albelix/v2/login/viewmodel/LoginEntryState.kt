package com.albelix.v2.login.viewmodel

/** How the login's e-mail step is entered (MagicLineLoginNavGraph's currentState). */
sealed interface LoginEntryState

/** The login starts afresh. */
object InitialLoginEntryState : LoginEntryState
