/*
 * Shared keys and codes: the request method codes compared by the network helper, and the
 * preference file name and keys where the login token is stored.
 */
package com.app.cornishpiratesrfu.Util

/**
 * Interface class to store common constants.
 */
interface Constant
{

    companion object {

        val GET = 0
        val POST = 1
        val FILE = 3
        val IMAGE_ONLY = 4

        val PREF_HMO = "hmoPref"
        val TOKEN = "token"
        val id = "id"
        val email = "email"
        val isLogin = "islogin"
        val Authorization = "Authorization"
        val STATUS="code"
        val MESSAGE="messages"

    }
}
