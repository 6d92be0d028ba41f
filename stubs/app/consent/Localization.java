// Stand-in for the caller-ID SDK's consent-screen localisation (app.consent of the Calldorado SDK):
// picks the consent texts for a language; English where no translation exists.
package app.consent;

import java.util.Locale;

public final class Localization {

    private Localization() {
    }

    public static ConsentStrings getConsentStrings(Locale locale) {
        if ("lt".equals(locale.getLanguage())) {
            return new LithuanianConsentStrings();
        }
        return new ConsentStrings();
    }

    public static class ConsentStrings {
        public String dataTabTitle = "Data";
        public String adPersonalizationTitle = "Ad personalization";
        public String adRelevanceMessage = "Make the ads you see more relevant to you.";
        public String deleteDataTitle = "Delete data and content";
        public String deleteDataMessage = "Remove all data and content from this app. This resets the app and deletes all its data.";
        public String personalizeAdsQuestion = "Personalize ads?";
        public String personalizeAdsHint = "If you continue, you can set your choices for personalized ads.";
        public String deleteConfirmMessage = "Are you sure? If you continue, all data and content will be deleted, and you will have to confirm again to keep using this app.";
        public String deleteButton = "DELETE";
        public String cancelButton = "CANCEL";
        public String preparingAppMessage = "Preparing the app...";
        public String preparingTermsMessage = "Preparing the terms...";
        public String thanksForDownloadMessage = "Thank you for downloading this app.";
        public String confirmTermsPrompt = "To make the app work, please confirm the following terms";
        public String noDataCollectionNotice = "This app will not use or collect any data that could identify you.";
        public String updatedTermsNotice = "Because of new EU regulations, we have updated our terms.";
        public String reviewTermsMessage = "Please review and confirm to keep using this app.";
        public String confirmTermsMessage = "To make this app work, please confirm the terms.";
        public String retryButton = "Try again";
        public String rejectButton = "Reject";
        public String continueButton = "CONTINUE";
        public String confirmWord = "confirm";
        public String confirmAction = "confirm";
    }
}
