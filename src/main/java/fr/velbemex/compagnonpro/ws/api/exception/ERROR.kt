/*
 * Error identifiers whose names become TgvProException codes through its secondary constructor.
 */
package fr.velbemex.compagnonpro.ws.api.exception

enum class ERROR {
    E0000_ACCOUNT_CREATE_PROFILE,
    E0100_ACCOUNT_AUTHENTICATE,
    E0200_ACCOUNT_INFOS,
    E1000_APPLICATION_GET_CONTENT,
    E2000_TRAIN_STATIONS,
    E4000_SNCF_CONNECT_CREATE
}
