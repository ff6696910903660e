/*
 * Formats strings for the planner: mission time estimates, remote-controller button ids, and asset
 * names. Asset names come from three paths. The first is a fixed first-last-timestamp scheme. The
 * second is a sanitising normaliser with a companion validity check. The third is a configurable
 * pattern of components joined by a chosen delimiter. The pattern path first builds a name with
 * placeholder text, then uses existing composites in the AreaState to fill in the counter, and
 * then swaps in the current timestamp.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.state.AreaState
import com.garderix.planner.entities.customassetnamepattern.AssetNamePattern
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternComponent
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternDelimeter
import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.shared.entities.AreaType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Utils for formatting various things.
 */
object FormatUtils {
    /**
     * The dash and underscore values double as the edge characters trimmed in normalizeAssetName.
     */
    private const val ASSET_NAME_WHITESPACE_DELIMITER = " "
    private const val ASSET_NAME_DASH_DELIMITER = "-"
    private const val ASSET_NAME_UNDERSCORE_DELIMITER = "_"

    /**
     * Format time to string HOUR:MINUTES:SECONDS, MINUTES:SECONDS or 00:SECONDS
     */
    fun getMissionProgressTimeEstimationAsString(timeEstimation: Int): String {
        // The value is in seconds. Hours are not wrapped, so 100 hours or more prints three hour
        // digits. For example, 3725 gives 1, 2 and 5, so "01:02:05"; 125 gives "02:05"; 45 gives
        // "00:45".
        val hours = TimeUnit.SECONDS.toHours(timeEstimation.toLong())
        val minutes = TimeUnit.SECONDS.toMinutes(timeEstimation.toLong()) % 60
        val seconds = TimeUnit.SECONDS.toSeconds(timeEstimation.toLong()) % 60

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else if (minutes > 0) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("00:%02d", seconds)
        }
    }

    //used for RC
    fun formatBindButtonId(id: String?): String? = id
        ?.replace("dji-", "")
        ?.replace("-press", "P")
        ?.replace("-left", "L")
        ?.replace("-up", "U")
        ?.replace("-right", "R")
        ?.replace("-down", "D")
        ?.uppercase()

    /**
     * Generates new asset name based on a logged user
     * For example first name, last name and date => First-Last-20220217-122345
     */
    fun generateNewAssetName(userDetails: UserDetails?): String {
        // Each name present is followed by a dash. The timestamp uses the default locale and the
        // current time.
        val name = StringBuilder().apply {
            userDetails?.firstName?.also { append("$it-") }
            userDetails?.lastName?.also { append("$it-") }
            append(SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(Date()))
        }
        return name.toString()
    }

    fun normalizeAssetNameForSaving(assetName: String?, fallbackName: String) =
        normalizeAssetName(assetName).ifNullOrEmpty { fallbackName }

    /**
     * True when normalising changes nothing, or when it yields null. So null, "" and "!!" pass,
     * while "a--b" fails because it normalises to "a-b".
     */
    fun isAssetNameValidForSaving(assetName: String?): Boolean =
        assetName == normalizeAssetName(assetName) || normalizeAssetName(assetName) == null

    /**
     * Removes every character except letters, digits, space, dash and underscore. It then
     * collapses runs of dashes and runs of underscores, but not runs of spaces, and trims these
     * three characters from both ends. For example, "--My pole!_" becomes "My pole". An empty
     * result becomes null.
     */
    fun normalizeAssetName(assetName: String?): String? = assetName
        ?.replace("[^A-Za-z0-9 _-]".toRegex(), "")
        ?.replace("-{2,}".toRegex(), "-")
        ?.replace("_{2,}".toRegex(), "_")
        ?.trim(' ', ASSET_NAME_DASH_DELIMITER.toCharArray()[0], ASSET_NAME_UNDERSCORE_DELIMITER.toCharArray()[0])
        ?.takeIf { it.isNotEmpty() }

    /**
     * Counter component logic:
     * if there is no existing asset of the specified type, then 1. Otherwise take max counter and increment it.
     * Counter is not unique, it has to be searched for.
     */
    fun generateAssetNameByPattern(
        areaState: AreaState,
        userDetails: UserDetails?,
        assetNamePattern: AssetNamePattern,
        assetType: AreaType
    ): String {
        // An empty pattern yields an empty name without looking at existing assets.
        if (assetNamePattern.components.isEmpty()) {
            return ""
        }
        val delimeter = getAssetNamePatternDelimeterValue(assetNamePattern.delimeter)
        val assetNameComponents = mutableListOf<String>()

        assetNamePattern.components.forEach { componentType ->
            val componentValue = when (componentType) {
                AssetNamePatternComponent.PILOT_NAME -> {
                    val firstName = userDetails?.firstName
                    val lastName = userDetails?.lastName
                    // When only the first name is set, a trailing delimiter is kept. The join then
                    // yields a doubled delimiter.
                    if (firstName != null || lastName != null) {
                        StringBuilder().apply {
                            firstName?.also { append("$firstName$delimeter") }
                            lastName?.also { append(lastName) }
                        }.toString()
                    } else {
                        null
                    }
                }
                AssetNamePatternComponent.DATE_AND_TIME -> getDateAndTimeComponentPlaceholder(delimeter)
                AssetNamePatternComponent.ASSET_TYPE -> assetType.name.prettifyEachWorkUppercase().replace(" ", delimeter)
                AssetNamePatternComponent.COUNTER -> getCounterComponentPlaceholder()
            }

            componentValue?.also {
                assetNameComponents.add(componentValue)
            }
        }
        // Placeholders contain no delimiter except the one inside the date placeholder. That split
        // matches the real timestamp's, and pilot names split the same way. This keeps the
        // counter's split index valid for real names.
        var assetName = assetNameComponents.joinToString(delimeter)

        // Find index of counter component.
        // Do this by splitting assetName into components and finding index of counter component.
        // Each component is delimited by delimeter.
        val counterIndex = assetName.split(delimeter).indexOf(getCounterComponentPlaceholder())

        val dateFormat = SimpleDateFormat("yyyyMMdd${delimeter}HHmmss", Locale.getDefault())
        // Without a counter component, existing assets are not read.
        if (counterIndex != -1) {
            // Counter found, so extract largest existing counter and add one to get next one.
            // Regex is used to match names of existing assets built by the same pattern.
            val assetNameRegex = assetName
                .replace(getCounterComponentPlaceholder(), "[1-9][0-9]*")
                .replace(getDateAndTimeComponentPlaceholder(delimeter), "[0-9]{8}${delimeter}[0-9]{6}")
            // Only composites of the requested type whose whole name fits the pattern count. Any
            // other AreaType matches nothing, so its counter starts at 1.
            val filteredAreas = areaState.getComposites().filter { composite ->
                val isValid = when (assetType) {
                    AreaType.ELECTRIC_POLE -> composite is AreaElectricPole && composite.isDistributionTower
                    AreaType.ELECTRIC_TOWER -> composite is AreaElectricPole && !composite.isDistributionTower
                    AreaType.WIND_TURBINE -> composite is AreaWindTurbine
                    else -> false
                }
                isValid && assetNameRegex.toRegex().matches(composite.name)
            }
            // Example with a dash delimiter and the pattern PILOT_NAME, COUNTER: the name is
            // "First-Last-counter*" and the index is 2. Existing names "First-Last-3" and
            // "First-Last-7" give 7, so the result is "First-Last-8". With no matches the result
            // is 1.
            val lastId = filteredAreas.maxOfOrNull { composite ->
                composite.name.split(delimeter)[counterIndex].toIntOrNull() ?: 0
            } ?: 0
            assetName = assetName.replace(getCounterComponentPlaceholder(), (lastId + 1).toString())
        }

        // Replace date and time placeholder with the current date and time.
        assetName = assetName.replace(getDateAndTimeComponentPlaceholder(delimeter), dateFormat.format(Date()))

        return assetName
    }

    /**
     * The same text is used to build, locate and replace the counter, so every use must stay
     * identical.
     */
    private fun getCounterComponentPlaceholder(): String = "counter*"

    private fun getDateAndTimeComponentPlaceholder(delimeter: String): String = "date*${delimeter}time*"

    private fun getAssetNamePatternDelimeterValue(delimeter: AssetNamePatternDelimeter): String = when (delimeter) {
        AssetNamePatternDelimeter.WHITESPACE -> ASSET_NAME_WHITESPACE_DELIMITER
        AssetNamePatternDelimeter.DASH -> ASSET_NAME_DASH_DELIMITER
        AssetNamePatternDelimeter.UNDERSCORE -> ASSET_NAME_UNDERSCORE_DELIMITER
    }
}
