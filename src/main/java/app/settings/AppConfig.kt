/*
 * Builds one snapshot of the app's configuration when the instance is created, reading string and
 * bool resources through the given context. Each value is converted in place: "true"/"false"
 * strings become flags, number strings become ints, strings become enums through fromValue
 * fallbacks, and comma lists are split. Some flags are then combined with runtime checks (Play
 * services, instant app, display level) and with the offline and SDK modes, which can switch
 * features off. The results are grouped into nested data classes held in read-only properties. The
 * constructor must assign them in a fixed order, because later groups read appBuild, featureFlags
 * and oemBuildParams, and the client-info JSON is published into ClientInfoHolder before any flag
 * is read. The group objects have var fields and stay mutable, but values derived from them during
 * construction are not recomputed when they change.
 */
package app.settings

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.google.gson.JsonObject
import com.evsanor.sunstar.android.hc.R
import parsing.ParseUtils
import db.ClientInfoHolder
import playservices.PlayServicesAvailability
import instantapps.InstantAppChecker
import device.DeviceDisplayInfo
import app.util.DisplayUtils
import java.util.Locale
import java.util.UUID

/**
 * Centralized application configuration, read from resources when the instance is created.
 *
 * Groups:
 *  - App Identity / Build
 *  - Application Modes
 *  - Feature Flags
 *  - UI & Navigation
 *  - Reading / Articles
 *  - Catalog
 *  - Experiments
 *  - Onboarding
 *  - Analytics
 *  - Advertisement
 *  - OEM Build Parameters
 *
 */
class AppConfig(val context: Context) {
    /**
     * Nothing in the constructor assigns this, so it is null on a fresh instance and applyLocale
     * does nothing until some caller sets it and calls applyLocale again.
     */
    var appLocale: Locale? = null
    val appName: String
    /**
     * Assigned before the catalog group because updateInterval there depends on isNorthwindBuild.
     */
    val appBuild: AppBuild
    /**
     * isSdkMode and isSdkSimplifiedMode are var, but the flags derived from them in init were
     * computed once; changing them later only affects code that reads appMode live, such as
     * shouldShowNavigation.
     */
    val appMode: AppMode

    val sdkModeOptions: SdkModeOptions
    /**
     * Several of these flags are the resource value ANDed with runtime or mode conditions, so a
     * true resource does not guarantee a true flag.
     */
    val featureFlags: FeatureFlags
    /**
     * isOpinionTrends here is computed from featureFlags, so featureFlags must be assigned first.
     */
    val navigationOptions: NavigationOptions
    val catalogSettings: CatalogSettings

    val settingsOptions: SettingsOptions
    val analyticsSettings: AnalyticsSettings
    val aboutInfoSettings: AboutInfoSettings

    val readingSettings: ReadingSettings
    val publicationsHubBanners: PublicationsHubBannersSettings
    /**
     * After construction newsFeedApi is never Unknown, because init replaces Unknown with a
     * derived value.
     */
    val oemBuildParams: OemBuildParams
    /**
     * Built after oemBuildParams, since single-title mode turns onboarding off.
     */
    val onboardingSettings: OnboardingSettings
    val experimentSettings: ExperimentSettings
    val advertisementSettings: AdvertisementSettings
    val distribution: Distribution
    val localization: Localization
    val notifications: Notifications

    companion object {
        @JvmField
        var sharedString: String? = null
    }

    /**
     * Applies locale to the app
     */
    fun applyLocale() {
        appLocale?.let {
            // Changes the JVM-wide default, so locale-sensitive formatting everywhere in the
            // process follows it, not just this context.
            Locale.setDefault(it)
            // A fresh Configuration carries only the locale set on the next line; none of the
            // current configuration's other fields are copied into it.
            val config = Configuration()
            config.locale = appLocale
            // Applies to the Resources of this instance's context, so later resource lookups
            // through it resolve for the chosen locale.
            context.resources.updateConfiguration(config, null)
        }
    }

    /**
     * Chosen from the integer in sdk_auth_type: "0" gives JWT, "1" gives ServiceName; the lookup
     * in init ends in !!, so any other number makes construction throw.
     */
    enum class AuthType(val value: Int) {
        JWT(0),
        ServiceName(1)
    }

    /**
     * SDK / embedded header button & navigation options.
     */
    data class SdkModeOptions(
        var allowAddAccount: Boolean = true,
        var disableSuggestInstallPressReader: Boolean = false,
        var showExitButton: Boolean = false,
        var showHomeFeedButton: Boolean = false,
        var showCatalogButton: Boolean = false,
        var showMyLibraryButton: Boolean = false,
        var showAccountsButton: Boolean = false,
        var showSettingsButton: Boolean = false,
        var showBookmarksButton: Boolean = false,
        var exitButtonText: String?,
        var forceWakeLock: Boolean = false,
        var authType: AuthType
    )

    /**
     * Core feature flags driving user experience and modules.
     */
    data class FeatureFlags(
        // Smart & intelligence
        var isSmartFlowEnabled: Boolean = false,
        var isInterestSearchEnabled: Boolean = false,
        var isArticleSearchV2Enabled: Boolean = false,
        var isSmartSearchEnabled: Boolean = false,
        var isNewsfeedEnabled: Boolean = false,
        var isBookmarksEnabled: Boolean = false,
        var isBookmarksDialogEnabled: Boolean = false,
        var isBookmarksPageSetsEnabled: Boolean = false,
        var isOpinionEnabled: Boolean = false,
        var isGooglePlayEnabled: Boolean = false,
        var isUserChannelEnabled: Boolean = false,

        // Engagement & social
        var isHideSharing: Boolean = false,
        var isVoteEnabled: Boolean = false,
        var isCommentsEnabled: Boolean = false,
        var isHotspotsEnable: Boolean = false,
        var isBeaconsEnabled: Boolean = false,
        var isTranslateEnabled: Boolean = false,

        // Authentication & identity
        var isSocialSigninEnabled: Boolean = false,
        var isPianoSigninEnabled: Boolean = false,
        var isGigyaEnabled: Boolean = false,

        // Content & media
        var isFavouriteEnabled: Boolean = false,
        var isRadioSupported: Boolean = true,
        var screenshotDisabledCids: List<String> = emptyList(),

        // Account / UI
        var isHideRegister: Boolean = false,
        var isShowCustomerSupport: Boolean = false,
        var isThemeSwitchingEnabled: Boolean = false,

        // Payments & commerce
        var isNewPaymentFlowEnabled: Boolean = false,

        // Rate / prompts
        var useSystemRateUs: Boolean = false,

        // Reading behavior / processing
        var hyphenationDisabled: Boolean = false,
        var autoTranslationFlows: Int = 0,
        var autoTranslationLimit: Int = 0,

        // Catalog / cleanup
        var showIssuesAutoCleanupOption: Boolean = true,

        // In-app purchases availability
        var isIapAllowed: Boolean = true,
        var rateUsPromptDisabled: Boolean = true,
        var enableDirectPayment: Boolean = false,

        // Google Play
        var googlePlayIapEnabled: Boolean = false
    )

    /**
     * Navigation related toggles & secondary feature entry points.
     */
    data class NavigationOptions(
        var isHelpEnabled: Boolean = false,
        var isOpinionTrends: Boolean = false,
        var isHotSpotMapEnabled: Boolean = false,
        var isSettingsToolbarEnabled: Boolean = false,
        var isCatalogEnabled: Boolean = false
        )

    /**
     * Catalog & library presentation and behavior settings.
     */
    data class CatalogSettings(
        var defaultAppPanel: Int,
        var booksSection: Boolean,
        var usePublicationDetailsAsOrderView: Boolean,
        var presentIssueAsExemplar: Boolean,
        var nonContextualSearchEnabled: Boolean,
        var issueOpenOrderIfNotDownloaded: Boolean,
        var issueOpenOrderAllowDirectOpen: Boolean,
        var updateInterval: Int,
        var issueBalanceAlert: Int,
        var cidPrivilege: String,
        var isShowTrialAlert: Boolean,
        var booksResetInterval: Int
    )

    /**
     * Reading & article presentation settings.
     */
    data class ReadingSettings(
        var minArticleWidth: Int = 0,
        var isAddWatermark: Boolean = true,
        var watermarkFormat: String = "",
        var isArticleToolbarPageViewButtonEnabled: Boolean = false,
        var isArticleToolbarListenButtonEnabled: Boolean = false,
        var isArticleToolbarCopyEnabled: Boolean = false,
        var isArticleHashsymbolInHashtagEnabled: Boolean = false,
        var isArticleOnlineShowByLine: Boolean = false,
        var isOfflineActionsSupported: Boolean = false,
        var showSimilarArticle: Boolean = false,
        var isNavigationPanelEnabled: Boolean = true,
        var showBookmarkSection: Boolean = true,
        var addCornerPageMenu: Boolean = false,
        var showLongTapMenuForEmptyArticle: Boolean = false,
        var openArticleInSeparateViewController: Boolean = true,
        var singleTapZoomDefault: Boolean = false,
        var showSection: Boolean = false,
        var channelFeedArticleAccessMode: ChannelFeedAccessMode = ChannelFeedAccessMode.Free,
        var channelFeedArticleAccessModeTrial: Boolean = false,
        var localTTSDefault: Boolean = false,
        var isZoomInOnPageViewSwitchEnabled: Boolean = true,
        var pageviewImpressionThreshold: Int = 5000,
        var bookLocationDivider: Int = 1000,
        var tipsEnabled: Boolean = true
    )

    /**
     * Keeps the order string exactly as read, with no splitting or trimming, unlike the comma
     * lists parsed in init.
     */
    data class PublicationsHubBannersSettings(
        var publicationsHubBannersOrder: String
    )

    /**
     * Experiment variant switches.
     */
    data class ExperimentSettings(
        var signInTextsVariant: Int = 0,
        var onboardingBannerTextsVariant: Int = 0,
        var publicationDetailsSubscribeButtonText: Int = 0
    )

    /**
     * Advertising configuration.
     */
    data class AdvertisementSettings (
        var isAdvertisementDisplayEnabled: Boolean = false
    )

    /**
     * Restricted distribution (e.g. a build handed out by a publisher) hides subscription,
     * e-mail consent and lists every social provider.
     */
    data class Distribution(
        var isRestricted: Boolean = false
    )

    /** Whether the user may pick the app language in settings. */
    data class Localization(
        var languageSelectionEnabled: Boolean = true
    )

    /** Whether the app offers notifications (and their settings section). */
    data class Notifications(
        var enabled: Boolean = false
    )

    /**
     * Google Analytics toggle and web id.
     */
    data class AnalyticsSettings(
        var isEnableGoogleAnalytics: Boolean = false,
        var googleAnalyticsWebId: String? = null
    )

    /** Build variant detected from the app id. */
    data class AppBuild(
        val isNorthwindBuild: Boolean,
        val isContosoBuild: Boolean,
    )

    /** Where the app is being used. */
    data class AppMode(
        val isSmartEdition: Boolean,
        val isInstantApp: Boolean,
        val isOfflineMode: Boolean,
        var isSdkMode: Boolean,
        var isSdkSimplifiedMode: Boolean
    )

    /**
     * Built from the integer in channel_feed_article_access_mode; for example 2 gives
     * RequiresSubscription and an unmatched 7 falls back to Free.
     */
    enum class ChannelFeedAccessMode (val value: Int) {
        Free(0),
        RequiresLogin(1),
        RequiresSubscription(2);

        companion object {
            /**
             * Linear scan over the three constants; the first constant whose value matches wins,
             * otherwise Free.
             */
            fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: Free
        }
    }

    /**
     * Every field is filled positionally by init from resources, so the defaults here apply only
     * when other code builds an instance; isRadioSupport comes from radio_support and is separate
     * from featureFlags.isRadioSupported.
     */
    data class SettingsOptions(var isInfoEnabled: Boolean = false,
                               var isTipsEnabled: Boolean = false,
                               var isDataStoragePathEnabled: Boolean = false,
                               var isBackgroundUpdatesEnabled: Boolean = false,
                               var isSmartZoomEnabled: Boolean = false,
                               var isFullscreenEnabled: Boolean = false,
                               var isFullscreenHighlightsEnabled: Boolean = false,
                               var isPostponeSleepEnabled: Boolean = false,
                               var prefFeedbackEmail: String? = null,
                               var prefFeedbackPhoneNumber: String? = null,
                               var autoCleanupDefault: Int = -1,
                               var isAccountManagementEnabled: Boolean = false,
                               var isDeviceAccountManagementEnabled: Boolean = false,
                               var isSubscriptionManagementEnabled: Boolean = false,
                               var isRadioSupport: Boolean = false,
                               var isLocalTTSAvailable: Boolean = false,
                               var isSubscriptionChangeAllowed: Boolean = false,
                               var isCreditCardManagementEnabled: Boolean = false,
                               var showTimeLimitedLicenseDialog: Boolean = false)

    /**
     * Init passes only the first seven fields to the constructor; blogUrl and helpCenterUrl are
     * assigned afterwards on the built object.
     */
    data class AboutInfoSettings(
        var facebookUrl: String? = null,
        var twitterUrl: String? = null,
        var instagramUrl: String? = null,
        var youtubeUrl: String? = null,
        var privacyPolicyUrl: String? = null,
        var legalUrl: String? = null,
        var fairUsage: String? = null,
        var blogUrl: String? = null,
        var helpCenterUrl: String? = null
    )

    /**
     * Built in init from online_url, online_button_title and onlineview_location.
     */
    data class OnlineViewParams(var onlineViewUrl: String, var onlineViewTitle: String, var location: OnlineViewLocation)

    /**
     * Init picks a constant by its ordinal, so "0" maps to More, "1" to About and "2" to Unknown;
     * reordering these constants changes what each resource value means.
     */
    enum class OnlineViewLocation {
        More,
        About,
        Unknown
    }

    /**
     * Unknown (-1) is also the fallback for unmatched numbers, and init replaces it with
     * Bookmarks, Channel or None, so Unknown never survives construction.
     */
    enum class NewsFeedApi(val value: Int) {
        Unknown(-1),
        None(0),
        HomeFeed(1),
        PublicationsRSSFeed(2),
        Channel(3),
        Bookmarks(4);

        companion object {
            /**
             * Exact match on the number; for example 3 gives Channel, while 9 gives Unknown.
             */
            fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: Unknown
        }
    }

    /**
     * Toolbar behaviour on the home screen, read from home_toolbar_type.
     */
    enum class HomeToolbarType(val value: String) {
        Sticky("sticky"),
        Fixed("fixed");

        companion object {
            /**
             * Case-sensitive comparison, so "fixed" gives Fixed but "Fixed" or null falls back to
             * Sticky.
             */
            fun fromValue(value: String?) = values().firstOrNull { it.value == value } ?: Sticky
        }
    }

    /**
     * Sort order for supplements on the publication details screen.
     */
    enum class PublicationDetailsSort(val value: String) {
        Date("date"),
        Privilege("privilege"),
        Default("default");

        companion object {
            /**
             * The fallback is Privilege, not Default, so an empty or misspelled resource sorts by
             * privilege; "default" must be spelled exactly to get Default.
             */
            fun fromValue(value: String?) =
                values().firstOrNull { it.value == value } ?: Privilege
        }
    }

    enum class HomeLayoutMode(val value: String) {
        PUBLICATIONS_AND_RSS("publications_and_rss"),
        RSS_ONLY("rss_only");

        companion object {
            /**
             * Null or any unmatched string gives PUBLICATIONS_AND_RSS; only the exact "rss_only"
             * selects RSS_ONLY.
             */
            fun fromValue(value: String?) = values().firstOrNull { it.value == value } ?: PUBLICATIONS_AND_RSS
        }
    }

    enum class SplashLoginFrequency(val value: String) {
        EveryTime("every_time"),
        EveryDay("every_day"),
        Once("once"),
        Never("never");

        companion object {
            /**
             * An unmatched or null value gives Once; the companion count of days is read
             * separately in init.
             */
            fun fromValue(value: String?) = values().firstOrNull { it.value == value } ?: Once
        }
    }

    /**
     * Collection of OEM build parameters.
     */
    data class OemBuildParams(
        var publisherChannel: String = "",
        var publisherPushTopicChannel: String = "",
        var homeCollectionId: String = "",
        var homeCollectionName: String = "",
        var mandatoryAuthorization: Boolean = false,
        var singleTitleMode: Boolean = false,
        var showFreeIcon: Boolean = false,
        var showSplashLogin: Boolean = false,
        var bundlesSupported: Boolean = false,
        var sampleIssuesCids: List<String> = emptyList(),
        var useWebRegistration: Boolean = false,
        var registrationUrl: String = "",
        var updateAccountUrl: String = "",
        var selectBestFrontImage: Boolean = false,
        var hideRegister: Boolean = false,
        var passwordRecoveryUrl: String = "",
        var webUpdateSubscriptionUrl: String = "",
        var newsFeedApi: NewsFeedApi = NewsFeedApi.None,
        var autodownloadPromptCount: Int = 0,
        var autodownloadPromptDaysDelay: Int = 0,
        var isFreeApp: Boolean = false,
        var skipLibraryHubPage: Boolean = false,
        var onlineViewParams: OnlineViewParams = OnlineViewParams("", "", OnlineViewLocation.Unknown),
        var manageDevicesUrl: String = "",
        var showFreeIconOnboarding: Boolean = false,
        var checkDownloadLicense: Boolean = false,
        var showGdprConsentBanner: Boolean = false,
        var isPopupArticleView: Boolean = false,
        var isNavBarConfigExists: Boolean = false,
        var pianoClientId: String = "",
        var pianoClientBaseUrl: String = "",
        var brazeApiKey: String = "",
        var gigyaApiKey: String = "",
        var comscorePublisherId: String = "",
        var treasureDataApiKey: String = "",
        var treasureDataDatabaseName: String = "",
        var treasureDataTableName: String = "",
        var gigyaScreenSet: String = "",
        var gigyaStartScreen: String = "",
        var publicationDetailsSupplementsSort: PublicationDetailsSort = PublicationDetailsSort.Privilege,
        var homeToolbarType: HomeToolbarType = HomeToolbarType.Sticky,
        var homeLayoutMode: HomeLayoutMode = HomeLayoutMode.PUBLICATIONS_AND_RSS,
        var splashScreenLoginFrequency: SplashLoginFrequency = SplashLoginFrequency.Once,
        var splashScreenLoginFrequencyDays: Int = 0,
        var scaleFeaturedThumbnailHeightToPageHeight: Boolean = false,
        var showTranslationDisclaimer: Boolean = false,
        var useInternalRefNumberAsAnalyticsUserId: Boolean = false,
        var freeTrialDisabled: Boolean = false
    )

    /**
     * Onboarding ordering / enablement.
     */
    data class OnboardingSettings(
        var isOnboardingSupported: Boolean = false,
        var interestPlaceholdersOrder: List<String> = emptyList(),
        var publicationPlaceholdersOrder: List<String> = emptyList()
    )

    // ------------------------------ Initialization Logic ------------------------------

    init {
        // App name (string resource)
        appName = context.getString(R.string.app_name)

        // Runs first, before any flag is read; it uses only context and the static holders, not
        // the properties assigned below, so this early call reads nothing unassigned.
        publishClientInfo()

        // Play Services availability (drives Google Play flows)
        val isGooglePlayServicesAvailable = PlayServicesAvailability.instance.check(context,
            PlayServicesAvailability.minVersion) == 0

        // Build variant detection from app id
        val appId = context.getString(R.string.app_id)
        // A prefix match on the app id, so ids that extend these prefixes also count; at most one
        // of the two can be true only if neither prefix starts with the other.
        val isNorthwindBuild = appId.startsWith("com.evsanor.kioskoymas.android.hc")
        val isContosoBuild = appId.startsWith("uk.co.thetimes.epaper")
        appBuild = AppBuild(isNorthwindBuild, isContosoBuild)

        // Application mode
        val isSmartEdition = context.resources.getBoolean(R.bool.smart_edition)
        // Offline mode read here is reused below to force search, user channel, newsfeed,
        // bookmarks, opinion, help, hotspot map and opinion trends off.
        val isOfflineMode = context.resources.getBoolean(R.bool.offline_mode)
        val isSdkMode = context.resources.getBoolean(R.bool.sdk_mode)
        // Simplified SDK mode is used below to turn off bookmarks, comments, favourites and the
        // navigation panel and to force sharing hidden.
        val isSdkSimplifiedMode = context.resources.getBoolean(R.bool.sdk_simplified)
        // Computed at runtime rather than read from resources, so it reflects how the app was
        // launched.
        val isInstantApp = InstantAppChecker.check(context)
        appMode = AppMode(isSmartEdition, isInstantApp, isOfflineMode, isSdkMode, isSdkSimplifiedMode)

        // SDK header options / buttons
        val allowAddAccount = context.resources.getBoolean(R.bool.sdk_allow_add_account)
        val disableSuggestInstallPressReader = context.resources.getBoolean(R.bool.sdk_disable_suggest_install_pressreader)
        val sdkHomefeedButton = context.resources.getBoolean(R.bool.sdk_homefeed_button)
        val sdkCatalogButton = context.resources.getBoolean(R.bool.sdk_catalog_button)
        val sdkMylibraryButton = context.resources.getBoolean(R.bool.sdk_mylibrary_button)
        val sdkAccountsButton = context.resources.getBoolean(R.bool.sdk_accounts_button)
        val sdkSettingsButton = context.resources.getBoolean(R.bool.sdk_settings_button)
        val sdkBookmarksButton = context.resources.getBoolean(R.bool.sdk_bookmarks_button)
        val showExitButton = context.resources.getBoolean(R.bool.sdk_exit_button)
        val exitButtonText = context.getString(R.string.sdk_exit_button_text)
        // The resource must hold a plain integer; toInt throws NumberFormatException otherwise,
        // and construction fails.
        val sdkAuthType = context.getString(R.string.sdk_auth_type).toInt()

        // Positional arguments fill fields in declaration order up to exitButtonText;
        // forceWakeLock is skipped and keeps its default false, and authType is passed by name.
        sdkModeOptions = SdkModeOptions(
            allowAddAccount,
            disableSuggestInstallPressReader,
            showExitButton,
            sdkHomefeedButton,
            sdkCatalogButton,
            sdkMylibraryButton,
            sdkAccountsButton,
            sdkSettingsButton,
            sdkBookmarksButton,
            exitButtonText,
            authType = AuthType.values().firstOrNull { it.value == sdkAuthType }!!)

        // Auth / identity
        val enableSocialSignin = context.getString(R.string.enable_social_signin).toBoolean()
        // String.toBoolean yields true only for "true" in any letter case; any other text,
        // including an empty string, yields false.
        val enablePianoSignin = context.getString(R.string.enable_piano_signin).toBoolean()
        val gigyaEnabled = context.getString(R.string.gigya_enabled).toBoolean()

        // Intelligence / smart flow
        val smartFlowEnabled = context.resources.getBoolean(R.bool.smart_flow_module_included) && context.getString(R.string.smart_flow_enabled).toBoolean()
        // Unlike smartFlowEnabled on the line above, this and the next search flag ignore the
        // smart_flow_module_included bool resource.
        val isInterestSearchEnabled = context.getString(R.string.is_interest_search_enabled).toBoolean()
        val isArticleSearchV2Enabled = context.getString(R.string.is_article_search_v2_enabled).toBoolean()
        // Smart search and, on the next line, user channel are forced off in offline mode whatever
        // the resource says.
        val isSmartSearchEnabled = context.getString(R.string.smart_search_enabled).toBoolean() && !isOfflineMode
        val isUserChannelEnabled = context.getString(R.string.user_channel_enabled).toBoolean() && !isOfflineMode

        // Requires the string flag and no offline mode. It also needs either the phone resource
        // flag or DisplayUtils.level of at least 3; for example, level 3 enables it even
        // when newsfeed_enabled_phone is false.
        val isNewsFeedEnabled = context.getString(R.string.newsfeed_enabled).toBoolean()
                && (context.resources.getBoolean(R.bool.newsfeed_enabled_phone) || DisplayUtils.level >= 3)
                && !isOfflineMode

        // Bookmarks
        val isBookmarksEnabled = context.getString(R.string.bookmarks_enabled).toBoolean() && !isOfflineMode && !isSdkSimplifiedMode
        val isBookmarksDialogEnabled = context.getString(R.string.bookmarks_dialog_enabled).toBoolean()
        val isBookmarksPageSetsEnabled = context.getString(R.string.bookmarks_pagesets_enabled).toBoolean()

        // Opinion / trends / voting / comments
        val isOpinionEnabled = context.getString(R.string.smart_flow_enabled).toBoolean() && context.resources.getBoolean(R.bool.opinion_enabled) && !isOfflineMode
        val isVoteEnabled = context.getString(R.string.vote_enabled).toBoolean()
        // Comments are forced off in simplified SDK mode, while the vote flag above has no mode
        // condition.
        val isCommentsEnabled = context.getString(R.string.comments_enabled).toBoolean() && !isSdkSimplifiedMode

        // Commerce / payments
        val rateUsPromptDisabled = context.getString(R.string.rate_us_disable).toBoolean()
        // Requires both the resource and the Play services check to have returned 0 at startup.
        val isGooglePlayEnabled = context.getString(R.string.enable_google_play).toBoolean() && isGooglePlayServicesAvailable

        // Content features & engagement
        val isHotspotsEnable = context.getString(R.string.hotspots_enable).toBoolean()
        // Simplified SDK mode forces favourites off here and, through the OR on the next line,
        // forces sharing hidden.
        val isFavouriteEnabled = context.getString(R.string.favourites_enabled).toBoolean() && !isSdkSimplifiedMode
        val isHideSharing = context.getString(R.string.hide_sharing).toBoolean() || isSdkSimplifiedMode
        val isBeaconsEnabled = context.getString(R.string.beacons_enabled).toBoolean()
        val isTranslateEnabled = context.getString(R.string.translate_enabled).toBoolean()
        val screenshotDisabledCids = mutableListOf<String>()

        // Splits on commas, trims and lowercases with Locale.US; for example " ABC ,def" gives
        // ["abc", "def"], and an empty resource gives a single empty string.
        context.getString(R.string.screenshot_disabled_cid)
            .split(",")
            .map { it.trim().lowercase(Locale.US) }
            .toCollection(screenshotDisabledCids)

        // Reads the same hide_register resource as hideRegisterOem below, so the two register
        // flags always start out equal.
        val isHideRegister = context.getString(R.string.hide_register).toBoolean()
        val isShowCustomerSupport = context.getString(R.string.pref_feedback_show_support).toBoolean()
        val isThemeSwitchingEnabled = context.getString(R.string.theme_switching_enabled).toBoolean()
        val useSystemRateUs = context.getString(R.string.use_system_rateus).toBoolean()
        val hyphenationDisabled = context.getString(R.string.hyphenation_disabled).toBoolean()
        // Both translation numbers must be plain integers in resources or toInt throws during
        // construction.
        val autoTranslationFlows = context.getString(R.string.auto_translation_flows).toInt()
        val autoTranslationLimit = context.getString(R.string.auto_translation_pairs_limit).toInt()
        val showIssuesAutoCleanupOption = context.getString(R.string.show_issues_auto_cleanup_option).toBoolean()
        val iapEnabled = context.getString(R.string.is_iap_allowed).toBoolean()
        val directPaymentEnabled = context.getString(R.string.enable_direct_payment).toBoolean()
        val googlePlayIapEnabled = context.getString(R.string.google_play_iap_enabled).toBoolean()

        // Arguments are positional in declaration order; the literal true lands in
        // isRadioSupported and the literal false in isNewPaymentFlowEnabled, so inserting a field
        // in FeatureFlags shifts every later value.
        featureFlags = FeatureFlags(
            smartFlowEnabled,
            isInterestSearchEnabled,
            isArticleSearchV2Enabled,
            isSmartSearchEnabled,
            isNewsFeedEnabled,
            isBookmarksEnabled,
            isBookmarksDialogEnabled,
            isBookmarksPageSetsEnabled,
            isOpinionEnabled,
            isGooglePlayEnabled,
            isUserChannelEnabled,
            isHideSharing,
            isVoteEnabled,
            isCommentsEnabled,
            isHotspotsEnable,
            isBeaconsEnabled,
            isTranslateEnabled,
            enableSocialSignin,
            enablePianoSignin,
            gigyaEnabled,
            isFavouriteEnabled,
            true,
            screenshotDisabledCids,
            isHideRegister,
            isShowCustomerSupport,
            isThemeSwitchingEnabled,
            false,
            useSystemRateUs,
            hyphenationDisabled,
            autoTranslationFlows,
            autoTranslationLimit,
            showIssuesAutoCleanupOption,
            iapEnabled,
            rateUsPromptDisabled,
            directPaymentEnabled,
            googlePlayIapEnabled
        )

        // Navigation / auxiliary modules
        val isHelpEnabled = !isOfflineMode && context.getString(R.string.help_enabled).toBoolean()
        // The SDK check uses full SDK mode only; simplified mode alone does not turn the hotspot
        // map off.
        val isHotspotMapEnabled =
                context.getString(R.string.hotspot_map_enable).toBoolean()
                && !isSdkMode
                && !isOfflineMode
                && isGooglePlayServicesAvailable
        // Reads featureFlags, which is why featureFlags is assigned before this group; both
        // opinion bools must be true as well.
        val isOpinionTrends = featureFlags.isSmartFlowEnabled
                && context.resources.getBoolean(R.bool.opinion_enabled)
                && context.resources.getBoolean(R.bool.opinion_trends_enabled)
                && !isOfflineMode
                && isGooglePlayServicesAvailable
        val isSettingsToolbarEnabled = context.resources.getBoolean(R.bool.settings_toolbar_enabled)
        val isCatalogEnabled = context.resources.getString(R.string.settings_catalog_enable).toBoolean()
        // Positional in the class's order, so help, trends, hotspot map, settings toolbar,
        // catalog.
        navigationOptions = NavigationOptions(
            isHelpEnabled,
            isOpinionTrends,
            isHotspotMapEnabled,
            isSettingsToolbarEnabled,
            isCatalogEnabled
        )

        // Catalog presentation
        val defaultAppPanel = context.getString(R.string.default_app_panel).toInt()
        val booksSection = context.resources.getBoolean(R.bool.catalog_books_section)
        val usePublicationDetailsAsOrderView = context.resources.getBoolean(R.bool.use_publication_details_as_order_screen)
        val presentIssueAsExemplar = context.getString(R.string.present_issue_as_exemplar).toBoolean()
        val nonContextualSearchEnabled = context.getString(R.string.non_contextual_search_enabled).toBoolean()
        val issueOpenOrderIfNotDownloaded = context.resources.getString(R.string.issue_open_order_if_not_downloaded).toBoolean()
        // 15 * 60 * 1000 = 900,000 and 24 * 60 * 60 * 1000 = 86,400,000, that is 15 minutes or 24
        // hours if counted in milliseconds; both fit in Int.
        val updateInterval = if (appBuild.isNorthwindBuild) 15 * 60 * 1000 else 24 * 60 * 60 * 1000
        val issueOpenOrderAllowDirectOpen = context.resources.getString(R.string.issue_open_order_allow_direct_open).toBoolean()
        // Integer resources here and on the following lines must parse with toInt or construction
        // throws.
        val issueBalanceAlert = context.getString(R.string.issue_balance_alert).toInt()
        val cidPrivilege = context.getString(R.string.priv_sort_cids)
        val showTrialAlert = context.resources.getBoolean(R.bool.show_trial_alert)
        val booksResetInterval = context.resources.getString(R.string.books_reset_interval).toInt()

        // Positional in declaration order; updateInterval sits eighth, between the two
        // issue-open-order flags and issueBalanceAlert.
        catalogSettings = CatalogSettings(
            defaultAppPanel,
            booksSection,
            usePublicationDetailsAsOrderView,
            presentIssueAsExemplar,
            nonContextualSearchEnabled,
            issueOpenOrderIfNotDownloaded,
            issueOpenOrderAllowDirectOpen,
            updateInterval,
            issueBalanceAlert,
            cidPrivilege,
            showTrialAlert,
            booksResetInterval
        )

        // Settings screen
        val autoCleanupDefault = context.getString(R.string.settings_autocleanup_default).toInt()
        val feedbackEmail = context.getString(R.string.pref_feedback_email)
        val feedbackPhoneNumber = context.getString(R.string.pref_feedback_phone_number)
        val isInfoEnabled = context.getString(R.string.settings_info_enable).toBoolean()
        val isTipsEnabled = context.getString(R.string.settings_tips_enable).toBoolean()
        val isBackgroundUpdatesEnabled = context.getString(R.string.settings_background_updates_enable).toBoolean()
        val isDataStoragePathEnabled = context.getString(R.string.settings_data_storage_path_enable).toBoolean()
        val isSmartZoomEnabled = context.getString(R.string.settings_smart_zoom_enable).toBoolean()
        val isFullscreenEnabled = context.getString(R.string.settings_fullscreen_enable).toBoolean()
        val isFullscreenHighlightsEnabled = context.getString(R.string.settings_fullscreen_highlights_enable).toBoolean()
        val isPostponeSleepEnabled = context.getString(R.string.settings_postpone_sleep_enable).toBoolean()
        val isAccountManagementEnabled = context.getString(R.string.settings_account_management_enable).toBoolean()
        val isDeviceAccountManagementEnabled = context.getString(R.string.settings_device_account_management_enable).toBoolean()
        val isSubscriptionManagementEnabled = context.getString(R.string.settings_subscription_management_enable).toBoolean()
        val isSupportRadio = context.getString(R.string.radio_support).toBoolean()
        val isLocalTTSAvailable = context.getString(R.string.settings_local_tts_available).toBoolean()
        val isSubscriptionChangeAllowed = context.getString(R.string.settings_subscription_change_enable).toBoolean()
        val isCreditCardManagementEnabled = context.getString(R.string.settings_creditcard_management_enable).toBoolean()
        val showTimeLimitedLicenseDialog = context.getString(R.string.show_time_limited_license_dialog).toBoolean()

        // Positional; feedback email and phone go ninth and tenth, between the sleep flag and
        // autoCleanupDefault.
        settingsOptions = SettingsOptions(
            isInfoEnabled,
            isTipsEnabled,
            isDataStoragePathEnabled,
            isBackgroundUpdatesEnabled,
            isSmartZoomEnabled,
            isFullscreenEnabled,
            isFullscreenHighlightsEnabled,
            isPostponeSleepEnabled,
            feedbackEmail,
            feedbackPhoneNumber,
            autoCleanupDefault,
            isAccountManagementEnabled,
            isDeviceAccountManagementEnabled,
            isSubscriptionManagementEnabled,
            isSupportRadio,
            isLocalTTSAvailable,
            isSubscriptionChangeAllowed,
            isCreditCardManagementEnabled,
            showTimeLimitedLicenseDialog
        )

        // Analytics
        val isEnableGoogleAnalytics = context.getString(R.string.enable_google_analytics).toBoolean()
        val googleAnalyticsWebId = context.getString(R.string.enable_google_analytics_web_id)
        // The web id is stored as read, even when the analytics flag is false.
        analyticsSettings = AnalyticsSettings(isEnableGoogleAnalytics, googleAnalyticsWebId)

        // About info
        val privacyPolicy = context.getString(R.string.privacy_policy_url)
        val legalUrl = context.getString(R.string.terms_of_use_url)
        val fairUsage = context.getString(R.string.fair_usage)
        val facebookUrl = context.getString(R.string.facebook_url)
        val twitterUrl = context.getString(R.string.twitter_url)
        val instagramUrl = context.getString(R.string.instagram_url)
        val youtubeUrl = context.getString(R.string.youtube_url)

        // Only the first seven fields are passed positionally, in the order social links then
        // privacy, legal and fair usage.
        aboutInfoSettings = AboutInfoSettings(
            facebookUrl,
            twitterUrl,
            instagramUrl,
            youtubeUrl,
            privacyPolicy,
            legalUrl,
            fairUsage
        )
        // These two are set after construction because the constructor call above stops at
        // fairUsage.
        aboutInfoSettings.blogUrl = context.getString(R.string.blog_url)
        aboutInfoSettings.helpCenterUrl = context.getString(R.string.help_center_url)

        // Reading / articles
        val isAddWatermark = context.getString(R.string.enable_watermarks).toBoolean()
        val watermarkFormat = context.getString(R.string.watermark_format)
        val isArticleToolbarPageViewButtonEnabled = context.getString(R.string.article_toolbar_pageview_button_enable).toBoolean()
        val isArticleToolbarListenButtonEnabled = context.getString(R.string.article_toolbar_listen_button_enable).toBoolean()
        val isArticleToolbarCopyEnabled = context.getString(R.string.article_toolbar_copy_enable).toBoolean()
        val isArticleHashsymbolInHashtagEnabled = context.getString(R.string.article_hashsymbol_in_hashtag_enable).toBoolean()
        val isArticleOnlineShowByLine = context.getString(R.string.article_online_show_byline).toBoolean()
        var isOfflineActionsSupported = false
        val localTTSDefault = context.getString(R.string.reading_localtts_default).toBoolean()
        val minArticleWidth = context.getString(R.string.min_article_length).toInt()
        val showSimilarArticle = context.resources.getString(R.string.show_related_articles).toBoolean()
        // Forced off in simplified SDK mode regardless of the resource.
        val isNavigationPanelEnabled = context.getString(R.string.newspaper_navigation_panel_enabled).toBoolean() && !isSdkSimplifiedMode
        val showBookmarkSection = context.resources.getString(R.string.article_show_bookmark_section).toBoolean()
        val addCornerPageMenu = false
        val showLongTapMenuForEmptyArticle = context.resources.getString(R.string.article_show_long_tap_menu_for_empty_article).toBoolean()
        val openArticleInSeparateViewController = context.resources.getBoolean(R.bool.article_open_in_separate_viewcontroller)
        val singleTapZoomDefault = context.getString(R.string.settings_single_tap_zoom_default).toBoolean()
        val showSection = context.resources.getBoolean(R.bool.article_show_section)
        // toInt runs before fromValue, so a non-numeric resource throws, while an unmatched number
        // falls back to Free.
        val channelFeedArticleAccessMode = ChannelFeedAccessMode.fromValue(context.getString(R.string.channel_feed_article_access_mode).toInt())
        // The trial flag comes from newsfeed_api_enable_trial, a different resource from the
        // access mode above.
        val channelFeedArticleAccessModeTrial = context.getString(R.string.newsfeed_api_enable_trial).toBoolean()
        val isZoomInOnPageViewSwitchEnabled = context.resources.getString(R.string.settings_zoom_in_on_page_view_switch_enable).toBoolean()
        // A fixed 5000, not read from resources; it equals the field's own default.
        val pageviewImpressionThreshold = 5000
        // Must be an integer string or toInt throws.
        val bookLocationDivider = context.resources.getString(R.string.book_location_divider).toInt()
        val newspaperViewTipsEnabled = context.resources.getString(R.string.newspaper_view_tips_enabled).toBoolean()

        // Twenty-four positional arguments that must follow ReadingSettings' declaration order
        // exactly.
        readingSettings = ReadingSettings(
            minArticleWidth,
            isAddWatermark,
            watermarkFormat,
            isArticleToolbarPageViewButtonEnabled,
            isArticleToolbarListenButtonEnabled,
            isArticleToolbarCopyEnabled,
            isArticleHashsymbolInHashtagEnabled,
            isArticleOnlineShowByLine,
            isOfflineActionsSupported,
            showSimilarArticle,
            isNavigationPanelEnabled,
            showBookmarkSection,
            addCornerPageMenu,
            showLongTapMenuForEmptyArticle,
            openArticleInSeparateViewController,
            singleTapZoomDefault,
            showSection,
            channelFeedArticleAccessMode,
            channelFeedArticleAccessModeTrial,
            localTTSDefault,
            isZoomInOnPageViewSwitchEnabled,
            pageviewImpressionThreshold,
            bookLocationDivider,
            newspaperViewTipsEnabled
        )

        // Publications hub banners
        val publicationsHubBannersOrder = context.getString(R.string.pubhub_banners_order)
        // The banner order string is stored unsplit.
        publicationsHubBanners = PublicationsHubBannersSettings(publicationsHubBannersOrder)

        // Publisher / OEM channel parameters
        val publisherChannel = context.getString(R.string.publisher_channel_id)
        val publisherPushTopicChannel = context.getString(R.string.publisher_push_topic_id)
        val homeCollectionId = context.getString(R.string.home_collection_id)
        val homeCollectionName = context.getString(R.string.home_collection_name)
        // Passed into the mandatoryAuthorization field of OemBuildParams.
        val mandatoryAuthentication = context.getString(R.string.mandatory_authentication).toBoolean()
        val singleTitleMode = context.getString(R.string.single_title_mode).toBoolean()
        val showFreeIcon = context.getString(R.string.show_free_icon).toBoolean()
        val showFreeIconOnboarding = context.getString(R.string.show_free_icon_onboarding).toBoolean()
        val showLoginInSplash = context.getString(R.string.show_login_in_splash).toBoolean()
        val bundlesSupported = context.getString(R.string.bundles_support).toBoolean()
        val sampleIssuesCids = mutableListOf<String>()
        // Same parsing as the screenshot list: split on commas, trimmed, lowercased with
        // Locale.US; an empty resource yields one empty string.
        context.getString(R.string.sample_issues_cids).split(",")
            .map { it.trim().lowercase(Locale.US) }.toCollection(sampleIssuesCids)
        val useWebRegistration = context.getString(R.string.web_registration).toBoolean()
        val hideRegisterOem = context.getString(R.string.hide_register).toBoolean()
        val registrationUrl = context.getString(R.string.registration_url)
        val updateAccountUrl = context.getString(R.string.web_update_account_url)
        val selectBestFrontImage = context.getString(R.string.select_best_front).toBoolean()
        val passwordRecoveryUrl = context.getString(R.string.password_recovery_url)

        // The parsed integer goes through fromValue, so an unmatched number becomes Unknown and is
        // replaced by the derivation after OemBuildParams is built.
        val newsFeedApi = NewsFeedApi.fromValue(
            ParseUtils.parseInt(
                context.getString(R.string.newsfeed_api),
                0
            )
        )

        // Both prompt numbers must be plain integers or construction throws.
        val autodownloadPromptCount = context.getString(R.string.autodownload_prompt_count).toInt()
        val autodownloadPromptDaysDelay = context.getString(R.string.autodownload_prompt_days_delay).toInt()
        val isFreeApp = context.getString(R.string.is_free_app).toBoolean()
        val webUpdateSubscriptionUrl = context.getString(R.string.web_update_subscription_url)
        // The OR makes disabled bookmarks force the hub page to be skipped; for example in offline
        // mode bookmarks are off, so this is true even if skip_library_hub_page is "false".
        val skipLibraryHubPage = context.getString(R.string.skip_library_hub_page).toBoolean()
                || !featureFlags.isBookmarksEnabled
        val onlineUrl = context.getString(R.string.online_url)
        val onlineButtonTitle = context.getString(R.string.online_button_title)
        val location = context.getString(R.string.onlineview_location)
        // Uses the resource as an ordinal; a non-number throws NumberFormatException and an index
        // outside 0..2 throws an index error, and both are caught and mapped to Unknown.
        val onlineViewLocation = try {
            OnlineViewLocation.values()[location.toInt()]
        } catch (e : Exception) {
            OnlineViewLocation.Unknown
        }
        // The URL and title are stored even when the location falls back to Unknown.
        val onlineParams = OnlineViewParams(onlineUrl, onlineButtonTitle, onlineViewLocation)
        val manageDevicesUrl = context.getString(R.string.manage_devices_url)
        val checkDownloadLicense = context.getString(R.string.check_download_license).toBoolean()
        val showGdprConsentBanner = context.getString(R.string.show_gdpr_consent_banner).toBoolean()
        val isPopupArticleView = context.getString(R.string.is_popup_article_view_allowed).toBoolean()
        val isNavBarConfigExists = context.getString(R.string.is_nav_bar_config_exists).toBoolean()
        val pianoClientId = context.getString(R.string.piano_client_id)
        val pianoClientBaseUrl = context.getString(R.string.piano_client_base_url)
        val brazeApiKey = context.getString(R.string.braze_api_key)
        val comscorePublisherId = context.getString(R.string.comscore_publisher_id)
        val treasureDataApiKey = context.getString(R.string.treasure_data_api_key)
        val treasureDataDatabaseName = context.getString(R.string.treasure_data_database_name)
        val treasureDataTableName = context.getString(R.string.treasure_data_table_name)
        val gigyaApiKey = context.getString(R.string.gigya_app_id)
        val gigyaScreenSet = context.getString(R.string.gigya_screen_set)
        val gigyaStartScreen = context.getString(R.string.gigya_start_screen)
        // An empty or unmatched resource gives Privilege through fromValue.
        val publicationDetailsSupplementsSort = PublicationDetailsSort.fromValue(context.getString(R.string.publication_details_supplements_sort))

        val homeToolbarType = HomeToolbarType.fromValue(context.getString(R.string.home_toolbar_type))
        val homeLayoutMode = HomeLayoutMode.fromValue(context.getString(R.string.home_layout_mode))
        val splashScreenLoginFrequency = SplashLoginFrequency.fromValue(context.getString(R.string.splash_login_frequency))
        // Must be an integer string or toInt throws.
        val splashScreenLoginFrequencyDays = context.getString(R.string.splash_login_frequency_days).toInt()
        val scaleFeaturedThumbnailHeightToPageHeight = context.getString(R.string.scale_featured_thumbnail_height_to_page_height).toBoolean()
        val showTranslationDisclaimer = context.getString(R.string.show_translation_disclaimer).toBoolean()
        val useInternalRefNumberAsAnalyticsUserId = context.getString(R.string.use_internal_ref_number_as_analytics_user_id).toBoolean()

        // Forty-eight positional arguments; the last, free_trial_disabled, is read inline rather
        // than through a local.
        oemBuildParams = OemBuildParams(
            publisherChannel,
            publisherPushTopicChannel,
            homeCollectionId,
            homeCollectionName,
            mandatoryAuthentication,
            singleTitleMode,
            showFreeIcon,
            showLoginInSplash,
            bundlesSupported,
            sampleIssuesCids,
            useWebRegistration,
            registrationUrl,
            updateAccountUrl,
            selectBestFrontImage,
            hideRegisterOem,
            passwordRecoveryUrl,
            webUpdateSubscriptionUrl,
            newsFeedApi,
            autodownloadPromptCount,
            autodownloadPromptDaysDelay,
            isFreeApp,
            skipLibraryHubPage,
            onlineParams,
            manageDevicesUrl,
            showFreeIconOnboarding,
            checkDownloadLicense,
            showGdprConsentBanner,
            isPopupArticleView,
            isNavBarConfigExists,
            pianoClientId,
            pianoClientBaseUrl,
            brazeApiKey,
            gigyaApiKey,
            comscorePublisherId,
            treasureDataApiKey,
            treasureDataDatabaseName,
            treasureDataTableName,
            gigyaScreenSet,
            gigyaStartScreen,
            publicationDetailsSupplementsSort,
            homeToolbarType,
            homeLayoutMode,
            splashScreenLoginFrequency,
            splashScreenLoginFrequencyDays,
            scaleFeaturedThumbnailHeightToPageHeight,
            showTranslationDisclaimer,
            useInternalRefNumberAsAnalyticsUserId,
            context.getString(R.string.free_trial_disabled).toBoolean()
        )

        // Derive newsFeedApi if unknown
        if (oemBuildParams.newsFeedApi == NewsFeedApi.Unknown) {
            // A home collection takes precedence over a publisher channel: with both set the
            // result is Bookmarks, with only a channel it is Channel, and with neither it is None.
            oemBuildParams.newsFeedApi = when {
                oemBuildParams.homeCollectionId.isNotEmpty() -> {
                    NewsFeedApi.Bookmarks
                }
                oemBuildParams.publisherChannel.isNotEmpty() -> {
                    NewsFeedApi.Channel
                }
                else -> {
                    NewsFeedApi.None
                }
            }
        }

        // Onboarding
        val isOnboardingSupported = context.getString(R.string.enroll_in_onboarding).toBoolean()
                && !oemBuildParams.singleTitleMode
        // These two lists are split on commas but not trimmed or lowercased, so "a, b" yields
        // ["a", " b"], and an empty resource yields one empty string.
        val interestPlaceholdersOrder = context.getString(R.string.onboarding_interest_placeholders_order).split(",")
        val publicationPlaceholdersOrder = context.getString(R.string.onboarding_publication_placeholders_order).split(",")

        // Onboarding support is the resource flag ANDed with not single-title mode, which is why
        // oemBuildParams is built before this group.
        onboardingSettings = OnboardingSettings(
            isOnboardingSupported,
            interestPlaceholdersOrder,
            publicationPlaceholdersOrder
        )

        // Experiment settings
        experimentSettings = ExperimentSettings(
            signInTextsVariant = 0,
            onboardingBannerTextsVariant = 0,
            publicationDetailsSubscribeButtonText = 0
        )

        // Advertisement
        val googleAdvert = context.getString(R.string.google_advert).toBoolean()
        // Advertisement display follows the google_advert string resource alone, with no mode
        // checks.
        advertisementSettings = AdvertisementSettings(
            isAdvertisementDisplayEnabled = googleAdvert
        )

        // Distribution, language selection and notifications (settings and account screens)
        distribution = Distribution(isRestricted = context.resources.getBoolean(R.bool.distribution_restricted))
        localization = Localization(languageSelectionEnabled = context.resources.getBoolean(R.bool.language_selection_enabled))
        notifications = Notifications(enabled = context.resources.getBoolean(R.bool.notifications_enabled))

        // Acts only if appLocale is already non-null; on a fresh instance it is still null here.
        applyLocale()
    }

    /**
     * Rebuilds four JSON objects and stores each in ClientInfoHolder, replacing whatever was
     * there; since init calls it, every new AppConfig instance also gets a fresh random session
     * id.
     */
    fun publishClientInfo() {
        val deviceDisplayInfo = DeviceDisplayInfo(context, 2)
        val device = JsonObject()
        // Screen size, version and accept-language all come from the DeviceDisplayInfo instance
        // created on the line above.
        device.addProperty("screenSize", deviceDisplayInfo.screenSize())
        // The device type comes from DisplayUtils.isTablet(), not from resources, so it
        // reflects the running device.
        device.addProperty("type", if (DisplayUtils.isTablet()) "tablet" else "mobile")
        device.addProperty("model", Build.MODEL)
        device.addProperty("vendor", Build.MANUFACTURER)
        // The pixel ratio is DisplayUtils.density as is, with no rounding.
        device.addProperty("devicePixelRatio", DisplayUtils.density)
        ClientInfoHolder.device = device

        val os = JsonObject()
        os.addProperty("name", "Android")
        // RELEASE is the platform's user-visible version string, such as "14", not the numeric API
        // level.
        os.addProperty("version", Build.VERSION.RELEASE.toString())
        ClientInfoHolder.os = os

        val app = JsonObject()
        app.addProperty("name", "native")
        app.addProperty("version", deviceDisplayInfo.version())
        // A fixed string, unlike the version on the line above, which comes from
        // deviceDisplayInfo.
        app.addProperty("majorVersion", "6.4")
        app.addProperty("acceptLanguage", deviceDisplayInfo.acceptLanguage())
        app.addProperty("touchSupported", true)
        ClientInfoHolder.app = app

        val session = JsonObject()
        // A new random UUID on each call, so the session id changes every time this runs.
        session.addProperty("id", UUID.randomUUID().toString())
        ClientInfoHolder.session = session
    }

    /**
     * Reads appMode and sdkModeOptions live, so later changes to those var fields affect the
     * result; with the catalog enabled it is true outside SDK mode, and in SDK mode only when
     * showCatalogButton is true.
     */
    fun shouldShowNavigation(): Boolean {
        return navigationOptions.isCatalogEnabled && (!appMode.isSdkMode || sdkModeOptions.showCatalogButton)
    }

}
