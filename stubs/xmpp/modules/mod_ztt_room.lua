-- Stand-in for the chat server plugin on the group chat (MUC) host, what the app expects of it:
--  * the leave request <iq type="set" to="room@conference.<domain>[/<nick>]"><leavezttroom
--    xmlns="com:ztt:im:room"/></iq>: the sender's sessions leave the room and the sender stops
--    belonging to it (affiliation none), so the room list (mod_ztt_groups) no longer names it; the
--    last owner hands the room to an admin or member, or the room goes when nobody is left;
--  * an invited user belongs to the room (member), so the room is in their room list;
--  * the room form offers the Openfire fields the app fills in when it creates a room
--    (muc#roomconfig_roomowners, _allowinvites, _enablelogging, x-muc#roomconfig_reservednick,
--    _canchangenick, _registration; Smack refuses to answer a field the form lacks);
--  * invitations carry no plain-text body (the app stores every message body as a chat message);
--  * the groups the backend stand-in knows (GET {ztt_backend_url}/xmpp/groups: ztt_qunid, subject,
--    headimgurl, owner, members) exist as persistent rooms with those owners and members (made
--    once per group, at start and when a room list is asked for: sync_groups());
--  * the backend learns every change of a room's members (POST {ztt_backend_url}/xmpp/room with
--    ztt_qunid, subject, owner, members; members empty when the room is gone): it answers the
--    app's member list calls;
--  * a kicked occupant stops belonging to the room (the app's "delete member").
-- Affiliations of users not in the room change without the muc#user announcement: the app joins
-- any room that sends it such a message, with its full JID as nick.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local jid_resource = require "util.jid".resource;
local jid_split = require "util.jid".split;
local http = require "net.http";
local json = require "util.json";
local async = require "util.async";

local mod_muc = module:depends("muc");
local backend = module:get_option_string("ztt_backend_url", nil);

-- tells the backend a room's members, one request a room at a time (the newest state wins)
local reporting, report_again = {}, {};
local function report(room_jid)
	if not backend then
		return;
	end
	if reporting[room_jid] then
		report_again[room_jid] = true;
		return;
	end
	reporting[room_jid] = true;
	module:add_timer(0, function()
		local room = mod_muc.get_room_from_jid(room_jid);
		local state = { ztt_qunid = jid_split(room_jid), members = {} };
		if room then
			state.subject = room._data.subject or room:get_name();
			for user, affiliation in room:each_affiliation() do
				if affiliation == "owner" or affiliation == "admin" or affiliation == "member" then
					local node = jid_split(user);
					table.insert(state.members, node);
					if affiliation == "owner" and not state.owner then
						state.owner = node;
					end
				end
			end
		end
		http.request(backend .. "/xmpp/room", {
			method = "POST";
			body = json.encode(state);
			headers = { ["Content-Type"] = "application/json" };
		}, function()
			reporting[room_jid] = nil;
			if report_again[room_jid] then
				report_again[room_jid] = nil;
				report(room_jid);
			end
		end);
	end);
end
module:hook("muc-set-affiliation", function(event) report(event.room.jid); end);
module:hook("muc-room-destroyed", function(event) report(event.room.jid); end);

-- sets an affiliation; quietly (no broadcast) when the user is not in the room
local function set_affiliation(room, user, affiliation, reason)
	for _, occupant in room:each_occupant() do
		if occupant.bare_jid == user then
			return room:set_affiliation(true, user, affiliation, reason);
		end
	end
	if affiliation == "none" then
		affiliation = nil;
	end
	room._affiliations[user] = affiliation;
	if not affiliation then
		room._affiliation_data[user] = nil;
	end
	room:save(true);
	report(room.jid);
	return true;
end

-- leave request
local function leave_room(event)
	local origin, stanza = event.origin, event.stanza;
	local leave = stanza.attr.type == "set" and stanza:get_child("leavezttroom", "com:ztt:im:room");
	if not leave then
		return; -- other IQs go on to the room
	end
	local room = mod_muc.get_room_from_jid(jid_bare(stanza.attr.to));
	if not room then
		origin.send(st.error_reply(stanza, "cancel", "item-not-found", "No such room"));
		return true;
	end
	local user = jid_bare(stanza.attr.from);
	-- the user's sessions leave (the app's own MultiUserChat.leave() sends nothing: it never
	-- joined through that object)
	local leaving = {};
	for _, occupant in room:each_occupant() do
		if occupant.bare_jid == user then
			for real_jid in occupant:each_session() do
				table.insert(leaving, { real_jid, occupant.nick });
			end
		end
	end
	for _, session in ipairs(leaving) do
		room:handle_presence_to_occupant(origin, st.presence({ from = session[1], to = session[2], type = "unavailable" }));
	end
	if room:get_affiliation(user) == "owner" then
		local owners, successors = 0, { admin = {}, member = {} };
		for other, affiliation in room:each_affiliation() do
			if other ~= user then
				if affiliation == "owner" then
					owners = owners + 1;
				elseif successors[affiliation] then
					table.insert(successors[affiliation], other);
				end
			end
		end
		if owners == 0 then
			table.sort(successors.admin);
			table.sort(successors.member);
			local successor = successors.admin[1] or successors.member[1];
			if not successor then
				module:log("info", "%s left %s, the last in it: room destroyed", user, room.jid);
				origin.send(st.reply(stanza));
				room:destroy(nil, "The group was dissolved");
				return true;
			end
			set_affiliation(room, successor, "owner", "the owner left the group");
		end
	end
	if room:get_affiliation(user) then
		set_affiliation(room, user, "none", "left the group");
	end
	module:log("info", "%s left %s (nick %s)", user, room.jid, jid_resource(stanza.attr.to) or "");
	origin.send(st.reply(stanza));
	return true;
end
module:hook("iq/full", leave_room, 10);
module:hook("iq/bare", leave_room, 10);

-- invited users belong to the room; the invitation has no body
module:hook("muc-invite", function(event)
	local room, stanza = event.room, event.stanza;
	local invitee = jid_bare(stanza.attr.to);
	if invitee and not room:get_affiliation(invitee) then
		set_affiliation(room, invitee, "member", "invited");
	end
	stanza:maptags(function(tag)
		if tag.name == "body" then
			return nil;
		end
		return tag;
	end);
end, -10);

-- a kicked occupant (status 307) stops belonging to the room
module:hook("muc-broadcast-presence", function(event)
	local room, occupant = event.room, event.occupant;
	if occupant.role ~= nil or not event.x then
		return;
	end
	for status in event.x:childtags("status") do
		if status.attr.code == "307" then
			local user = occupant.bare_jid;
			module:add_timer(0, function()
				if room:get_affiliation(user) ~= "owner" then
					set_affiliation(room, user, "none", "removed from the group");
				end
			end);
			return;
		end
	end
end);

-- Openfire room form fields
local extra_fields = {
	{ name = "muc#roomconfig_roomowners"; type = "jid-multi"; label = "Room owners" };
	{ name = "muc#roomconfig_allowinvites"; type = "boolean"; label = "Allow occupants to invite others" };
	{ name = "muc#roomconfig_enablelogging"; type = "boolean"; label = "Log room conversations" };
	{ name = "x-muc#roomconfig_reservednick"; type = "boolean"; label = "Only login with registered nickname" };
	{ name = "x-muc#roomconfig_canchangenick"; type = "boolean"; label = "Allow occupants to change nicknames" };
	{ name = "x-muc#roomconfig_registration"; type = "boolean"; label = "Allow users to register with the room" };
};

module:hook("muc-config-form", function(event)
	local room = event.room;
	for _, field in ipairs(extra_fields) do
		local value;
		if field.name == "muc#roomconfig_roomowners" then
			value = {};
			for owner in room:each_affiliation("owner") do
				table.insert(value, owner);
			end
		elseif field.name == "muc#roomconfig_allowinvites" then
			value = not room._data.members_only or not not room._data.allow_member_invites;
		else
			value = room._data[field.name] or false;
		end
		table.insert(event.form, { name = field.name; type = field.type; label = field.label; value = value });
	end
end, -100);

module:hook("muc-config-submitted/muc#roomconfig_roomowners", function(event)
	for _, owner in ipairs(event.value or {}) do
		local bare = jid_bare(owner);
		if bare and event.room:get_affiliation(bare) ~= "owner" then
			event.room:set_affiliation(true, bare, "owner", "named owner in the room form");
		end
	end
end);

-- prosody's own switch for invitations by members
module:hook("muc-config-submitted/muc#roomconfig_allowinvites", function(event)
	event.room._data.allow_member_invites = event.value and true or nil;
end);

for _, field in ipairs(extra_fields) do
	if field.type == "boolean" and field.name ~= "muc#roomconfig_allowinvites" then
		module:hook("muc-config-submitted/" .. field.name, function(event)
			event.room._data[field.name] = event.value and true or nil;
		end);
	end
end

-- the backend's groups as rooms, each once (a member who left stays out)
local seeded_store = module:open_store("ztt_seeded");
local seeded = seeded_store:get(nil) or {};
local function seed(groups)
	local count = 0;
	for _, group in ipairs(groups) do
		local room_jid = group.ztt_qunid and (tostring(group.ztt_qunid) .. "@" .. module.host);
		if room_jid and not seeded[room_jid] then
			local room = mod_muc.get_room_from_jid(room_jid) or mod_muc.create_room(room_jid);
			if room then
				room:set_persistent(true);
				if group.subject then
					room:set_name(group.subject);
				end
				room._data.ztt_headimgurl = group.headimgurl;
				local domain = module.host:gsub("^conference%.", "");
				for _, member in ipairs(group.members or {}) do
					local user = tostring(member) .. "@" .. domain;
					if not room:get_affiliation(user) then
						set_affiliation(room, user, "member");
					end
				end
				if group.owner then
					set_affiliation(room, tostring(group.owner) .. "@" .. domain, "owner");
				end
				room:save(true);
				seeded[room_jid] = true;
				seeded_store:set(nil, seeded);
				count = count + 1;
			end
		end
	end
	if count > 0 then
		module:log("info", "%d groups of the backend are rooms", count);
	end
end

-- called by mod_ztt_groups before it answers a room list (waits for the backend)
function sync_groups()
	if not backend or not async.ready() then
		return;
	end
	local response = async.wait_for(http.request(backend .. "/xmpp/groups", {}));
	local groups = response and response.code == 200 and json.decode(response.body);
	if type(groups) == "table" then
		seed(groups);
	end
end

local tries = 0;
local function fetch_groups()
	tries = tries + 1;
	http.request(backend .. "/xmpp/groups", {}, function(body, code)
		local groups = code == 200 and json.decode(body);
		if type(groups) == "table" then
			seed(groups);
		elseif tries < 30 then
			-- the backend may start after the chat server
			module:add_timer(2, fetch_groups);
		else
			module:log("warn", "backend groups not available (%s)", tostring(code));
		end
	end);
end

if backend then
	module:add_timer(0, fetch_groups);
end
