#!/usr/bin/env python3
"""Stand-in for the vendor's start-up server (www.vendor.example), for runs on this machine only.

Witness POSTs "pcd=<product code>" to http://www.vendor.example/WA/witness/StartWitness when it
starts; a 200 answer enables File > Open > Network. This server answers that POST with 200 and
logs the product code it received, nothing else. Start Witness with
-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> so the request comes here; the request line
then holds the absolute URL, which is accepted as well as the bare path.

Usage: python3 stubs/start-server.py [port]   (default 8081)
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

PATH = "/WA/witness/StartWitness"


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if urlsplit(self.path).path != PATH:
            self.send_error(404)
            return
        pcd = parse_qs(body.decode("iso-8859-1")).get("pcd", [""])[0]
        self.log_message("StartWitness pcd=%s", pcd)
        self.send_response(200)
        self.send_header("Content-Length", "0")
        self.end_headers()


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8081
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
