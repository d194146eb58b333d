#!/usr/bin/env python3
"""Stand-in of the club's API server, for running and testing the app on this machine.

The club's API can't be reached here. This small HTTP server answers, under /club/public/api/v3/,
the requests the app sends (matchdetails, lineup, sponsor, groundmap) with the JSON shapes the
app's Gson models read, computed from a JSON data file that it reads again on every request.
Picture paths in the data are files of images/ beside this file, served under /images/ and made
absolute with the address the request came to.

    python3 stubs/club-api/server.py --port 8080 --data data.json

--port 0 takes a free port; the first line printed is "listening on PORT". The server stops when
its standard input closes.

The data file:
    {"matches": [{"date": "yyyy-mm-dd", "time", "title", "cup", "location",
                  "home": TEAM, "away": TEAM, "referees": [PERSON],
                  "day_sponsor": {"logo", "url"}, "ball_sponsor": {"logo", "url"},
                  "banners": [{"image", "url", "line1", "line2"}],
                  "lineup_published": true, "lineup_comment": "...",
                  "qa": {"name", "position", "image", "questions": [{"question", "answer"}]}}],
     "sponsors": [{"image", "url"}], "ground_map": "images/...png"}
    TEAM: {"name", "logo", "picture", "description", "players": [PERSON],
           "watch": {"name", "position", "image", "bio"}}
    PERSON: {"id", "name", "position", "image"}
"""
import argparse
import datetime
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

API = "/club/public/api/v3/"
HERE = os.path.dirname(os.path.abspath(__file__))


def answer(code, msg, data):
    return {"data": {"code": code, "msg": msg, "data": data}}


def parse_date(text):
    """dd-MM-yyyy as the app sends it, ASCII digits only; None when it is not a date."""
    if not text or not all(c in "0123456789-" for c in text):
        return None
    try:
        return datetime.datetime.strptime(text, "%d-%m-%Y").date()
    except ValueError:
        return None


def next_match(data, day):
    """The first match dated on or after day."""
    matches = [m for m in data.get("matches", []) if datetime.date.fromisoformat(m["date"]) >= day]
    return min(matches, key=lambda m: m["date"]) if matches else None


class Api:
    def __init__(self, data, base):
        self.data = data
        self.base = base

    def url(self, path):
        return self.base + path.lstrip("/") if path else ""

    def person(self, p):
        return {"id": p["id"], "name": p["name"], "position": p["position"], "image": self.url(p.get("image"))}

    def watch(self, team, bio_key):
        w = team.get("watch")
        if not w:
            return {}
        return {"name": w["name"], "position": w["position"], "image": self.url(w.get("image")), bio_key: w.get("bio", "")}

    def match_details(self, form):
        day = parse_date(form.get("date", [""])[0])
        if day is None:
            return 400, answer(400, "date is missing or not a date (dd-MM-yyyy)", None)
        m = next_match(self.data, day)
        if m is None:
            return 200, answer(200, "No match found", None)
        day_sp, ball_sp = m.get("day_sponsor", {}), m.get("ball_sponsor", {})
        return 200, answer(200, "Match found", {
            "team1": m["home"]["name"], "team2": m["away"]["name"],
            "team1logo": self.url(m["home"].get("logo")), "team2logo": self.url(m["away"].get("logo")),
            "matchDate": datetime.date.fromisoformat(m["date"]).strftime("%d-%m-%Y"),
            "matchTime": m.get("time", ""), "title": m.get("title", ""),
            "cupname": m.get("cup", ""), "location": m.get("location", ""),
            "daysponsorlogo": self.url(day_sp.get("logo")), "match_day_sponsor_url": day_sp.get("url"),
            "ballsponsorlogo": self.url(ball_sp.get("logo")), "match_ball_sponsor_url": ball_sp.get("url"),
            "banner": [{"image": self.url(b.get("image")), "url": b.get("url"),
                        "line1": b.get("line1"), "line2": b.get("line2")} for b in m.get("banners", [])],
        })

    def lineup(self):
        m = next_match(self.data, datetime.date.today())
        if m is None:
            return 404, answer(404, "No upcoming match", {})
        if not m.get("lineup_published", True):
            comment = m.get("lineup_comment", "Line-ups are not published yet")
            return 200, answer(200, comment, {"lineup_status_disable_comment": comment})
        home, away, qa = m["home"], m["away"], m.get("qa")
        return 200, answer(200, "Line up", {
            "team1": {"url": self.url(home.get("picture")), "hometeamdescription": home.get("description", ""),
                      "team1Player": [self.person(p) for p in home.get("players", [])]},
            "team2": {"url": self.url(away.get("picture")), "awayteamdescription": away.get("description", ""),
                      "team2Player": [self.person(p) for p in away.get("players", [])]},
            "referee": [self.person(p) for p in m.get("referees", [])],
            "homeTeamWatchPlayerDetails": self.watch(home, "home_team_player_bio"),
            "awayTeamWatchPlayerDetails": self.watch(away, "away_team_player_bio"),
            "playerQuestionAnswer": {} if not qa else {
                "name": qa["name"], "position": qa["position"], "image": self.url(qa.get("image")),
                "questionAnswer": [{"question": q["question"], "answer": q["answer"]} for q in qa.get("questions", [])]},
        })

    def sponsor(self):
        return 200, answer(200, "Sponsors", [{"image": self.url(s.get("image")), "url": s["url"]}
                                             for s in self.data.get("sponsors", [])])

    def ground_map(self):
        return 200, answer(200, "Ground map", {"image": self.url(self.data.get("ground_map"))})


class Handler(BaseHTTPRequestHandler):
    data_file = None

    def do_GET(self):
        if self.path.startswith("/images/"):
            return self.send_image(os.path.basename(self.path))
        self.route({"lineup": Api.lineup, "sponsor": Api.sponsor, "groundmap": Api.ground_map}, None)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"))
        self.route({"matchdetails": Api.match_details}, form)

    def route(self, endpoints, form):
        name = self.path.split("?")[0][len(API):] if self.path.startswith(API) else None
        if name not in endpoints:
            return self.send_json(404, {"status": "404", "message": "Not found"})
        try:
            with open(self.data_file, encoding="utf-8") as f:
                data = json.load(f)
            api = Api(data, "http://%s/" % self.headers.get("Host"))
            status, body = endpoints[name](api, form) if form is not None else endpoints[name](api)
        except Exception as e:  # the data could not be read: answer as a failing server does
            status, body = 500, answer(500, "Server error: %s" % e, None)
        self.send_json(status, body)

    def send_json(self, status, body):
        self.send_bytes(status, "application/json", json.dumps(body).encode("utf-8"))

    def send_image(self, name):
        path = os.path.join(HERE, "images", name)
        if not os.path.isfile(path):
            return self.send_json(404, {"status": "404", "message": "Not found"})
        with open(path, "rb") as f:
            self.send_bytes(200, "image/png", f.read())

    def send_bytes(self, status, content_type, payload):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s\n" % (fmt % args))


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", required=True)
    args = parser.parse_args()
    Handler.data_file = args.data
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    threading.Thread(target=server.serve_forever, daemon=True).start()
    sys.stdin.read()  # returns when the caller closes standard input or exits
    server.shutdown()


if __name__ == "__main__":
    main()
