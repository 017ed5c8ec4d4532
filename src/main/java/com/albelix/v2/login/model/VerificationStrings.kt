package com.albelix.v2.login.model

/** Texts of the login verification screens; RepositoryCallback kind 0 (provider-id fetch) resumes with it. */
class VerificationStrings
