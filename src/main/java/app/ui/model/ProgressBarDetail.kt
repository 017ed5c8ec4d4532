/*
 * Holds one progress bar's two labels and its progress value, each of which may be null.
 */
package app.ui.model

data class ProgressBarDetail(val progressLabel: String?,
                             val label: String?,
                             val progress: Double?)
