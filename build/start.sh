#!/bin/sh
# The start: builds the app, starts the backend stand-in (stubs/backend-server) on localhost:8443, the port of
# the app's setting src/main/assets/server_url_override, with the S3 stand-in of the app's updates on localhost:9443
# (the setting src/main/assets/s3_url_override), and launches DHApplication + MainActivity in their host,
# Robolectric, with the DJI, Mapbox, Room and ffmpeg stand-ins (src/test/java/com/garderix/planner/AppStart.kt).
# It prints the texts and buttons of the first screen, then stops the app and the server.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile
stubs/backend-server/run.sh 8443 9443 &
server=$!
trap 'kill $server 2>/dev/null' EXIT INT TERM
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false | sed -n '/ shows:$/,/^\[INFO\] Tests run/p' | grep -v '^\[INFO\]'
