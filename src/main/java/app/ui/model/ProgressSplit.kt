/*
 * Groups progress bar details under a title; both the list and the title may be null.
 */
package app.ui.model

data class ProgressSplit(
    val progressBarDetail: List<ProgressBarDetail>?,
    val title: String?
)
