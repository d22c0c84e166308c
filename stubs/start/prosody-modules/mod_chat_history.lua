-- Stand-in for the chat server's history service, which can't be had (loaded by stubs/start/prosody
-- on chat.shop.example). It keeps, in memory, the chat messages that carry the app's
-- <data xmlns="data"> payload, and answers the app's IQ requests (XmppChat, IQChat):
--   history (jabber:sendo:history, get)       the user's chat listing, newest first
--   history (set, type="read")                 marks a chat read for the user
--   history_detail (get, chat_id)              one chat's messages, newest first
--   history_delete (set, chat_id="a,b")        takes chats off the user's listing
--   auto_reply (jabber:sendo:auto_reply)       the user's auto-reply settings (get / set)
-- Each answer is <name><data>JSON</data></name>, which ChatIQProvider reads.
local st = require "util.stanza";
local json = require "util.json";
local array = require "util.array"; -- lists that stay JSON arrays when empty
local jid_split = require "util.jid".split;

local chats = {};       -- chat_id -> { messages = { ... }, users = { [user] = true } }
local hidden = {};      -- user -> { [chat_id] = true } (deleted from the listing)
local read_upto = {};   -- user -> { [chat_id] = number of messages read }
local auto_reply = {};  -- user -> settings

local function field(data, name)
	local child = data:get_child(name);
	local text = child and child:get_text();
	if text == "" then return nil; end
	return text;
end

local function decode(text)
	if not text then return nil; end
	local ok, value = pcall(json.decode, text);
	if ok then return value; end
	return nil;
end

local function keep(event)
	local stanza = event.stanza;
	local data = stanza:get_child("data", "data");
	if stanza.attr.type == "error" or not data then return; end
	local chat_id = field(data, "chat_id");
	if not chat_id then return; end
	local from = jid_split(stanza.attr.from);
	local to = jid_split(stanza.attr.to);
	local chat = chats[chat_id];
	if not chat then
		chat = { messages = {}, users = {} };
		chats[chat_id] = chat;
	end
	chat.users[from] = true;
	chat.users[to] = true;
	for user in pairs(chat.users) do
		if hidden[user] then hidden[user][chat_id] = nil; end
	end
	table.insert(chat.messages, {
		id = stanza.attr.id or "";
		from = from;
		body = stanza:get_child_text("body") or "";
		timestamp = tostring(math.floor(os.time() * 1000 + #chat.messages % 1000));
		fullname = field(data, "user_fullname");
		avatar = field(data, "user_avatar");
		product_id = field(data, "product_id");
		message_type = field(data, "message_type") or "message";
		message_object = decode(field(data, "message_object"));
		topic = decode(field(data, "topic"));
	});
end

module:hook("pre-message/bare", keep, 10);
module:hook("pre-message/full", keep, 10);

local function reply(event, name, value)
	event.origin.send(st.reply(event.stanza):tag(name):tag("data"):text(json.encode(value)));
	return true;
end

local function partner_of(chat, user)
	for other in pairs(chat.users) do
		if other ~= user then return other; end
	end
	return user;
end

local function partner_info(chat, partner)
	for i = #chat.messages, 1, -1 do
		local message = chat.messages[i];
		if message.from == partner then return message.fullname, message.avatar; end
	end
	return partner, nil;
end

local function unread(chat_id, chat, user)
	local count = 0;
	local upto = (read_upto[user] or {})[chat_id] or 0;
	for i = upto + 1, #chat.messages do
		if chat.messages[i].from ~= user then count = count + 1; end
	end
	return count;
end

local function listing(event)
	local user = event.origin.username;
	local query = event.stanza.tags[1];
	local search = query.attr.k;
	local limit = tonumber(query.attr.limit) or 20;
	local rows = {};
	for chat_id, chat in pairs(chats) do
		local partner = partner_of(chat, user);
		if chat.users[user] and not (hidden[user] or {})[chat_id] and #chat.messages > 0
				and (not search or search == "" or partner:find(search, 1, true)) then
			local last = chat.messages[#chat.messages];
			local fullname, avatar = partner_info(chat, partner);
			local count = unread(chat_id, chat, user);
			table.insert(rows, {
				chat_id = chat_id;
				content = last.body;
				timestamp = last.timestamp;
				is_owner = last.from == user and "1" or "0";
				partner_id = partner;
				partner_fullname = fullname;
				partner_avatar = avatar;
				product_id = last.product_id;
				is_read = count == 0 and 1 or 0;
				num_unread = count;
				message_type = last.message_type;
				message_object = last.message_object;
				topic = last.topic;
			});
		end
	end
	table.sort(rows, function (a, b) return tonumber(a.timestamp) > tonumber(b.timestamp); end);
	local start = tonumber(query.attr.cursor) or 0;
	local page = array();
	for i = start + 1, math.min(#rows, start + limit) do table.insert(page, rows[i]); end
	return reply(event, "history", { history = page; paging = { after = tostring(start + #page) } });
end

local function mark_read(event)
	local user = event.origin.username;
	local chat_id = event.stanza.tags[1].attr.chat_id;
	local chat = chats[chat_id or ""];
	if chat then
		read_upto[user] = read_upto[user] or {};
		read_upto[user][chat_id] = #chat.messages;
	end
	return reply(event, "history", { status = 200 });
end

local function detail(event)
	local user = event.origin.username;
	local query = event.stanza.tags[1];
	local chat = chats[query.attr.chat_id or ""];
	local limit = tonumber(query.attr.limit) or 20;
	local start = tonumber(query.attr.cursor) or 0;
	local page = array();
	if chat then
		local upto = (read_upto[partner_of(chat, user)] or {})[query.attr.chat_id] or 0;
		for i = #chat.messages - start, math.max(1, #chat.messages - start - limit + 1), -1 do
			local message = chat.messages[i];
			table.insert(page, {
				chat_id = query.attr.chat_id;
				message_id = message.id;
				content = message.body;
				timestamp = message.timestamp;
				is_owner = message.from == user and "1" or "0";
				is_read = i <= upto and 1 or 0;
				partner_id = message.from;
				partner_fullname = message.fullname;
				partner_avatar = message.avatar;
				product_id = message.product_id;
				message_type = message.message_type;
				message_object = message.message_object;
				topic = message.topic;
			});
		end
	end
	return reply(event, "history_detail", { history = page; paging = { after = tostring(start + #page) }; template = array() });
end

local function delete(event)
	local user = event.origin.username;
	hidden[user] = hidden[user] or {};
	for chat_id in (event.stanza.tags[1].attr.chat_id or ""):gmatch("[^,]+") do
		hidden[user][chat_id] = true;
	end
	return reply(event, "history_delete", { status = 200 });
end

local function get_auto_reply(event)
	local user = event.origin.username;
	local settings = auto_reply[user] or { enabled = 0; default_text = ""; product_topic_enabled = 0;
		product_topic_text = ""; order_topic_enabled = 0; order_topic_text = "" };
	settings.username = user;
	return reply(event, "auto_reply", settings);
end

local function set_auto_reply(event)
	local user = event.origin.username;
	local settings = {};
	for name, value in pairs(event.stanza.tags[1].attr) do
		if name ~= "xmlns" and name ~= "version" then
			settings[name] = tonumber(value) or value;
		end
	end
	auto_reply[user] = settings;
	return reply(event, "auto_reply", { status = 200 });
end

for _, to in ipairs({ "self", "host" }) do
	module:hook("iq-get/" .. to .. "/jabber:sendo:history:history", listing);
	module:hook("iq-set/" .. to .. "/jabber:sendo:history:history", mark_read);
	module:hook("iq-get/" .. to .. "/jabber:sendo:history:history_detail", detail);
	module:hook("iq-set/" .. to .. "/jabber:sendo:history:history_delete", delete);
	module:hook("iq-get/" .. to .. "/jabber:sendo:auto_reply:auto_reply", get_auto_reply);
	module:hook("iq-set/" .. to .. "/jabber:sendo:auto_reply:auto_reply", set_auto_reply);
end
