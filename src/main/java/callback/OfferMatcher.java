package callback;

import com.albelix.legend.modal.LegendOffer;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Finds the selected offer a member-price answer is for (kind 0, OfferPriceUpdateTask): the same
 * member, ticket type and guest number as the offer that was priced.
 */
public final class OfferMatcher implements Predicate<Object> {
    public final LegendOffer offer;
    public final int kind;

    public OfferMatcher(LegendOffer offer, int kind) {
        this.offer = offer;
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        LegendOffer other = (LegendOffer) o;
        return Objects.equals(other.getMemberId(), offer.getMemberId())
                && Objects.equals(other.getTicketTypeId(), offer.getTicketTypeId())
                && Objects.equals(other.getGuestNumber(), offer.getGuestNumber());
    }
}
