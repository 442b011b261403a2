package rating

/**
 * One callback per user choice in the rating and store dialogs. Held in RatingManager.listener,
 * which may be null.
 */
interface RatingListener {

    /**
     * The user has rated the app.
     */
    fun onRate(rating: Int)

    /**
     * The user postpones the rate dialog for a later time
     */
    fun onPostponeRate()

    /**
     * The user refuse the rate dialog
     */
    fun onrefuseRate()

    /**
     * User accept to rate to store
     */
    fun onAcceptStoreComment()


    /**
     * User refuse to rate in store
     */
    fun onRefuseStoreComment()
}
