/*
 * Pairs a sponsor link with the URL of its image.
 */
package com.app.cornishpiratesrfu.Model

class SponsorModel(var url: String, var imagUrl: String)
