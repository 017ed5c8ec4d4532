/*
 * Holds the text, fill colour, text colour and completion action for one button; every field is
 * nullable.
 */
package app.ui.model

data class OnCompletionActionButton(val content: String?,
                                    val fillColor: String?,
                                    val textColor: String?,
                                    val action: CompletionAction?)
