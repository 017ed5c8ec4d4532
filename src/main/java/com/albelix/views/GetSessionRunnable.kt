package com.albelix.views

/** CustomBottomNavigationBar's name for its tab listener, TabSelectionListener. */
typealias GetSessionRunnable = TabSelectionListener
