/*
 * Holds the image flag, text and background colours and background URL; only backgroundUrl can be
 * reassigned.
 */
package app.ui.model

data class UiSettings(
    val isImage: Boolean?,
    val textColor: String?,
    val backgroundColor: String?,
    var backgroundUrl: String?
)
