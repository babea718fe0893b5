/*
 * Describes an API error: code, data and re-authentication flag.
 */
package com.veldazo.crashlogging

interface ApiException {
    val errorCode: Int
    val errorData: String
    val isReAuthentication: Boolean
}
