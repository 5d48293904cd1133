#!/bin/sh
# Stand-in server (not part of the app): builds the server if needed (into target/server-classes),
# makes the key stores, starts it in the background with the seed, writes target/standin/server.pid
# and waits until it answers. Extra key=value arguments go to the server, e.g.
#   stubs/server/start.sh http=8081 https=8443 track=8082
# Default ports: http 80, https 443, tracking 8080. Stop it with stubs/server/stop.sh.
set -e
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
OUT=$ROOT/target/standin
CLASSES=$ROOT/target/server-classes
mkdir -p "$OUT" "$CLASSES"
if [ -f "$OUT/server.pid" ] && kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null; then
  echo "stand-in server already running (pid $(cat "$OUT/server.pid"))"; exit 0
fi
if [ ! -f "$CLASSES/server/StandInServer.class" ] || [ -n "$(find "$ROOT/stubs/server" -name '*.java' -newer "$CLASSES/server/StandInServer.class")" ]; then
  javac -encoding UTF-8 -d "$CLASSES" "$ROOT"/stubs/server/*.java
fi
HTTP=80
for a in "$@"; do case "$a" in http=*) HTTP=${a#http=};; esac; done
# One server per machine: when another checkout's server already answers, take its trust store.
if curl -s -o /dev/null "http://127.0.0.1:$HTTP/" && [ -f /tmp/standin-keys ] && [ "$(cat /tmp/standin-keys)" != "$OUT" ]; then
  cp "$(cat /tmp/standin-keys)/truststore.p12" "$OUT/"; echo "stand-in server already running (from $(cat /tmp/standin-keys))"; exit 0
fi
"$ROOT/stubs/server/keystore.sh" "$OUT"
echo "$OUT" > /tmp/standin-keys
cd "$ROOT"
nohup java -cp "$CLASSES" server.StandInServer keystore="$OUT/server.p12" seed="$ROOT/stubs/server/seed.json" \
  buildings="$ROOT/stubs/building" "$@" > "$OUT/server.log" 2>&1 &
echo $! > "$OUT/server.pid"
i=0
until curl -s -o /dev/null "http://127.0.0.1:$HTTP/"; do
  i=$((i + 1))
  if [ $i -gt 100 ] || ! kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null; then
    echo "stand-in server did not start:"; cat "$OUT/server.log"; exit 1
  fi
  sleep 0.2
done
echo "stand-in server running (pid $(cat "$OUT/server.pid")); app JVM flags:"
echo "  -Djdk.net.hosts.file=$ROOT/stubs/hosts -Djavax.net.ssl.trustStore=$OUT/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit"
