/*
 * Plain row model for the account list, with the row kind given by type.
 */
package app.account;

public final class AccountListItem
{
    public int type = 0;
    public String title = null;
    public UserProfile accountInfo = null;
    public AccountInfo userInfo = null;
}
