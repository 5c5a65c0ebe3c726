#!/usr/bin/env bash
# Stops the chat server stand-in that start.sh started: the prosody whose pid is in
# $ZTT_XMPP_DATA/prosody.pid (or DIR/prosody.pid with `stop.sh DIR`); TERM, then KILL after 10 s.
set -u
dir="${1:-${ZTT_XMPP_DATA:-}}"
[ -n "$dir" ] || { echo "usage: stop.sh DIR (the ZTT_XMPP_DATA that start.sh used)" >&2; exit 1; }
pidfile="$dir/prosody.pid"
[ -s "$pidfile" ] || { echo "stop.sh: no prosody pidfile in $dir" >&2; exit 0; }
pid="$(cat "$pidfile")"
if kill -0 "$pid" 2>/dev/null; then
	kill -TERM "$pid"
	for _ in $(seq 1 100); do
		kill -0 "$pid" 2>/dev/null || break
		sleep 0.1
	done
	if kill -0 "$pid" 2>/dev/null; then kill -KILL "$pid"; fi
fi
rm -f "$pidfile"
echo "stopped $pid"
