package com.albelix.v2.cart.repository

import com.albelix.module.Module

/** Data source of the cart screen of one booking module (its cart request reports with [module]). */
class CartRepository(@JvmField val module: Module?)
