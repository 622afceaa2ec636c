#!/usr/bin/env bash
# Builds and tests the app, or starts it in its host (Robolectric), with the cloud database
# stand-in from stubs/ running on 127.0.0.1:5000.
#   bash app.sh test    build and run every test
#   bash app.sh start   launch MainActivity from the manifest and print what the first screen shows
set -eu
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v curl >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res unzip curl
fi
[ -d stubs/node_modules/firebase-server ] || npm ci --prefix stubs --no-audit --no-fund
stubs/node_modules/.bin/firebase-server -p 5000 -a 127.0.0.1 -n 127.0.0.1:5000 -e &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 150); do curl -s -o /dev/null http://127.0.0.1:5000/.json && break; sleep 0.2; done
case "${1:-test}" in
  test) mvn -B test ;;
  start) mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false ;;
  *) echo "usage: bash app.sh test|start" >&2; exit 2 ;;
esac
