/*
 * Function whose apply dispatches on kind, casting target to the type that kind expects and
 * passing the input to it; a target of the wrong type throws ClassCastException.
 */
package app.billing;

import androidx.compose.material3.t7_2;
import androidx.compose.ui.text.font.c0_2;
import androidx.navigation.compose.w_2;

import app.subscription.SubscriptionProduct;
import links.RegionResolver;
import persistence.QueryDispatcher;

import java.util.function.Function;

public final class ResultMapper implements Function {
    //region Fields
    public final int kind;
    public final Object target;
    //endregion
    //region Implementation
    public Object apply(Object t) {
        return switch (kind) {
            // Kind 0 ignores its input and returns a field of the wrapped object cast to
            // SubscriptionProduct, which SubscriptionInsertFunction uses in place of an insert's
            // result.
            case 0 -> {
                var subscription = (SubscriptionProduct) ((t7_2) this.target).d;
                yield subscription;
            }
            case 1 -> ((c0_2) this.target).invoke(t);
            case 2 -> ((SubscriptionInsertFunction) this.target).invoke(t);
            case 3 -> ((c0_2) this.target).invoke(t);
            case 4 -> ((c0_2) this.target).invoke(t);
            case 5 -> ((w_2) this.target).invoke(t);
            case 6 -> ((w_2) this.target).invoke(t);
            case 7 -> ((w_2) this.target).invoke(t);
            case 8 -> ((w_2) this.target).invoke(t);
            // Kind 9 returns t unchanged if it is null or an instance of the target class, and
            // throws ClassCastException otherwise.
            case 9 -> ((Class<?>) this.target).cast(t);
            case 10 -> ((RegionResolver) this.target).invoke(t);
            case 11 -> ((RegionResolver) this.target).invoke(t);
            case 12 -> ((RegionResolver) this.target).invoke(t);
            // Every kind above 12, and any negative kind, lands here.
            default -> ((QueryDispatcher) this.target).invoke(t);
        };
    }
    //endregion
    //region Constructor
    public ResultMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    //endregion
}
