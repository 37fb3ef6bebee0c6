/*
 * Builds the app's Koin dependency graph for its use cases. appModule binds each use-case
 * interface to one implementation, so a caller asks Koin for the interface and gets an object
 * whose constructor arguments Koin resolves. Each plain get() resolves by the type of the matching
 * constructor parameter. Each get(named(ConfigKey.X)) needs a definition registered under that
 * qualifier in the same container.
 */
package app.di

import account.*
import peltenor.*
import campaigns.*
import cards.*
import consent.*
import content.*
import coupons.*
import dashboard.*
import devices.*
import favorites.*
import feedback.*
import home.*
import locations.*
import media.*
import messages.*
import notifications.*
import onboarding.*
import preferences.*
import profile.*
import belnenor.*
import stores.*
import tokens.*
import transactions.*
import vouchers.*
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Every entry is a factory, so each injection or get() call builds a new use-case object. No
 * instance is shared between two callers, and the module takes effect only once appModule is
 * loaded into Koin.
 */
val appModule = module {

    // The binding is keyed by the type in angle brackets, so a caller that requests
    // SignInUseCaseImpl directly finds no definition. The five get() calls are matched to the
    // implementation's constructor parameters by type, in order.
    factory<SignInUseCase> { SignInUseCaseImpl(get(), get(), get(), get(), get()) }

    factory<SignUpUseCase> { SignUpUseCaseImpl(get(), get(), get()) }

    // Seven dependencies are resolved on each SignOutUseCase request. If any one has no
    // definition, resolution fails when the use case is requested, not when the module is loaded.
    factory<SignOutUseCase> { SignOutUseCaseImpl(get(), get(), get(), get(), get(), get(), get()) }

    factory<IsSignedInUseCase> { IsSignedInUseCaseImpl(get()) }

    factory<GetAccountUseCase> { GetAccountUseCaseImpl(get(), get(), get(), get(), get()) }

    factory<RefreshSessionUseCase> { RefreshSessionUseCaseImpl(get(), get(), get(), get()) }

    // The first two arguments resolve by type alone. The last two need definitions registered
    // under the DevLoginEmail and DevLoginAccountId qualifiers, and a definition of the same type
    // without that qualifier would not satisfy them.
    factory<DevLoginUseCase> {
        DevLoginUseCaseImpl(
            get(), get(),
            get(named(ConfigKey.DevLoginEmail)),
            get(named(ConfigKey.DevLoginAccountId))
        )
    }

    factory<ObserveAccountUseCase> { ObserveAccountUseCaseImpl(get(), get()) }

    factory<GetProfileUseCase> { GetProfileUseCaseImpl(get(), get(), get(), get(), get()) }

    factory<ObserveProfileUseCase> { ObserveProfileUseCaseImpl(get(), get()) }

    factory<UpdateProfileUseCase> { UpdateProfileUseCaseImpl(get(), get()) }

    factory<SyncProfileUseCase> { SyncProfileUseCaseImpl(get(), get(), get(), get()) }

    factory<ClearProfileUseCase> { ClearProfileUseCaseImpl(get()) }

    factory<GetContentUseCase> { GetContentUseCaseImpl(get()) }

    factory<GetLocationsUseCase> { GetLocationsUseCaseImpl(get()) }

    factory<GetLocationUseCase> { GetLocationUseCaseImpl(get()) }

    factory<GetMessagesUseCase> { GetMessagesUseCaseImpl(get(), get(), get()) }

    factory<MarkMessageReadUseCase> { MarkMessageReadUseCaseImpl(get(), get()) }

    factory<DeleteMessageUseCase> { DeleteMessageUseCaseImpl(get(), get()) }

    factory<GetUnreadMessageCountUseCase> { GetUnreadMessageCountUseCaseImpl(get(), get()) }

    // Callers asking for PelteNorResultUseCase receive PostAndPollPelteNorUseCase.
    factory<PelteNorResultUseCase> {
        // The four ConfigKey qualifiers are passed in constructor order. If those values share a
        // type, swapping two of them would give PostAndPollPelteNorUseCase the wrong setting
        // without any resolution error.
        PostAndPollPelteNorUseCase(
            get(),
            get(named(ConfigKey.PelteNorResultStoreEnabled)),
            get(named(ConfigKey.PelteNorResultAmountEnabled)),
            get(named(ConfigKey.PelteNorResultDateEnabled)),
            get(named(ConfigKey.PelteNorResultTimeEnabled))
        )
    }

    // The interface and implementation names differ here too: PelteNorCompletionUseCase is served
    // by PostPelteNorCompletionUseCase, built from four dependencies resolved by type.
    factory<PelteNorCompletionUseCase> {
        PostPelteNorCompletionUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<GetCouponsUseCase> { GetCouponsUseCaseImpl(get()) }

    factory<ObserveCouponsUseCase> { ObserveCouponsUseCaseImpl(get()) }

    factory<GetCouponContentUseCase> { GetCouponContentUseCaseImpl(get()) }

    factory<GetCouponLocationsUseCase> { GetCouponLocationsUseCaseImpl(get(), get()) }

    factory<DeleteAccountUseCase> { DeleteAccountUseCaseImpl(get()) }

    factory<UpdateAccountUseCase> { UpdateAccountUseCaseImpl(get(), get(), get()) }

    factory<ChangePasswordUseCase> { ChangePasswordUseCaseImpl(get(), get(), get()) }

    factory<ResetPasswordUseCase> { ResetPasswordUseCaseImpl(get(), get(), get(), get()) }

    factory<GetConsentUseCase> { GetConsentUseCaseImpl(get()) }

    factory<GetMediaUseCase> { GetMediaUseCaseImpl(get()) }

    factory<BaseBelneNorUseCase> {
        // Only the third argument is qualified: the BaseUrl value is looked up by name. The other
        // three parameters of GetBelneNorUrlUseCase resolve by type.
        GetBelneNorUrlUseCase(
            get(), get(),
            get(named(ConfigKey.BaseUrl)),
            get()
        )
    }

    factory<VerifyEmailUseCase> { VerifyEmailUseCaseImpl(get()) }

    factory<ObserveContentUseCase> { ObserveContentUseCaseImpl(get()) }

    factory<GetFilteredContentUseCase> { GetFilteredContentUseCaseImpl(get(), get(), get(), get(), get()) }

    factory<SearchContentUseCase> { SearchContentUseCaseImpl(get(), get(), get()) }

    factory<GetCachedContentUseCase> { GetCachedContentUseCaseImpl(get()) }

    // DashboardUseCaseImpl takes eight dependencies. Any of them that are themselves factories are
    // rebuilt on every dashboard request as well.
    factory<DashboardUseCase> { DashboardUseCaseImpl(get(), get(), get(), get(), get(), get(), get(), get()) }

    factory<GetCampaignsUseCase> { GetCampaignsUseCaseImpl(get(), get(), get()) }

    factory<GetFavoritesUseCase> { GetFavoritesUseCaseImpl(get()) }

    factory<RefreshTokenUseCase> { RefreshTokenUseCaseImpl(get(), get()) }

    factory<HomeFeedUseCase> {
        // These twelve positional get() calls must match HomeFeedUseCaseImpl's constructor. Adding
        // or removing a parameter there needs the same change here, or this line stops compiling.
        HomeFeedUseCaseImpl(
            get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get()
        )
    }

    // HomeRefreshUseCase is a separate binding with a single dependency. Asking for it does not
    // build the twelve-dependency HomeFeedUseCaseImpl.
    factory<HomeRefreshUseCase> { HomeRefreshUseCaseImpl(get()) }

    factory<OnboardingUseCase> { OnboardingUseCaseImpl(get(), get()) }

    factory<GetPreferencesUseCase> { GetPreferencesUseCaseImpl(get()) }

    factory<GetProfileSettingsUseCase> { GetProfileSettingsUseCaseImpl(get(), get()) }

    factory<GetContentFiltersUseCase> { GetContentFiltersUseCaseImpl(get(), get()) }

    factory<GetStoresUseCase> { GetStoresUseCaseImpl(get(), get()) }

    factory<GetNearbyLocationsUseCase> { GetNearbyLocationsUseCaseImpl(get(), get(), get(), get()) }

    factory<GetFavoriteLocationUseCase> { GetFavoriteLocationUseCaseImpl(get(), get(), get()) }

    factory<GetVouchersUseCase> { GetVouchersUseCaseImpl(get()) }

    factory<GetVoucherUseCase> { GetVoucherUseCaseImpl(get()) }

    factory<AddCardUseCase> { AddCardUseCaseImpl(get(), get()) }

    factory<GetCardsUseCase> { GetCardsUseCaseImpl(get()) }

    factory<RemoveCardUseCase> { RemoveCardUseCaseImpl(get(), get()) }

    factory<ObserveCardsUseCase> { ObserveCardsUseCaseImpl(get()) }

    factory<GetNotificationSettingsUseCase> { GetNotificationSettingsUseCaseImpl(get()) }

    factory<SendFeedbackUseCase> { SendFeedbackUseCaseImpl(get()) }

    factory<RegisterDeviceUseCase> { RegisterDeviceUseCaseImpl(get()) }

    factory<GetDeviceIdUseCase> { GetDeviceIdUseCaseImpl(get()) }

    factory<ActivateCouponUseCase> { ActivateCouponUseCaseImpl(get(), get(), get()) }

    factory<RedeemCouponUseCase> { RedeemCouponUseCaseImpl(get(), get()) }

    // Like every binding above, a duplicate factory for GetTransactionsUseCase in the same
    // container would clash with this one, since Koin keys definitions by type and qualifier.
    factory<GetTransactionsUseCase> { GetTransactionsUseCaseImpl(get(), get()) }

}
