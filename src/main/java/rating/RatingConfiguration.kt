package rating

/**
 * All fields are var, so thresholds can be tuned after construction. RateClickListener compares
 * the chosen star count against rateOption.
 */
data class RatingConfiguration(
        // mail to which to go if the rating is neg
        var emailRecipient: String,
        // 3 Stars
        var rateOption: Int = 3,
        // At least 10 days delay before showing dialog
        var firstPromptDaysInitialVersion: Int = 10,
        // At least 10 days before next attempt
        var remindIntervalDays: Int = 10,
        // At least 10 days before the rating state is reset
        var daysUntilReset: Int = 10,
        // At least 10 day after a reset
        var firstPromptDays: Int = firstPromptDaysInitialVersion,
        // At least 10 launches
        var launchTimesThreshold: Int = 10,
        // restart rating on minor release, default : no
        var considerMinorRelease: Boolean = false) {

    /**
     * Prints every field, including the recipient address, under the name "Configuration" rather
     * than the class name.
     */
    override fun toString() = "Configuration(" +
            "emailRecipient=$emailRecipient, " +
            "rateOption=$rateOption, " +
            "firstPromptDaysInitialVersion=$firstPromptDaysInitialVersion, " +
            "remindIntervalDays=$remindIntervalDays, " +
            "daysUntilReset=$daysUntilReset, " +
            "firstPromptDays=$firstPromptDays, " +
            "launchTimesThreshold=$launchTimesThreshold, " +
            "considerMinorRelease=$considerMinorRelease" +
            ")"
}
