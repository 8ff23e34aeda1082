#!/usr/bin/env bash
# Starts the stub backend (server.py), waits until it listens, runs the given command, then stops
# the backend by its process id. Exits with the command's status.
set -u
here=$(cd "$(dirname "$0")" && pwd)
rm -f "$here/run/ready"
python3 "$here/server.py" 2> "$here/server.log" &
pid=$!
trap 'kill $pid 2>/dev/null; wait $pid 2>/dev/null' EXIT
for _ in $(seq 100); do
  [ -f "$here/run/ready" ] && break
  kill -0 $pid 2>/dev/null || { cat "$here/server.log"; exit 1; }
  sleep 0.2
done
[ -f "$here/run/ready" ] || { echo "stub backend did not start"; cat "$here/server.log"; exit 1; }
"$@"
