#!/bin/sh
# Map data backend (stand-in service, not part of the app): the real parse-server from the npm
# registry on PostgreSQL from Debian's packages, both on loopback. Installs what is missing
# (postgresql, postgis, node_modules from package-lock.json), starts what is not running, seeds the
# test building's map (seed.js; safe to run again) and writes target/parse/server.properties with
# what the app needs: its Parse server URL, app key and the map_id of the test building.
#   PARSE_PORT (default 1337) and PG_PORT (default 54329) move the ports.
# The app reaches it with -Dxjmap.parse.server=<server> (default http://127.0.0.1:1337/parse/).
set -e
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
HERE=$ROOT/stubs/parse
OUT=$ROOT/target/parse
PARSE_PORT=${PARSE_PORT:-1337}
PG_PORT=${PG_PORT:-54329}
PGDATA=${TMPDIR:-/tmp}/xjmap-parse-pg
APP_KEY=YOUR_XJMAP_APP_KEY
MASTER_KEY=xjmap-local-master
SERVER=http://127.0.0.1:$PARSE_PORT/parse
mkdir -p "$OUT"

# PostgreSQL and PostGIS from Debian, node_modules from the lock file.
pg_version() { ls /usr/lib/postgresql 2>/dev/null | sort -V | tail -1; }
V=$(pg_version)
if [ -z "$V" ] || [ ! -f "/usr/share/postgresql/$V/extension/postgis.control" ]; then
  [ "$(id -u)" = 0 ] || { echo "postgresql and postgis are missing: run as root to install them"; exit 1; }
  apt-get update -qq
  [ -n "$V" ] || DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
  V=$(pg_version)
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "postgresql-$V-postgis-3" >/dev/null
fi
PGBIN=/usr/lib/postgresql/$V/bin
if [ ! -x "$HERE/node_modules/.bin/parse-server" ]; then
  (cd "$HERE" && npm ci --no-audit --no-fund --loglevel=error)
fi

# PostgreSQL refuses to run as root: it runs as the postgres user there.
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
if ! as_pg "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  if [ ! -f "$PGDATA/PG_VERSION" ]; then
    mkdir -p "$PGDATA"
    [ "$(id -u)" = 0 ] && chown postgres "$PGDATA"
    as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres --auth=trust >/dev/null
  fi
  as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -l "$PGDATA/postgres.log" -w \
    -o "-c listen_addresses=127.0.0.1 -c port=$PG_PORT -c unix_socket_directories=$PGDATA" start >/dev/null
fi
PSQL="$PGBIN/psql -h 127.0.0.1 -p $PG_PORT -U postgres -q -v ON_ERROR_STOP=1"
$PSQL -tAc "SELECT 1 FROM pg_database WHERE datname = 'xjmap'" | grep -q 1 || $PSQL -c "CREATE DATABASE xjmap"
PGOPTIONS="-c client_min_messages=warning" $PSQL -d xjmap -c "CREATE EXTENSION IF NOT EXISTS postgis"

# parse-server, with files on disk under target/parse/files (PostgreSQL has no GridFS).
if ! curl -sf "$SERVER/health" >/dev/null 2>&1; then
  cd "$OUT"
  nohup "$HERE/node_modules/.bin/parse-server" --appId "$APP_KEY" --masterKey "$MASTER_KEY" \
    --databaseURI "postgres://postgres@127.0.0.1:$PG_PORT/xjmap" --serverURL "$SERVER" \
    --host 127.0.0.1 --port "$PARSE_PORT" --mountPath /parse \
    --filesAdapter @parse/fs-files-adapter --cloud "$HERE/cloud.js" --logsFolder "$OUT/logs" > "$OUT/parse-server.log" 2>&1 &
  echo $! > "$OUT/parse-server.pid"
  i=0
  until curl -sf "$SERVER/health" >/dev/null 2>&1; do
    i=$((i + 1))
    if [ $i -gt 300 ] || ! kill -0 "$(cat "$OUT/parse-server.pid")" 2>/dev/null; then
      echo "parse-server did not start:"; cat "$OUT/parse-server.log"; exit 1
    fi
    sleep 0.2
  done
fi

MAP_ID=$(cd "$HERE" && SERVER="$SERVER" APP_KEY="$APP_KEY" MASTER_KEY="$MASTER_KEY" BUILDINGS="$ROOT/stubs/building" node seed.js)
printf 'server=%s/\napp_key=%s\nmap_id=%s\n' "$SERVER" "$APP_KEY" "$MAP_ID" > "$OUT/server.properties"
echo "map backend running: $SERVER/ (app key $APP_KEY), test building map_id=$MAP_ID"
