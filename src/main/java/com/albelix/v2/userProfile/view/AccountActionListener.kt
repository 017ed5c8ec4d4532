package com.albelix.v2.userProfile.view

/** Receiver of the account rows' actions (sign out, delete, add master id); UserProfileFragment is the one implementation. */
interface AccountActionListener
