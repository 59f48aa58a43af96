#!/usr/bin/env bash
# Starts the stand-ins the app talks to during tests, in the background, and waits until they answer:
#  - the Firebase Realtime Database stand-in: the npm package firebase-server in REST mode on
#    127.0.0.1:9000, loaded fresh from stubs/database/data.json (its npm packages are installed
#    first when stubs/database/node_modules is absent);
#  - the media host stand-in: stubs/media/serve.js, serving stubs/media/ on 127.0.0.1:8000;
#  - the subtitles API stand-in: stubs/subtitles/serve.js, HTTPS on 127.0.0.1:443 (needs root), which the
#    tests' JVM reaches as api.opensubtitles.com (pom.xml's surefire argLine).
# Usage: stubs/start.sh [start|stop]   ("start" when running already restarts with fresh data.)
# Pids go to /tmp/movieplus-stub-*.pid, logs to /tmp/movieplus-stub-*.log.
set -euo pipefail

here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
db_port=9000
media_port=8000
subtitles_port=443
tmp=/tmp/movieplus-stub

# Stops the process whose pid is in $tmp-$1.pid, if it is still the one we started.
stop_one() {
  local pidfile="$tmp-$1.pid" pid
  [ -f "$pidfile" ] || return 0
  pid="$(cat "$pidfile")"
  if [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null \
     && tr '\0' ' ' < "/proc/$pid/cmdline" 2>/dev/null | grep -q "$2"; then
    kill "$pid" 2>/dev/null || true
    for _ in $(seq 1 50); do
      kill -0 "$pid" 2>/dev/null || break
      sleep 0.1
    done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid" 2>/dev/null || true
  fi
  rm -f "$pidfile"
}

stop_all() {
  stop_one database firebase-server
  stop_one media serve.js
  stop_one subtitles serve.js
}

# True when something answers HTTP(S) on the url (the subtitles stand-in's certificate is not checked here).
answers() {
  if command -v curl >/dev/null 2>&1; then
    curl -sk -o /dev/null --max-time 2 "$1"
  else
    node -e "require(process.argv[1].split(':')[0]).get(process.argv[1], { rejectUnauthorized: false }, r => process.exit(0)).on('error', () => process.exit(1))" "$1"
  fi
}

# Waits up to 60 s until $3 answers; fails with the log's end if the process $2 (name $1) died.
wait_for() {
  local name="$1" pid="$2" url="$3"
  for _ in $(seq 1 300); do
    if ! kill -0 "$pid" 2>/dev/null; then
      echo "start.sh: the $name stand-in exited; end of $tmp-$name.log:" >&2
      tail -n 20 "$tmp-$name.log" >&2 || true
      return 1
    fi
    answers "$url" && return 0
    sleep 0.2
  done
  echo "start.sh: the $name stand-in does not answer at $url; see $tmp-$name.log" >&2
  return 1
}

start_all() {
  command -v node >/dev/null 2>&1 || { echo "start.sh: node is needed (apt-get install -y nodejs npm)" >&2; exit 1; }
  stop_all
  if [ ! -d "$here/database/node_modules/firebase-server" ]; then
    if [ -f "$here/database/package-lock.json" ]; then
      (cd "$here/database" && npm ci --no-audit --no-fund --loglevel=error)
    else
      (cd "$here/database" && npm install --no-audit --no-fund --loglevel=error)
    fi
  fi

  (cd "$here/database" && exec nohup node node_modules/firebase-server/bin/firebase-server.js \
      -e -a 127.0.0.1 -p "$db_port" -f "$here/database/data.json" \
      > "$tmp-database.log" 2>&1 < /dev/null) &
  echo $! > "$tmp-database.pid"

  (cd "$here/media" && exec nohup node serve.js "$media_port" 127.0.0.1 \
      > "$tmp-media.log" 2>&1 < /dev/null) &
  echo $! > "$tmp-media.pid"

  (cd "$here/subtitles" && exec nohup node serve.js "$subtitles_port" 127.0.0.1 \
      > "$tmp-subtitles.log" 2>&1 < /dev/null) &
  echo $! > "$tmp-subtitles.pid"

  wait_for database "$(cat "$tmp-database.pid")" "http://127.0.0.1:$db_port/.json?shallow=true" \
    && wait_for media "$(cat "$tmp-media.pid")" "http://127.0.0.1:$media_port/poster.png" \
    && wait_for subtitles "$(cat "$tmp-subtitles.pid")" "https://127.0.0.1:$subtitles_port/api/v1/subtitles" \
    || { stop_all; exit 1; }
  echo "stand-ins up: database http://127.0.0.1:$db_port (pid $(cat "$tmp-database.pid")), media http://127.0.0.1:$media_port (pid $(cat "$tmp-media.pid")), subtitles https://127.0.0.1:$subtitles_port (pid $(cat "$tmp-subtitles.pid"))"
}

case "${1:-start}" in
  start|restart) start_all ;;
  stop) stop_all; echo "stand-ins stopped" ;;
  *) echo "usage: $0 [start|stop]" >&2; exit 2 ;;
esac
