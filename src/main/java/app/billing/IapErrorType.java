/*
 * Error categories for in-app purchases; BillingUpdateListener builds failed-request messages with
 * IAPERROR.
 */
package app.billing;

public enum IapErrorType {
    SLAPIERROR, IAPERROR, USERCANCELLED, ITEMOWN, UNKNOWN, NETWORK, NONE
}
