/*
 * Supplies Lithuanian wording for the consent screens by assigning, in one constructor, the text
 * fields inherited from Localization.ConsentStrings: data tab, ad personalization, data deletion
 * and its confirmation, loading messages, terms prompts and button labels.
 */
package app.consent;

final class LithuanianConsentStrings extends Localization.ConsentStrings {

    /**
     * Every field is set here, so a new instance is fully localized as soon as construction ends;
     * any field not assigned keeps whatever the base class gives it.
     */
    protected LithuanianConsentStrings() {
        dataTabTitle = "Duomenys";
        adPersonalizationTitle = "Reklamų asmeninimas";
        adRelevanceMessage = "Tegu rodoma reklama būna jums aktualesnė.";
        deleteDataTitle = "Ištrinti duomenis ir turinį";
        deleteDataMessage = "Pašalinti visus duomenis ir turinį iš šios programos. Atkreipkite dėmesį, kad šitaip nustatysite programėlę iš naujo ir ištrinsite visus duomenis.";
        personalizeAdsQuestion = "Ar pritaikyti reklamų asmeninimą?";
        personalizeAdsHint = "Tęsdami galite nustatyti asmeninių reklamų pasirinkimus.";
        deleteConfirmMessage = "Ar tikrai? Jei tęsite, visi duomenys ir turinys bus ištrinti. Daugiau negalėsime jums teikti savo paslaugų ir norėdami toliau naudotis šia programėle, turėsite patvirtinti.";
        deleteButton = "IŠTRINTI";
        cancelButton = "ATŠAUKTI";

        preparingAppMessage = "Programėlė rengiama...";
        preparingTermsMessage = "Sąlygos rengiamos...";

        thanksForDownloadMessage = "Dėkojame, kad parsisiuntėte šią programėlę.";
        confirmTermsPrompt = "Kad programėlė veiktų, patvirtinkite tolesnes sąlygas";
        noDataCollectionNotice = "Ši programėlė nenaudos ir nerinks jokių duomenų, kuriuos būtų galima kaip nors panaudoti jūsų identifikavimui.";

        updatedTermsNotice = "Dėl naujųjų ES reglamentų, atnaujinome savo sąlygas.";
        reviewTermsMessage = "Peržiūrėkite ir patvirtinkite, kad galėtumėte toliau naudoti šią programėlę.";
        confirmTermsMessage = "Kad ši programėlė veiktų, patvirtinkite sąlygas.";
        retryButton = "Pabandykite dar kartą";
        rejectButton = "Atmesti";
        continueButton = "TĘSTI";
        confirmWord = "patvirtinkite";
        confirmAction = confirmWord;
    }
}
