/*
 * Holds a line-up entry's link, team, name and id strings.
 */
package com.app.cornishpiratesrfu.Model

class LineUpDetailModel(var url: String, var team: String, var name: String, var id: String)
