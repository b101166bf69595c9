#!/usr/bin/env bash
# The start command: starts the backend stand-in on this machine, then the app under Robolectric.
#   bash build/start.sh [Activity] [key=value ...]
# Activity: a class name, or ".Name" for com.lanlanix.dhome.Name; the key=value pairs go in as
# string extras. The stand-in answers from stubs/backend/data (or $BACKEND_DATA) on $BACKEND_PORT.
set -euo pipefail
cd "$(dirname "$0")/.."
activity=${1:-}; shift || true
extras=$(IFS=,; echo "$*")
port=${BACKEND_PORT:-8765}
backend_pid=
if [ -f stubs/backend/Backend.java ]; then
  java stubs/backend/Backend.java "$port" "${BACKEND_DATA:-stubs/backend/data}" &
  backend_pid=$!
  trap 'kill $backend_pid 2>/dev/null' EXIT
  sleep 2
fi
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="$activity" -Dstart.extras="$extras" -Dbackend.port="$port" \
  -Dtest.redirect=false -DtrimStackTrace=false
