package accounts

/**
 * A row of the accounts list on the user profile screen; viewType picks its holder in
 * UserProfileAdapter (1 account, 2 link master identity, 3 login prompt, 6 master identity,
 * 8 action buttons).
 */
abstract class AccountRowData {
  abstract val viewType: Int
}

/** The same row type under the names the account rows and the adapter use. */
typealias ConversationHandler = AccountRowData
typealias ProfileRow = AccountRowData
