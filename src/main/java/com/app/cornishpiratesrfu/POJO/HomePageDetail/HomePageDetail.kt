package com.app.cornishpiratesrfu.POJO.HomePageDetail

/**
 * The matchdetails answer: {"data": {"code", "msg", "data": the match of the day or null}}.
 */
class HomePageDetail(var data: Data)

/**
 * code is nullable, so an answer without a code still parses.
 */
class Data(var code: Int?, var msg: String, var data: MatchDetail)

class MatchDetail(
    var team1: String,
    var team2: String,
    var team1logo: String,
    var team2logo: String,
    var matchDate: String,
    var matchTime: String,
    var title: String,
    var cupname: String,
    var location: String,
    var daysponsorlogo: String,
    var ballsponsorlogo: String,
    var match_day_sponsor_url: String,
    var match_ball_sponsor_url: String,
    var banner: ArrayList<Banner>
)

/**
 * One slide of the home pager, with its two caption lines.
 */
class Banner(var image: String, var url: String, var line1: String, var line2: String)
