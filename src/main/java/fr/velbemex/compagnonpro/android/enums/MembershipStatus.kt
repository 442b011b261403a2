/*
 * Pairs each membership state with its digit code, 0 to 3.
 */
package fr.velbemex.compagnonpro.android.enums

enum class MembershipStatus(val statusName: String) {
    NOT_SUBSCRIBED("0"),
    SUBSCRIBED("1"),
    REVOKED("2"),
    CANCELED("3")
}
