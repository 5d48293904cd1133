#!/usr/bin/env bash
# Starts the app under Robolectric (real AppDelegate and launcher MainActivity) with the stand-in servers,
# then runs the steps of an optional steps file. Usage: bash tools/start.sh [steps-file]
# Visible texts are printed after each step; screens are written to target/start/NN.png.
set -euo pipefail
cd "$(dirname "$0")/.."
steps=${1:+$(realpath "$1")}
bash stubs/server/start.sh
[ -f stubs/parse/start.sh ] && bash stubs/parse/start.sh
rm -rf target/start
mvn -q -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.steps="${steps:-}" -DtrimStackTrace=true 2>&1 \
  | grep -v -E '^\[(INFO|WARNING)\]|^WARNING:'
