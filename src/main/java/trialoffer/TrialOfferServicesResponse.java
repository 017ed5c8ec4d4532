package trialoffer;

/** Trial offer services answer (ServicesRequest's parsed "data"); ResultCallback kind 7 hands it on to TrialOfferRepository.fetchTrialOfferServices. */
public class TrialOfferServicesResponse {
}
