#!/usr/bin/env python3
"""Stand-in for the SDK's backend server ("https://backend.example"), which can't be had here.

A small working replacement for the paths the SDK calls, on the Python 3 standard library:
  python3 stubs/backend.py PORT DATA_DIR
It listens on 127.0.0.1 and prints one line for each request it handles. DATA_DIR holds
apps.json (application ids and secrets), geofences.json, templates.json and images/.
Registrations and events are kept in memory for the life of the process.
"""
import json
import math
import os
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

EARTH_RADIUS_M = 6371000.0
EVENT_PATHS = {"/apps/api/v1/notify-events/", "/apps/api/v1/notify-wifi-events/",
               "/apps/api/v1/notify-geofence-events/"}


def distance_m(lat1, lon1, lat2, lon2):
    """Great-circle distance in metres (haversine)."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lon2 - lon1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * EARTH_RADIUS_M * math.asin(math.sqrt(a))


class Backend:
    def __init__(self, data_dir):
        self.data_dir = data_dir
        self.apps = {app["id"]: app["secret"] for app in self.load("apps.json")}
        self.tokens = {}  # (application id, device id) -> token
        self.registrations = {}  # token -> (application id, customer JSON)
        self.events = []  # (path, token, event JSON)

    def load(self, name):
        with open(os.path.join(self.data_dir, name)) as f:
            return json.load(f)

    def register(self, app_id, customer):
        device = customer.get("device") if isinstance(customer, dict) else None
        if not isinstance(device, dict) or not device.get("deviceID"):
            return 400, {"error": "a device with its deviceID is needed"}
        key = (app_id, device["deviceID"])
        token = self.tokens.setdefault(key, uuid.uuid4().hex)
        self.registrations[token] = (app_id, customer)
        return 200, {"token": token}

    def geofences(self, query):
        try:
            radius, lat, lon = (float(query[k][0]) for k in ("radius", "lat", "lon"))
        except (KeyError, ValueError):
            return 400, {"error": "radius, lat and lon are needed"}
        return 200, [g for g in self.load("geofences.json")
                     if distance_m(lat, lon, g["latitude"], g["longitude"]) <= radius]

    def event(self, path, app_id, token, body):
        registration = self.registrations.get(token)
        if registration is None or registration[0] != app_id:
            return 401, {"error": "unknown device token"}
        self.events.append((path, token, body))
        return 200, {"received": len(self.events), "eventType": body.get("eventType")}

    def templates(self, host):
        # Image paths in the data are made absolute on this server's own address.
        def absolute(value):
            if isinstance(value, str) and value.startswith("/images/"):
                return "http://" + host + value
            if isinstance(value, dict):
                return {k: absolute(v) for k, v in value.items()}
            return value
        return 200, [absolute(t) for t in self.load("templates.json")]


class Handler(BaseHTTPRequestHandler):
    backend = None

    def log_message(self, fmt, *args):
        print("%s %s -> %s" % (self.command, self.path, args[1] if len(args) > 1 else "?"), flush=True)

    def send_json(self, status, payload):
        self.send_bytes(status, "application/json; charset=utf-8", json.dumps(payload).encode())

    def send_bytes(self, status, content_type, data):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def authorized_app(self):
        app_id = self.headers.get("ApplicationID")
        if app_id in self.backend.apps and self.backend.apps[app_id] == self.headers.get("ApplicationSecret"):
            return app_id
        self.send_json(401, {"error": "unknown ApplicationID or ApplicationSecret"})
        return None

    def do_GET(self):
        url = urlparse(self.path)
        if url.path.startswith("/images/"):
            return self.send_image(os.path.basename(url.path))
        app_id = self.authorized_app()
        if app_id is None:
            return
        if url.path == "/apps/api/v1/geofences/":
            self.send_json(*self.backend.geofences(parse_qs(url.query)))
        elif url.path == "/api/v1/notification-templates/":
            self.send_json(*self.backend.templates(self.headers.get("Host")))
        else:
            self.send_json(404, {"error": "no such path"})

    def do_POST(self):
        url = urlparse(self.path)
        app_id = self.authorized_app()
        if app_id is None:
            return
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"null")
        except ValueError:
            return self.send_json(400, {"error": "the body is no JSON"})
        if url.path == "/apps/api/v1/register/":
            self.send_json(*self.backend.register(app_id, body))
        elif url.path in EVENT_PATHS and isinstance(body, dict):
            self.send_json(*self.backend.event(url.path, app_id, self.headers.get("Device"), body))
        else:
            self.send_json(404 if url.path not in EVENT_PATHS else 400, {"error": "no such path or body"})

    def send_image(self, name):
        path = os.path.join(self.backend.data_dir, "images", name)
        if not os.path.isfile(path):
            return self.send_json(404, {"error": "no such image"})
        with open(path, "rb") as f:
            self.send_bytes(200, "image/png", f.read())


def main():
    if len(sys.argv) != 3:
        sys.exit("usage: backend.py PORT DATA_DIR")
    Handler.backend = Backend(sys.argv[2])
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("backend stand-in on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
