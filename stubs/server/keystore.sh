#!/bin/sh
# Stand-in server (not part of the app): makes, at run time, the TLS key store of the stand-in
# server (one self-signed certificate whose SubjectAltName lists every name in stubs/hosts) and
# the trust store the app's JVM uses (-Djavax.net.ssl.trustStore=<dir>/truststore.p12,
# password changeit). Usage: keystore.sh [dir]   (default: target/standin)
set -e
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
DIR=${1:-$ROOT/target/standin}
HOSTS=$ROOT/stubs/hosts
mkdir -p "$DIR"
if [ -f "$DIR/truststore.p12" ] && [ "$DIR/truststore.p12" -nt "$HOSTS" ]; then exit 0; fi
rm -f "$DIR/server.p12" "$DIR/truststore.p12" "$DIR/server.crt"
SAN=$(grep -v '^#' "$HOSTS" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')ip:127.0.0.1
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
  -ext "SAN=$SAN" -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore "$DIR/server.p12" -storepass changeit -rfc -file "$DIR/server.crt"
keytool -importcert -noprompt -alias standin -file "$DIR/server.crt" -keystore "$DIR/truststore.p12" -storetype PKCS12 -storepass changeit
