/*
 * Holds one process-wide language code and returns fixed UI labels for it: mission types, mission
 * end actions, camera shoot and focus modes, and no-fly-zone states. The code starts as the JVM
 * default locale's language and changes only through setStringProviderLocale. Each getter reads
 * the code once through getStringProviderLocale and matches it against a table of literals. Both
 * the read and the write take the same lock, so a change made on one thread is seen by getters on
 * any thread. A language code with no matching branch yields an empty string, not a fallback
 * language.
 */
package com.garderix.core.generated

/**
 * Because this is a singleton, there is one shared language setting, and changing it changes what
 * every caller gets from then on.
 */
object StringProvider {
    /**
     * Both accessors synchronize on this monitor, which serializes them and makes a write by one
     * thread visible to reads by another.
     */
    private val lock = Any()
    /**
     * Set once, when the object is first touched, from the default locale's language code, for
     * example "en" for en-US. A later change to the system default is not picked up.
     */
    private var currentLocale: String = java.util.Locale.getDefault().language
    
    /**
     * Keeps only the language part and drops country and variant, so Locale("fr", "CA") and
     * Locale.FRANCE both store "fr". Locale("es") stores "es", which no getter matches, so every
     * label then comes back as "".
     */
    fun setStringProviderLocale(locale: java.util.Locale) {
        synchronized(lock) {
            currentLocale = locale.language
        }
    }
    
    fun getStringProviderLocale(): String {
        // Returns a snapshot that may change as soon as the lock is released. Each getter calls
        // this once, so one call never mixes two languages.
        return synchronized(lock) { currentLocale }
    }
    
    
    /**
     * Every getter uses this pattern: an exact, case-sensitive match of the stored code against
     * "ja", "it", "en", "de" and "fr", with an empty string for anything else. Callers therefore
     * get blank text for an unsupported language, not English.
     */
    fun getNoFlyZoneStateRestrictedZone(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "飛行制限区域内です！"
            "it" -> "In Restrizione!"
            "en" -> "In Restricted!"
            "de" -> "Innnerhalb eingeschränkter Flugzone!"
            "fr" -> "Zone interdite"
            else -> ""
        }
    }
    

    fun getMissionTypeFlightGen(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "飛行が記録されました"
            "it" -> "Volo Registrato"
            "en" -> "Flight Recorded"
            "de" -> "Aufgenzeichneter Flug"
            "fr" -> "Vol enregistré"
            else -> ""
        }
    }
    

    /**
     * Every listed language returns the same literal, so the locale only decides between "AEB-3"
     * and "".
     */
    fun getCameraPhotoShootModeAEB3(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "AEB-3"
            "it" -> "AEB-3"
            "en" -> "AEB-3"
            "de" -> "AEB-3"
            "fr" -> "AEB-3"
            else -> ""
        }
    }
    

    fun getDialogLaunchMissionEndActionAutoLand(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "着陸地点（緑）に着陸する"
            "it" -> "Atterra sul punto di atterraggio (verde)"
            "en" -> "Land at landing (green) position"
            "de" -> "Landen beim Landepunkt (grün)"
            "fr" -> "Atterrir au position d'atterrissage (vert)"
            else -> ""
        }
    }
    

    fun getCameraPhotoShootModeAEB5(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "AEB-5"
            "it" -> "AEB-5"
            "en" -> "AEB-5"
            "de" -> "AEB-5"
            "fr" -> "AEB-5"
            else -> ""
        }
    }
    

    /**
     * Like the AEB and HDR getters, each of the five languages returns the same text "RGB"; only
     * an unlisted code gives "".
     */
    fun getCameraPhotoShootModeSingle(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "RGB"
            "it" -> "RGB"
            "en" -> "RGB"
            "de" -> "RGB"
            "fr" -> "RGB"
            else -> ""
        }
    }
    

    fun getNoFlyZoneStateUnknown(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "不明"
            "it" -> "Sconosciuto"
            "en" -> "Unknown"
            "de" -> "Unbekannt"
            "fr" -> "Inconnu"
            else -> ""
        }
    }
    

    fun getMissionTypePerimeter(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "周回"
            "it" -> "Perimetro"
            "en" -> "Perimeter"
            "de" -> "Perimeter"
            "fr" -> "Perimetre"
            else -> ""
        }
    }
    

    /**
     * Under "en", setting Locale.ENGLISH gives "Clear", while Locale.GERMAN gives "Löschen".
     */
    fun getNoFlyZoneStateClear(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "クリア"
            "it" -> "Pulisci"
            "en" -> "Clear"
            "de" -> "Löschen"
            "fr" -> "Effacer"
            else -> ""
        }
    }
    

    fun getCameraPhotoShootModeHDR(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "HDR"
            "it" -> "HDR"
            "en" -> "HDR"
            "de" -> "HDR"
            "fr" -> "HDR"
            else -> ""
        }
    }
    

    fun getNoFlyZoneStateInWarningWithHeightLimit(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "警告 (高度上限）"
            "it" -> "In Allarme (Limite Altezza)"
            "en" -> "In Warning (Height Limit)"
            "de" -> "In Flugzone mit Warnung (eingeschränkte Flughöhe)"
            "fr" -> "Avertissement (hauteur limite)"
            else -> ""
        }
    }
    

    /**
     * The "ja" and "en" branches hold the same English text, so a Japanese locale shows
     * "Continuous-Auto".
     */
    fun getDialogLaunchCameraFocusModeContinuousAuto(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "Continuous-Auto"
            "it" -> "Auto-Continuo"
            "en" -> "Continuous-Auto"
            "de" -> "Kontinuierlich-Auto"
            "fr" -> "Auto-continu"
            else -> ""
        }
    }
    

    fun getDialogLaunchMissionEndActionGoFirstWp(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "最初のウェイポイントに移動する"
            "it" -> "Vai alla Prima Tappa"
            "en" -> "Go to First Waypoint"
            "de" -> "Gehe zum ersten Wegpunkt"
            "fr" -> "Aller au premier position de passage"
            else -> ""
        }
    }
    

    fun getDialogLaunchMissionEndActionGoHome(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "ホームポイントに帰還し着陸する"
            "it" -> "Ritorno + atterragio al punto d'origine (di decollo)"
            "en" -> "Return + land at home (launch) position"
            "de" -> "Kehre zurück + lande beim Heimat-(Start-)Punkt"
            "fr" -> "Revenir et atterrir au position de lancement"
            else -> ""
        }
    }
    

    fun getMissionTypeManual(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "マニュアルウェイポイント"
            "it" -> "WPs Manuali"
            "en" -> "Manual WPs"
            "de" -> "Manuelle Wegpunkte"
            "fr" -> "Points de passage manuels"
            else -> ""
        }
    }
    

    fun getNoFlyZoneStateWarningZone(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "警告"
            "it" -> "In Allarme"
            "en" -> "In Warning"
            "de" -> "Innerhalb Warnzone"
            "fr" -> "Avertissement"
            else -> ""
        }
    }
    

    /**
     * All five branches return "Auto", so this label stays the same when switching between the
     * supported languages.
     */
    fun getDialogLaunchCameraFocusModeAuto(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "Auto"
            "it" -> "Auto"
            "en" -> "Auto"
            "de" -> "Auto"
            "fr" -> "Auto"
            else -> ""
        }
    }
    

    fun getMissionTypeTopDown(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "トップダウン"
            "it" -> "Dall'Alto in Basso"
            "en" -> "Top Down"
            "de" -> "Top Down"
            "fr" -> "Survol"
            else -> ""
        }
    }
    

    fun getDialogLaunchCameraFocusModeKeepCurrent(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "現在のモードをキープする"
            "it" -> "Mantenere Attule"
            "en" -> "Keep Current"
            "de" -> "Aktuelle Einstellung verwenden"
            "fr" -> "Conserver actuel"
            else -> ""
        }
    }
    

    /**
     * This table has only four branches, so under "ja" the code falls to else and returns "", even
     * though other getters give Japanese text.
     */
    fun getDialogLaunchMissionEndActionContinueTillStop(): String {
        return when (getStringProviderLocale()) {
            "it" -> "Librati (Mantieni la Missione)"
            "en" -> "Hover (Keep Mission)"
            "de" -> "Schweben (Flugplan beibehalten)"
            "fr" -> "Vol stationnaire (conserver mission)"
            else -> ""
        }
    }
    

    fun getDialogLaunchCameraFocusModeInfinity(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "無限遠"
            "it" -> "Infinito"
            "en" -> "Infinity"
            "de" -> "Unendlich"
            "fr" -> "Infini"
            else -> ""
        }
    }
    

    /**
     * Under Locale.JAPANESE this returns the Japanese hover text; under Locale.KOREAN the code is
     * "ko", which matches nothing, so it returns "".
     */
    fun getDialogLaunchMissionEndActionNoAction(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "着陸地点（緑）の上空でホバリングする"
            "it" -> "Librati sul punto di atteraggio (verde)"
            "en" -> "Hover over landing (green) position"
            "de" -> "Schwebe über dem Landepunkt (grün)"
            "fr" -> "Vol stationnaire au dessus du position d'atterrissage (vert)"
            else -> ""
        }
    }
    

    /**
     * Uses the same lookup as the other getters; with the locale set to Locale.ITALIAN it returns
     * "Vicino alla Restrizione!".
     */
    fun getNoFlyZoneStateNearRestricted(): String {
        return when (getStringProviderLocale()) {
            "ja" -> "飛行制限区域付近です！"
            "it" -> "Vicino alla Restrizione!"
            "en" -> "Near Restricted!"
            "de" -> "In der Nähe einer eingeschränkten Flugzone!"
            "fr" -> "Proche zone interdite"
            else -> ""
        }
    }
    

}
