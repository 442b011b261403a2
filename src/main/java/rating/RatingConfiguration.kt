package rating

/**
 * All fields are var, so thresholds can be tuned after construction. RateClickListener compares
 * the chosen star count against minRatingToAppStore.
 */
data class RatingConfiguration(
        // mail to which to go if the rating is neg
        var emailRecipient: String,
        // 3 Stars
        var minRatingToAppStore: Int = 3,
        // At least 10 days delay before showing dialog
        var daysUntilPrompt: Int = 10,
        // At least 10 day after a release
        var daysUntilPromptAfterUpdate: Int = 10,
        // At least 10 days before next attempt
        var daysRemindPeriod: Int = 10,
        // At least 10 launches
        var launchTimes: Int = 10,
        // restart rating on minor release, default : no
        var considerMinorRelease: Boolean = false) {

    /**
     * Prints every field, including the recipient address, under the name "Configuration" rather
     * than the class name.
     */
    override fun toString() = "Configuration(" +
            "emailRecipient=$emailRecipient, " +
            "minRatingToAppStore=$minRatingToAppStore, " +
            "daysUntilPrompt=$daysUntilPrompt, " +
            "daysUntilPromptAfterUpdate=$daysUntilPromptAfterUpdate, " +
            "daysRemindPeriod=$daysRemindPeriod, " +
            "launchTimes=$launchTimes, " +
            "considerMinorRelease=$considerMinorRelease" +
            ")"
}
