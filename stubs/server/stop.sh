#!/bin/sh
# Stand-in server (not part of the app): stops the server that start.sh started.
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
PID_FILE=$ROOT/target/standin/server.pid
if [ -f "$PID_FILE" ]; then kill "$(cat "$PID_FILE")" 2>/dev/null; rm -f "$PID_FILE"; fi
