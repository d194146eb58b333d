/*
 * Endpoint URLs built once by appending path names to a base read from the club.api.url system
 * property, with a built-in default.
 */
package com.app.cornishpiratesrfu.Util

interface URLConstant
{

    companion object {

        var prefixURL = System.getProperty("club.api.url", "http://203.0.113.10/club/public/api/v3/")



        var GET_MATCH_DETAIL = prefixURL + "matchdetails"
        var GET_LINEUP_DETAIL=prefixURL+"lineup"
        var GET_SPONCER_DETAIL=prefixURL+"sponsor"
        var GET_GROUND_MAP=prefixURL+"groundmap"


    }
}
