#!/usr/bin/env bash
# Starts the chat server stand-in: Debian's prosody (package "prosody") with stubs/xmpp/prosody.cfg.lua,
# under a private data dir, in the background. Prints the pid when the c2s port answers.
#   ZTT_XMPP_DATA    data dir (default: a new dir under /tmp); accounts cache, rooms, log
#   ZTT_XMPP_DOMAIN  XMPP domain (default localhost)      = aux-server "ofserver"
#   ZTT_XMPP_PORT    c2s port on 127.0.0.1 (default 5222) = aux-server "ofhost"/"ofport"
#   ZTT_BACKEND_URL  backend stand-in root (default http://127.0.0.1:8080), asked at login
# Stop it with: stop.sh "$ZTT_XMPP_DATA" (or kill $(cat "$ZTT_XMPP_DATA/prosody.pid")).
set -e
here="$(cd "$(dirname "$0")" && pwd)"
command -v prosody >/dev/null || { echo "prosody is not installed (apt-get install prosody)" >&2; exit 1; }
export ZTT_XMPP_DATA="${ZTT_XMPP_DATA:-$(mktemp -d /tmp/ztt-xmpp.XXXX)}"
export ZTT_XMPP_MODULES="$here/modules"
export ZTT_XMPP_DOMAIN="${ZTT_XMPP_DOMAIN:-localhost}"
export ZTT_XMPP_PORT="${ZTT_XMPP_PORT:-5222}"
export ZTT_BACKEND_URL="${ZTT_BACKEND_URL:-http://127.0.0.1:8080}"
mkdir -p "$ZTT_XMPP_DATA/certs"
if (exec 3<>"/dev/tcp/127.0.0.1/$ZTT_XMPP_PORT") 2>/dev/null; then
	echo "port $ZTT_XMPP_PORT is already taken (another chat server?)" >&2
	exit 1
fi
nohup prosody --config "$here/prosody.cfg.lua" -F >"$ZTT_XMPP_DATA/stdout.log" 2>&1 &
pid=$!
for i in $(seq 1 50); do
	if [ -s "$ZTT_XMPP_DATA/prosody.pid" ] && (exec 3<>"/dev/tcp/127.0.0.1/$ZTT_XMPP_PORT") 2>/dev/null; then
		echo "$pid"
		exit 0
	fi
	if ! kill -0 "$pid" 2>/dev/null; then break; fi
	sleep 0.2
done
echo "prosody did not start; see $ZTT_XMPP_DATA/prosody.log and stdout.log" >&2
cat "$ZTT_XMPP_DATA/stdout.log" >&2 || true
kill "$pid" 2>/dev/null || true
exit 1
