-- Stand-in for the app's chat server (an XMPP server with the app's own plugin): configuration of
-- Debian's prosody 0.12. Started by start.sh, which sets the ENV_ values below.
--   ZTT_XMPP_DATA     private data dir (accounts cache, rosters, rooms, offline messages, log, pid)
--   ZTT_XMPP_MODULES  this dir's modules/ (mod_auth_ztt, mod_ztt_groups, mod_ztt_room)
--   ZTT_XMPP_DOMAIN   XMPP domain, the aux-server setting "ofserver" (default localhost)
--   ZTT_XMPP_PORT     c2s port, the aux-server setting "ofport" (default 5222)
--   ZTT_BACKEND_URL   root of the backend stand-in (stubs/server), which checks logins

local data = ENV_ZTT_XMPP_DATA or "/tmp/ztt-xmpp"
local domain = ENV_ZTT_XMPP_DOMAIN or "localhost"

run_as_root = true -- CI runs as root; nothing here needs other rights
pidfile = data .. "/prosody.pid"
data_path = data
plugin_paths = { ENV_ZTT_XMPP_MODULES or "modules" }
certificates = data .. "/certs" -- none: the app connects without TLS
log = {
	{ levels = { min = ENV_ZTT_XMPP_LOGLEVEL or "info" }, to = "file", filename = data .. "/prosody.log" };
}

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_ZTT_XMPP_PORT) or 5222 }
s2s_ports = {}
modules_disabled = { "s2s" }

-- login: user = zttid, password = the token the backend issued (mod_auth_ztt asks the backend)
authentication = "ztt"
ztt_backend_url = ENV_ZTT_BACKEND_URL or "http://127.0.0.1:8080"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false
storage = "internal"

modules_enabled = {
	"roster"; -- jabber:iq:roster, subscriptions
	"saslauth";
	"disco"; -- XEP-0030
	"carbons"; -- XEP-0280
	"ping"; -- XEP-0199
	"offline"; -- messages to users who are not online
	"posix"; -- pidfile
	"ztt_groups"; -- the app's room list IQ (com:ztt:im:group)
}

VirtualHost (domain)

Component ("conference." .. domain) "muc"
	modules_enabled = { "ztt_room" } -- leave IQ (com:ztt:im:room), Openfire-style room form, memberships
	restrict_room_creation = false
	muc_room_default_persistent = true
	-- joining a room replays no old messages (the app would store them again on every login)
	muc_room_default_history_length = 0
	ztt_backend_url = ENV_ZTT_BACKEND_URL or "http://127.0.0.1:8080"
