/*
 * Holds the line-up answer as plain mutable classes: each team carries a link, a description and
 * its player list, and the referees reuse the Player shape.
 */
package com.app.cornishpiratesrfu.POJO.LineUpList

/**
 * The lineup answer: {"data": {"code", "data": {"team1", "team2", "referee"}}}.
 */
class LineUpList(var data: Data)

class Data(var code: Int?, var data: LineUp)

class LineUp(var team1: Team1, var team2: Team2, var referee: ArrayList<Player>)

class Team1(var url: String, var hometeamdescription: String, var team1Player: ArrayList<Player>)

class Team2(var url: String, var awayteamdescription: String, var team2Player: ArrayList<Player>)

class Player(var id: Int, var name: String, var position: String, var image: String)
