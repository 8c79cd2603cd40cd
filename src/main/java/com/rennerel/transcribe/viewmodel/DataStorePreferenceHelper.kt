/*
 * Persists app settings, counters and flags in two Preferences DataStores, with a suspend writer
 * and a Flow reader for each key. Everything except the plan purchase date lives in the store
 * named "User"; the purchase date lives in "Purchased_Date". Both stores are extension-property
 * delegates in the companion object, so every helper instance in the process shares one DataStore
 * per file. Writers go through edit, which applies the change in one transaction and returns once
 * it is written. Readers map the store's data Flow, so a save reaches every collector of the
 * matching reader.
 */
package com.rennerel.transcribe.viewmodel

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Wraps two Preferences DataStores with one suspend save and one Flow read per setting. Each
 * reader maps a missing key to a default, so callers never see null.
 */
class DataStorePreferenceHelper(private val context: Context) {

    /**
     * edit runs the lambda on a mutable copy of the current preferences and commits it in one
     * step, so saving this key leaves every other key in the User store as it was.
     */
    suspend fun saveSelectedLanguage(language: String) {
        context.userPreferenceData.edit { preferences -> preferences[SELECTED_LANGUAGE] = language }
    }

    fun readSelectedLanguage(): Flow<String> {
        // The data Flow emits a whole snapshot whenever any key in the store changes, and map does
        // not drop repeats. A collector may therefore get the same language again after an
        // unrelated key is saved.
        return context.userPreferenceData.data.map { it[SELECTED_LANGUAGE] ?: "" }
    }

    suspend fun saveFirstTimeLimitReached(value: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[FIRST_TIME_LIMIT_REACHED] = value }
    }

    fun readFirstTimeLimitReached(): Flow<Boolean> {
        // No catch is applied to the data Flow, so an IOException from reading the file reaches
        // the collector of this Flow, as it does for the other readers.
        return context.userPreferenceData.data.map { it[FIRST_TIME_LIMIT_REACHED] ?: false }
    }

    suspend fun saveFreeInput(value: Int) {
        context.userPreferenceData.edit { preferences -> preferences[FREE_INPUT] = value }
    }

    fun readFreeInput(): Flow<Int> {
        // Unlike the max-token readers, which fall back to 0, both input-limit readers fall back
        // to 500 when nothing has been saved.
        return context.userPreferenceData.data.map { it[FREE_INPUT] ?: 500 }
    }

    suspend fun savePremiumInput(value: Int) {
        context.userPreferenceData.edit { preferences -> preferences[PREMIUM_INPUT] = value }
    }

    fun readPremiumInput(): Flow<Int> {
        // Same 500 fallback as readFreeInput. The free and premium limits use separate keys, so
        // they can differ once either is saved.
        return context.userPreferenceData.data.map { it[PREMIUM_INPUT] ?: 500 }
    }

    suspend fun saveFreeMaxTokens(value: Int) {
        context.userPreferenceData.edit { preferences -> preferences[FREE_MAX_TOKENS] = value }
    }

    fun readFreeMaxTokens(): Flow<Int> {
        // 0 comes back both when the key is missing and when 0 was saved, so callers cannot tell
        // these two cases apart from this Flow.
        return context.userPreferenceData.data.map { it[FREE_MAX_TOKENS] ?: 0 }
    }

    suspend fun saveFreeModel(value: String) {
        context.userPreferenceData.edit { preferences -> preferences[FREE_MODEL] = value }
    }

    fun readFreeModel(): Flow<String> {
        return context.userPreferenceData.data.map { it[FREE_MODEL] ?: "" }
    }

    suspend fun savePremiumMaxTokens(value: Int) {
        context.userPreferenceData.edit { preferences -> preferences[PREMIUM_MAX_TOKENS] = value }
    }

    fun readPremiumMaxTokens(): Flow<Int> {
        return context.userPreferenceData.data.map { it[PREMIUM_MAX_TOKENS] ?: 0 }
    }

    suspend fun savePremiumModel(value: String) {
        context.userPreferenceData.edit { preferences -> preferences[PREMIUM_MODEL] = value }
    }

    fun readPremiumModel(): Flow<String> {
        return context.userPreferenceData.data.map { it[PREMIUM_MODEL] ?: "" }
    }

    /**
     * Stores the count exactly as passed. To raise it, a caller reads the current value and then
     * saves the new one; these are two separate operations, not one edit.
     */
    suspend fun saveSendMessageCount(count: Int) {
        context.userPreferenceData.edit { preferences -> preferences[SEND_MESSAGE_COUNT] = count }
    }

    fun readSendMessageCount(): Flow<Int> {
        return context.userPreferenceData.data.map { it[SEND_MESSAGE_COUNT] ?: 0 }
    }

    /**
     * Holds an Int, not a flag, and reads as 0 until first saved. Nothing here gives the number a
     * meaning; that comes from the callers that write it.
     */
    suspend fun saveOneTimeGraceState(given: Int) {
        context.userPreferenceData.edit { preferences -> preferences[ONE_TIME_GRACE] = given }
    }

    fun readOneTimeGraceState(): Flow<Int> {
        return context.userPreferenceData.data.map { it[ONE_TIME_GRACE] ?: 0 }
    }

    suspend fun saveOneTimeGraceExportState(given: Int) {
        context.userPreferenceData.edit { preferences -> preferences[ONE_TIME_GRACE_EXPORT] = given }
    }

    fun readOneTimeGraceExportState(): Flow<Int> {
        return context.userPreferenceData.data.map { it[ONE_TIME_GRACE_EXPORT] ?: 0 }
    }

    suspend fun saveTooltipState(shown: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[TOOLTIP_SHOWN] = shown }
    }

    fun readTooltipState(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[TOOLTIP_SHOWN] ?: false }
    }

    /**
     * As with the other boolean readers, false means either never saved or saved as false.
     */
    suspend fun saveOneTimePremiumShowState(shown: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[APP_OPEN_PREMIUM_SHOW] = shown }
    }

    fun readOneTimePremiumShowState(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[APP_OPEN_PREMIUM_SHOW] ?: false }
    }

    suspend fun saveHomeScreenIntroDialogState(shown: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[HOME_SCREEN_INTRO_DIALOG_SHOWN] = shown }
    }

    fun readHomeScreenIntroDialogState(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[HOME_SCREEN_INTRO_DIALOG_SHOWN] ?: false }
    }

    suspend fun saveOnBoardingState(completed: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[ONBOARDING] = completed }
    }

    fun readOnBoardingState(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[ONBOARDING] ?: false }
    }

    /**
     * REVIEW_VERSION is private to the companion, so this pair is the only way to reach that key.
     * Callers can use the other keys directly.
     */
    suspend fun saveReviewVersion(value: String) {
        context.userPreferenceData.edit { preferences -> preferences[REVIEW_VERSION] = value }
    }

    fun readReviewVersion(): Flow<String> {
        return context.userPreferenceData.data.map { it[REVIEW_VERSION] ?: "" }
    }

    /**
     * The key lives in the User store, so clearAllData removes it along with the other settings.
     */
    suspend fun saveApiKey(apikey: String) {
        context.userPreferenceData.edit { preferences -> preferences[Api_Key] = apikey }
    }

    fun readApiKey(): Flow<String> {
        return context.userPreferenceData.data.map { preferences -> preferences[Api_Key] ?: "" }
    }

    suspend fun saveFreeTimeGiven(completed: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[IS_FREE_TIME_GIVEN] = completed }
    }

    fun readFreeTimeGiven(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[IS_FREE_TIME_GIVEN] ?: false }
    }

    /**
     * IS_PRO_PURCHASED and IS_PRO_PURCHASED_DELETED are independent keys. Saving one never changes
     * the other, so keeping them in step is up to the callers.
     */
    suspend fun saveIsProUser(completed: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[IS_PRO_PURCHASED] = completed }
    }

    fun readIsProUser(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[IS_PRO_PURCHASED] ?: false }
    }

    suspend fun saveIsProDeletedUser(completed: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[IS_PRO_PURCHASED_DELETED] = completed }
    }

    fun readIsProDeletedUser(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[IS_PRO_PURCHASED_DELETED] ?: false }
    }

    /**
     * Time limits are kept as strings. "00" means unset, and any parsing is left to the caller.
     */
    fun readTimeLimitExtra(): Flow<String> {
        return context.userPreferenceData.data.map { it[TIME_LIMIT_EXTRA] ?: "00" }
    }

    suspend fun saveTimeLimitExtra(timeLimit: String) {
        context.userPreferenceData.edit { preferences -> preferences[TIME_LIMIT_EXTRA] = timeLimit }
    }

    fun readTimeLimitFree(): Flow<String> {
        return context.userPreferenceData.data.map { it[TIME_LIMIT_FREE] ?: "00" }
    }

    suspend fun saveTimeLimitFree(timeLimit: String) {
        context.userPreferenceData.edit { preferences -> preferences[TIME_LIMIT_FREE] = timeLimit }
    }

    /**
     * The extra, free and monthly limits are three separate keys. Each falls back to "00" on its
     * own, so saving one leaves the other two unset.
     */
    fun readTimeLimitMonthly(): Flow<String> {
        return context.userPreferenceData.data.map { it[TIME_LIMIT_MONTHLY] ?: "00" }
    }

    suspend fun saveTimeLimitMonthly(timeLimit: String) {
        context.userPreferenceData.edit { preferences -> preferences[TIME_LIMIT_MONTHLY] = timeLimit }
    }

    /**
     * Stored as a string in whatever format the caller passes. "00" until it is first saved.
     */
    fun readFirstAppOpenDate(): Flow<String> {
        return context.userPreferenceData.data.map { it[FIRST_APP_OPEN_DATE] ?: "00" }
    }

    suspend fun saveFirstAppOpenDate(date: String) {
        context.userPreferenceData.edit { preferences -> preferences[FIRST_APP_OPEN_DATE] = date }
    }

    /**
     * Falls back to 0 when unset. Its writer is named setThemeUImode rather than using the save
     * prefix the other writers use.
     */
    fun readThemeUImode(): Flow<Int> {
        return context.userPreferenceData.data.map { it[THEME_UI_MODE] ?: 0 }
    }

    suspend fun setThemeUImode(themeUImode: Int) {
        context.userPreferenceData.edit { preferences -> preferences[THEME_UI_MODE] = themeUImode }
    }

    // ✅ Purchased Date Preferences
    fun readDateOfPlanPurchased(): Flow<String> {
        // Until saveDateOfPlanPurchased has run once, it emits the current date, as PurchaseDateFlow
        // does.
        return context.datePrefsData.data.map { it[PURCHASED_DATE] ?: Date().toString() }
    }

    /**
     * Writes to the Purchased_Date store. The value survives clearAllData, and collectors of
     * User-store readers are not woken by this save.
     */
    suspend fun saveDateOfPlanPurchased(date: String) {
        context.datePrefsData.edit { preferences -> preferences[PURCHASED_DATE] = date }
    }

    // ✅ Rating review conditions
    fun readS1R1status(): Flow<Boolean> {
        // The four S1R flags are separate boolean keys, each false until saved. Nothing in this
        // class combines them; callers read and decide.
        return context.userPreferenceData.data.map { it[S1R1] ?: false }
    }

    suspend fun saveS1R1status(isActive: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[S1R1] = isActive }
    }

    fun readS1R2status(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[S1R2] ?: false }
    }

    suspend fun saveS1R2status(isActive: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[S1R2] = isActive }
    }

    fun readS1R3status(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[S1R3] ?: false }
    }

    suspend fun saveS1R3status(isActive: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[S1R3] = isActive }
    }

    fun readS1R4status(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[S1R4] ?: false }
    }

    suspend fun saveS1R4status(isActive: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[S1R4] = isActive }
    }

    /**
     * IS_RATING_DONE is separate from the S1R flags, so saving it leaves those flags as they were.
     */
    fun readRatingReviewStatus(): Flow<Boolean> {
        return context.userPreferenceData.data.map { it[IS_RATING_DONE] ?: false }
    }

    suspend fun saveRatingReviewStatus(isDone: Boolean) {
        context.userPreferenceData.edit { preferences -> preferences[IS_RATING_DONE] = isDone }
    }

    // ✅ User Actions Tracking
    fun readAppOpenCount(): Flow<Int> {
        // Counters start at 0 on a fresh install and again after clearAllData, because the
        // fallback applies once the key is gone.
        return context.userPreferenceData.data.map { it[APP_OPEN_COUNT] ?: 0 }
    }

    suspend fun saveAppOpenCount(appOpenCount: Int) {
        context.userPreferenceData.edit { preferences -> preferences[APP_OPEN_COUNT] = appOpenCount }
    }

    fun readExportCount(): Flow<Int> {
        return context.userPreferenceData.data.map { it[EXPORT_SUCCESS_COUNT] ?: 0 }
    }

    suspend fun saveExportCount(exportCount: Int) {
        context.userPreferenceData.edit { preferences -> preferences[EXPORT_SUCCESS_COUNT] = exportCount }
    }

    fun readEditSuccessCount(): Flow<Int> {
        return context.userPreferenceData.data.map { it[EDIT_SUCCESS_COUNT] ?: 0 }
    }

    suspend fun saveEditSuccessCount(editSuccessCount: Int) {
        context.userPreferenceData.edit { preferences -> preferences[EDIT_SUCCESS_COUNT] = editSuccessCount }
    }

    // ✅ Clear all data in the user preference store (purchased date store is kept)
    suspend fun clearAllData() {
        // clear removes every key from the User store in a single edit. Afterwards each reader of
        // that store emits its fallback: readFreeInput emits 500, readTimeLimitFree emits "00" and
        // readIsProUser emits false.
        context.userPreferenceData.edit { it.clear() }
    }

    companion object {
        /**
         * The delegate is declared once, in the companion, so there is one DataStore for this file
         * name in the process. DataStore throws if two instances for the same file are active at
         * once.
         */
        private val Context.userPreferenceData: DataStore<Preferences> by preferencesDataStore(name = "User")

        // ✅ Separate DataStore for Date Purchased
        private val Context.datePrefsData: DataStore<Preferences> by preferencesDataStore(name = "Purchased_Date")

        /**
         * The strings passed to the key factories are the names stored on disk. Changing one
         * leaves the old saved value unreachable. Reusing a name with a different value type makes
         * reads fail with a class cast error.
         */
        val Api_Key = stringPreferencesKey("Api_Key")
        val ONBOARDING = booleanPreferencesKey("on_boarding_completed")
        val IS_PRO_PURCHASED = booleanPreferencesKey("is_pro_purchased")
        val ONE_TIME_GRACE = intPreferencesKey("one_time_grace")
        val ONE_TIME_GRACE_EXPORT = intPreferencesKey("one_time_grace_export")

        val IS_PRO_PURCHASED_DELETED = booleanPreferencesKey("is_pro_purchased_deleted")

        val TIME_LIMIT_EXTRA = stringPreferencesKey("time_limit_extra")
        val TIME_LIMIT_FREE = stringPreferencesKey("time_limit_free")
        val TIME_LIMIT_MONTHLY = stringPreferencesKey("time_limit_monthly")

        val THEME_UI_MODE = intPreferencesKey("themeUImode")

        val FIRST_APP_OPEN_DATE =
            stringPreferencesKey("first_app_open_date")

        val IS_FREE_TIME_GIVEN = booleanPreferencesKey("is_free_time_given")

        // ✅ Rating review conditions
        val S1R1 = booleanPreferencesKey("S1R1")
        val S1R2 = booleanPreferencesKey("S1R2")
        val S1R3 = booleanPreferencesKey("S1R3")
        val S1R4 = booleanPreferencesKey("S1R4")

        private val REVIEW_VERSION = stringPreferencesKey("reviewVersion")

        val IS_RATING_DONE = booleanPreferencesKey("is_rating_done")

        // ✅ User Actions Variables
        val APP_OPEN_COUNT = intPreferencesKey("app_open_count")
        val EXPORT_SUCCESS_COUNT = intPreferencesKey("export_success_count")
        val EDIT_SUCCESS_COUNT = intPreferencesKey("edit_success_count")

        // ✅ Purchased Date (stored in the separate DataStore)
        val PURCHASED_DATE = stringPreferencesKey("purchased_date")

        val TOOLTIP_SHOWN = booleanPreferencesKey("tooltip_shown")

        val APP_OPEN_PREMIUM_SHOW = booleanPreferencesKey("app_open_premium_show")

        val HOME_SCREEN_INTRO_DIALOG_SHOWN = booleanPreferencesKey("home_screen_intro_dialog_shown")

        // ✅ Send Message Count
        val SEND_MESSAGE_COUNT = intPreferencesKey("send_message_count")

        // ✅ Model Configuration
        val FREE_MAX_TOKENS = intPreferencesKey("free_max_tokens")
        val FREE_MODEL = stringPreferencesKey("free_model")
        val PREMIUM_MAX_TOKENS = intPreferencesKey("premium_max_tokens")
        val PREMIUM_MODEL = stringPreferencesKey("premium_model")

        // ✅ Message Input Limits
        val FREE_INPUT = intPreferencesKey("free_input")
        val PREMIUM_INPUT = intPreferencesKey("premium_input")

        // ✅ Token Limit Tracking
        val FIRST_TIME_LIMIT_REACHED = booleanPreferencesKey("first_time_limit_reached")

        // ✅ Selected Language
        val SELECTED_LANGUAGE = stringPreferencesKey("selected_language")
    }
}
