/*
 * Holds the same line-up answer seen through other fields: the home and away players to watch and
 * one player's questions with answers.
 */
package com.app.cornishpiratesrfu.POJO.QAList

/**
 * The lineup answer as the ones-to-watch and Q&A screens read it: {"data": {"code", "data": {...}}}.
 */
class QAList(var data: Data)

class Data(var code: Int?, var data: Details)

class Details(
    var homeTeamWatchPlayerDetails: HomeTeamWatchPlayerDetails,
    var awayTeamWatchPlayerDetails: AwayTeamWatchPlayerDetails,
    var playerQuestionAnswer: PlayerQuestionAnswer
)

/**
 * Differs from the away class only in the name of its bio field.
 */
class HomeTeamWatchPlayerDetails(
    var image: String,
    var name: String,
    var position: String,
    var home_team_player_bio: String
)

class AwayTeamWatchPlayerDetails(
    var image: String,
    var name: String,
    var position: String,
    var away_team_player_bio: String
)

class PlayerQuestionAnswer(
    var image: String,
    var name: String,
    var position: String,
    var questionAnswer: ArrayList<QuestionAnswer>
)

class QuestionAnswer(var question: String, var answer: String)
