-- Stand-in for the chat server plugin that answers the app's room list request
-- (<iq type="get"><zttgroups xmlns="com:ztt:im:group"/></iq>, sent to the user's own account):
-- the rooms on the MUC host where the user is owner, admin or member, as
-- <muc xmlns="com:ztt:im:group"><room ztt_qunid= roomjid= subject= role= headimgurl=/>...</muc>
-- (role 10 = owner, 0 = member; the app lets only role 10 rename the room and remove members).
-- It also puts status 201 last in room presences, and keeps a room's empty subject from the users
-- (see below).
local st = require "util.stanza";
local jid = require "util.jid";
local modulemanager = require "core.modulemanager";

local muc_host = module:get_option_string("ztt_muc_host", "conference." .. module.host);

module:hook("iq-get/self/com:ztt:im:group:zttgroups", function(event)
	local origin, stanza = event.origin, event.stanza;
	local user = origin.username .. "@" .. origin.host;
	local reply = st.reply(stanza):tag("muc", { xmlns = "com:ztt:im:group" });
	local groups = modulemanager.get_module(muc_host, "ztt_room");
	if groups and groups.sync_groups then
		groups.sync_groups(); -- the backend's groups not made into rooms yet
	end
	local muc = modulemanager.get_module(muc_host, "muc");
	if muc then
		for room in muc.all_rooms() do
			local affiliation = room:get_affiliation(user);
			if affiliation == "owner" or affiliation == "admin" or affiliation == "member" then
				local node = jid.node(room.jid);
				reply:tag("room", {
					ztt_qunid = node;
					roomjid = room.jid;
					-- the app renames a group by changing the room subject
					subject = (room._data.subject ~= "" and room._data.subject) or room:get_name() or node;
					role = affiliation == "owner" and "10" or "0";
					headimgurl = room._data.ztt_headimgurl or "";
				}):up();
			end
		end
	else
		module:log("warn", "no MUC component on %s", muc_host);
	end
	origin.send(reply);
	return true;
end);

-- A room's self-presence carries several status codes; Smack 3 keeps only the last one it reads
-- and takes a room as created only when that is 201, so 201 goes last.
module:hook("presence/full", function(event)
	local x = event.stanza:get_child("x", "http://jabber.org/protocol/muc#user");
	if not x then
		return;
	end
	local created;
	for status in x:childtags("status") do
		if status.attr.code == "201" then
			created = status;
		end
	end
	if created and x.tags[#x.tags] ~= created then
		x:maptags(function(tag)
			if tag == created then
				return nil;
			end
			return tag;
		end);
		x:add_child(created);
	end
end, 100);

-- A room with no subject sends an empty one to each user who joins (XEP-0045); the app takes every
-- subject it gets as the group's name, so an empty one stays here and the name from the room list
-- stays.
module:hook("message/full", function(event)
	local stanza = event.stanza;
	if stanza.attr.type ~= "groupchat" or jid.host(stanza.attr.from) ~= muc_host then
		return;
	end
	local subject = stanza:get_child("subject");
	if subject and subject:get_text() == "" and not stanza:get_child("body") then
		return true;
	end
end, 100);
