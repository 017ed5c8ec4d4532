/*
 * Pairs a label with a URL; both may be null.
 */
package app.ui.model

data class ViewAll(val label: String?,
                   val url: String?)
