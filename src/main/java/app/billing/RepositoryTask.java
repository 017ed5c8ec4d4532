/*
 * Kotlin Function0 that, on invoke, runs one of three actions on the string argument, chosen by
 * operation. 0 fetches a subscription and 1 marks its transaction updated, both through the
 * SubscriptionRepository singleton. Any other value builds a NavDeepLink with argument as its URI
 * pattern.
 */
package app.billing;

import com.albelix.IAP.repository.SubscriptionRepository;

import androidx.navigation.NavDeepLink;

import kotlin.jvm.functions.Function0;

public final class RepositoryTask implements Function0<Object> {
    //region Fields
    public final int operation;
    public final String argument;
    //endregion
    //region Implementation
    @Override
    public Object invoke() {
        return switch (operation) {
            case 0 -> SubscriptionRepository.Companion.getInstance().getSubscriptionAsync(argument);
            case 1 -> SubscriptionRepository.Companion.getInstance().markTransactionUpdatedAsync(argument);
            default -> new NavDeepLink.Builder().setUriPattern(argument).build();
        };
    }
    //endregion
    //region Constructor
    public RepositoryTask(String argument, int operation) {
        this.operation = operation;
        this.argument = argument;
    }
    //endregion
}
