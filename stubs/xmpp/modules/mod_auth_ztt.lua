-- Stand-in for the chat server's account check (the app logs in with its zttid and the login
-- token the backend issued): an auth provider that asks the backend stand-in
-- (GET {ztt_backend_url}/xmpp/auth?user=&pass= and /xmpp/user_exists?user=, answers "true"/"false").
-- A token the backend accepted is remembered in the "accounts" store, so a user who logged in once
-- exists even while the backend is away; accounts made with `prosodyctl register` are accepted too.
local new_sasl = require "util.sasl".new;
local async = require "util.async";
local http = require "net.http";
local urlencode = require "util.http".urlencode;

-- k=v&... with every reserved byte %-escaped (the backend reads "+" as a plus, not a space)
local function query(params)
	local q = {};
	for k, v in pairs(params) do
		q[#q + 1] = urlencode(k) .. "=" .. urlencode(tostring(v));
	end
	table.sort(q);
	return table.concat(q, "&");
end

local backend = module:get_option_string("ztt_backend_url", "http://127.0.0.1:8080");
local accounts = module:open_store("accounts");
local host = module.host;

-- body of a GET to the backend, or nil (outside a stanza's async context, or on any failure)
local function ask(path, params)
	if not async.ready() then
		return nil, "not in an async context";
	end
	local response, err = async.wait_for(http.request(backend .. path .. "?" .. query(params)));
	if not response then
		module:log("warn", "backend %s: %s", path, tostring(err));
		return nil, err;
	end
	if response.code ~= 200 then
		return nil, "HTTP " .. tostring(response.code);
	end
	return response.body;
end

local provider = {};

function provider.test_password(username, password)
	local account = accounts:get(username);
	if account and account.registered and account.password == password then
		return true;
	end
	local body = ask("/xmpp/auth", { user = username; pass = password });
	if body == "true" then
		accounts:set(username, { password = password });
		return true;
	elseif body == nil and account and account.password == password then
		return true; -- backend away: the token it accepted last time
	end
	return nil, "Auth failed. Invalid username or password.";
end

function provider.user_exists(username)
	if accounts:get(username) then
		return true;
	end
	if ask("/xmpp/user_exists", { user = username }) == "true" then
		return true;
	end
	return nil, "Auth failed. Invalid username";
end

function provider.get_password(username)
	return nil, "passwords are tokens the backend checks";
end

function provider.set_password(username, password)
	return nil, "passwords are tokens the backend issues";
end

function provider.users()
	return accounts:users();
end

-- prosodyctl register: a fixed password, for tests that run without the backend
function provider.create_user(username, password)
	return accounts:set(username, { password = password; registered = true });
end

function provider.delete_user(username)
	return accounts:set(username, nil);
end

function provider.get_sasl_handler()
	return new_sasl(host, {
		plain_test = function(sasl, username, password, realm)
			return provider.test_password(username, password), true;
		end;
	});
end

module:provides("auth", provider);
