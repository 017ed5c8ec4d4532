package trialoffer;

/** Trial offer services answer (ServicesRequest's parsed "data"); ResultCallback kind 7 hands it on to TrialOfferRepository.fetchTrialOfferServices. */
public class TrialOfferServicesResponse {
    public java.util.List<app.trial.model.ServiceItem> result;

    /** The services, none when the answer names none (TrialOffersContent). */
    public java.util.List<app.trial.model.ServiceItem> servicesOrEmpty() {
        return result == null ? java.util.Collections.emptyList() : result;
    }
}
